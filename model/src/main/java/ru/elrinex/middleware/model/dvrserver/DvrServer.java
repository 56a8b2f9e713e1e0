/*
 * Base entity for DVR servers, using JOINED inheritance: shared columns stay in this table,
 * subtype columns go in their own tables, and dvr_type tells rows apart. Jackson writes and reads
 * the concrete class through the "@class" property, which getClassCanonicalName also supplies, and
 * integer object ids stand in for repeated references. Subclasses supply getDvrServerType and
 * getTimeshiftUrl. The static variables set is shared by all instances and backs getVariable,
 * which turns a percent code into a placeholder.
 */
package ru.elrinex.middleware.model.dvrserver;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.model.Channel;

/**
 * With NON_EMPTY, null fields and an empty channels list are left out of the JSON, and unknown
 * properties are ignored on read.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@DiscriminatorColumn(
        name = "dvr_type",
        discriminatorType = DiscriminatorType.STRING,
        length = 255
)
@Table
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public abstract class DvrServer {
    /**
     * Drawn from the dvr_server_id_seq sequence when the entity is persisted, so a new object has
     * a null id unless one is set.
     */
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {
                    @Parameter(name = "sequence_name", value = "dvr_server_id_seq")
            }
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column(nullable = false)
    @Transient
    protected String dvrType;

    @Column(nullable = false)
    protected String name;

    @Column(nullable = false)
    protected String baseUrl;

    @Column(nullable = false)
    protected Integer defaultTimeShiftDepthSeconds;

    /**
     * Inverse side of the dvrServer link held by Channel, so changing only this list does not
     * update the stored link; it is serialised only under FullView.
     */
    @OneToMany(mappedBy = "dvrServer")
    @JsonView(FullView.class)
    protected List<Channel> channels = new ArrayList<>();

    /**
     * Static and shared by every instance and subclass, so replacing it through setVariables
     * changes getVariable for all servers at once.
     */
    @Transient
    protected static Set<String> variables = new HashSet<>(Arrays.asList(
            "%a", "%A", "%b", "%B", "%c",
            "%C", "%d", "%D", "%e", "%F",
            "%g", "%G", "%h", "%H", "%I",
            "%j", "%k", "%l", "%m", "%M",
            "%n", "%N", "%p", "%P", "%r",
            "%R", "%s", "%S", "%t", "%T",
            "%u", "%U", "%V", "%w", "%W",
            "%x", "%X", "%y", "%Y", "%z",
            "%Z"
    ));

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDvrType() {
        return dvrType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Integer getDefaultTimeShiftDepthSeconds() {
        return defaultTimeShiftDepthSeconds;
    }

    public void setDefaultTimeShiftDepthSeconds(Integer defaultTimeShiftDepthSeconds) {
        this.defaultTimeShiftDepthSeconds = defaultTimeShiftDepthSeconds;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    /**
     * Maps a listed code to a placeholder by dropping every percent sign and wrapping the rest, so
     * "%Y" gives "${Y}". Any name not in the set, including null, returns null.
     */
    public String getVariable(String name) {
        if (variables.contains(name))
            return "${" + name.replace("%", "") + "}";
        return null;
    }

    public static Set<String> getVariables() {
        return variables;
    }

    public static void setVariables(Set<String> variables) {
        DvrServer.variables = variables;
    }

    @JsonProperty("@class")
    public String getClassCanonicalName() {
        return this.getClass().getCanonicalName();
    }

    public abstract String getDvrServerType();

    public abstract String getTimeshiftUrl(Channel channel);

    @Override
    public String toString() {
        return "DvrServer{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    public interface FullView {
    }
}
