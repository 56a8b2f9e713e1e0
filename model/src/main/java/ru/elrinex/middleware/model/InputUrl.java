/*
 * Persistent input stream address of a channel, held in name, with an optional link back to its
 * Channel. Equality and hashing use only the database id. In JSON output each instance gets an
 * integer object id, so repeated references to one instance are written as that number.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * An input stream URL of a channel, e.g. "udp://239.0.0.1:1234". The name holds the URL.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class InputUrl {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "input_url_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * The join column is nullable, so a URL row may exist with no channel.
     */
    @ManyToOne
    @JoinColumn
    protected Channel channel;

    /**
     * Required but not unique: the same URL may be stored for several channels, or twice for one
     * channel.
     */
    @Column(nullable = false)
    protected String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Omits channel, so printing a URL does not print the Channel.
        return "InputUrl{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InputUrl inputUrl = (InputUrl) o;
        return Objects.equals(id, inputUrl.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
