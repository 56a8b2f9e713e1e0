/*
 * Defines the abstract base of all device commands as one JPA hierarchy with joined tables: shared
 * columns live in the base table, and each subclass adds its own table joined by id. Jackson reads
 * and writes the same hierarchy, choosing the concrete class from the name property. Subclasses
 * supply the API command name and argument map; the base keeps the device, the timing fields and
 * id-based equality.
 */
package ru.elrinex.middleware.model.command;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.model.Device;

/**
 * Command to a device, delivered by long polling. Each kind has its own table and its code in the
 * discriminator column "name" (e.g. "5" for start_application); the same code is the JSON type id.
 * A command is due after postTime and until ttl, and readed is set once it was delivered.
 */
@Entity
@Table
@Inheritance(strategy = InheritanceType.JOINED)
@DiscriminatorColumn(name = "name", discriminatorType = DiscriminatorType.STRING, length = 255)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "name")
@JsonSubTypes({
        // Every concrete command must be listed here and carry matching DiscriminatorValue and
        // JsonTypeName codes, or JSON with its code cannot be read into it.
        @JsonSubTypes.Type(MessageCommand.class),
        @JsonSubTypes.Type(RefreshChannelListCommand.class),
        @JsonSubTypes.Type(ReloadCommand.class),
        @JsonSubTypes.Type(RestartCommand.class),
        @JsonSubTypes.Type(StartApplicationCommand.class),
        @JsonSubTypes.Type(SwitchToChannelCommand.class),
        @JsonSubTypes.Type(StartVncReverseCommand.class),
        @JsonSubTypes.Type(GetLogsCommand.class),
        @JsonSubTypes.Type(ProfileChangeCommand.class),
        @JsonSubTypes.Type(GetScreenshotCommand.class)
})
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public abstract class Command {
    // One sequence, command_id_seq, serves every subclass, so an id is unique across all command
    // kinds.
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "command_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Read-only view of the discriminator. Hibernate writes the column from the class, so setting
     * it changes nothing in the database; in JSON the type id carries it.
     */
    @JsonIgnore
    @Column(name = "name", insertable = false, updatable = false)
    protected String name;

    // The join column is nullable; a command can be stored without a device.
    @ManyToOne
    @JoinColumn
    protected Device device;

    // Set at construction, so also by the copy constructor; a loaded entity gets the stored value
    // instead.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    protected Date created = new Date();

    // Neither postTime nor ttl is required; nothing here enforces postTime before ttl.
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date postTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date ttl;

    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date readed;

    // No-argument constructor that JPA and Jackson use to instantiate subclasses.
    public Command() {
    }

    /**
     * Copies device and dates for a new, undelivered command: id and readed are not copied, and
     * created is now.
     */
    public Command(Command command) {
        // Copies the device reference itself, so both commands point to the same Device object.
        this.device = command.device;
        this.postTime = command.postTime;
        this.ttl = command.ttl;
    }

    /**
     * Name of the command in the device API, e.g. "user_message".
     */
    public abstract String getCommandName();

    /**
     * Arguments sent to the device with the command.
     */
    public abstract Map<String, String> getArgs();

    // Sets both dates together; either may be null.
    public void updateCommandDates(Date postTime, Date ttl) {
        this.postTime = postTime;
        this.ttl = ttl;
    }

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

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getPostTime() {
        return postTime;
    }

    public void setPostTime(Date postTime) {
        this.postTime = postTime;
    }

    public Date getTtl() {
        return ttl;
    }

    public void setTtl(Date ttl) {
        this.ttl = ttl;
    }

    public Date getReaded() {
        return readed;
    }

    public void setReaded(Date readed) {
        this.readed = readed;
    }

    // Omits device and name; subclasses wrap this text in their own toString.
    @Override
    public String toString() {
        return "Command{" +
                "id=" + id +
                ", created=" + created +
                ", postTime=" + postTime +
                ", ttl=" + ttl +
                ", readed=" + readed +
                '}';
    }

    // The class must match exactly, so a RestartCommand and a ReloadCommand never compare equal
    // even with the same id; commands of one class with null ids compare equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Command command = (Command) o;
        return Objects.equals(id, command.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
