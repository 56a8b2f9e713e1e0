/*
 * Persists a named, per-provider group of channels and maps two many-to-many links from this side:
 * the channels in the tag and the tariffs that include it. Both lists are written only under the
 * FullView Jackson view, so the default view carries just the tag's own fields. Equality and hash
 * use only the id. toString leaves out the lists and the provider, so printing a tag does not
 * touch its lazy collections.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.annotation.FilterSpecific;

/**
 * Group of channels. Tariffs grant channels through their channel tags. The admin UI edits the
 * links from both ends, so the join tables channel_tag_channel and tarif_channel_tag are mapped
 * here as well as by Channel.tags and Tarif.channelTags (as Media and Channel share channel_media).
 */
@Entity
@Table(name = "channel_tag")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class ChannelTag {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "channel_tag_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required but not unique.
     */
    @Column(nullable = false)
    protected String name;

    /**
     * Primitive boolean: a tag is disabled unless set to true, and the column can never hold null.
     */
    @Column(nullable = false)
    protected boolean enabled;

    @ManyToOne
    @JoinColumn
    @FilterSpecific(excludeRoles = {Role.ROLE_GLOBAL_ADMIN})
    protected Provider provider;

    /**
     * Lazy by JPA default, so reading it on a detached tag needs the list loaded first. This side
     * declares the join table, so changes to this list are written to channel_tag_channel when the
     * tag is flushed.
     */
    @ManyToMany
    @JoinTable(name = "channel_tag_channel",
            joinColumns = {@JoinColumn(name = "channel_tag_id")},
            inverseJoinColumns = {@JoinColumn(name = "channel_id")})
    @JsonView(ChannelTag.FullView.class)
    protected List<Channel> channels = new ArrayList<>();

    /**
     * Same pattern as channels, for tarif_channel_tag with its channel_tag_id and tarif_id
     * columns.
     */
    @ManyToMany
    @JoinTable(name = "tarif_channel_tag",
            joinColumns = {@JoinColumn(name = "channel_tag_id")},
            inverseJoinColumns = {@JoinColumn(name = "tarif_id")})
    @JsonView(ChannelTag.FullView.class)
    protected List<Tarif> tarifs = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        // Replaces the collection reference; on flush Hibernate rewrites this tag's rows in
        // channel_tag_channel to match the new list.
        this.channels = channels;
    }

    public List<Tarif> getTarifs() {
        return tarifs;
    }

    public void setTarifs(List<Tarif> tarifs) {
        // Same as setChannels, for tarif_channel_tag.
        this.tarifs = tarifs;
    }

    @Override
    public String toString() {
        return "ChannelTag{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", enabled=" + enabled +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelTag that = (ChannelTag) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public interface FullView {
    }
}
