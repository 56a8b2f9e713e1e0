/*
 * Persists one text substitution pair: a required source text and an optional replacement,
 * optionally tied to a group, with ids from epg_auto_replace_id_seq. The class only stores the
 * pair; nothing in it matches or rewrites EPG text. Equality and hashing rest on the id alone.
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
 * One EPG text replacement: textSource is replaced with textReplaced.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class EpgAutoReplace {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "epg_auto_replace_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Nullable, so a replacement can exist outside any group. The group keeps no back-reference to
     * its replacements.
     */
    @ManyToOne
    @JoinColumn
    protected EpgAutoReplaceGroup epgAutoReplaceGroup;

    /**
     * Not null and not unique, so the same source text may appear in several rows or groups.
     */
    @Column(nullable = false)
    protected String textSource;

    /**
     * Nullable, unlike textSource, so a pair may have no replacement text set.
     */
    @Column
    protected String textReplaced;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public EpgAutoReplaceGroup getEpgAutoReplaceGroup() {
        return epgAutoReplaceGroup;
    }

    public void setEpgAutoReplaceGroup(EpgAutoReplaceGroup epgAutoReplaceGroup) {
        this.epgAutoReplaceGroup = epgAutoReplaceGroup;
    }

    public String getTextSource() {
        return textSource;
    }

    public void setTextSource(String textSource) {
        this.textSource = textSource;
    }

    public String getTextReplaced() {
        return textReplaced;
    }

    public void setTextReplaced(String textReplaced) {
        this.textReplaced = textReplaced;
    }

    /**
     * Shows id and both texts; the group is left out.
     */
    @Override
    public String toString() {
        return "EpgAutoReplace{" +
                "id=" + id +
                ", textSource='" + textSource + '\'' +
                ", textReplaced='" + textReplaced + '\'' +
                '}';
    }

    /**
     * Two pairs with identical texts are unequal when their ids differ. Two unsaved pairs are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EpgAutoReplace that = (EpgAutoReplace) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
