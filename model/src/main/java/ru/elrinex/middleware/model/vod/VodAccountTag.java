/*
 * Maps a link row between an account and a VOD content entry, with its own sequence id. Both
 * references are required, and no uniqueness is declared over the pair, so the same account and
 * content may be linked more than once. VodContent's list of these rows has no cascade, so the
 * rows are saved and removed on their own.
 */
package ru.elrinex.middleware.model.vod;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.model.Account;

/**
 * Marks one VOD content for one account. Owning side of both Account.vodAccountTags and
 * VodContent.vodAccountTags.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class VodAccountTag {
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "vod_account_tag_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * The join column is NOT NULL, so the account must be set before the row can be stored.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected Account account;

    /**
     * This reference writes the link that VodContent.vodAccountTags reads; adding the object to
     * that list alone stores nothing.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected VodContent vodContent;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public VodContent getVodContent() {
        return vodContent;
    }

    public void setVodContent(VodContent vodContent) {
        this.vodContent = vodContent;
    }

    /**
     * Prints only the id, so it reads neither association.
     */
    @Override
    public String toString() {
        return "VodAccountTag{" +
                "id=" + id +
                '}';
    }

    /**
     * Equality follows the id only, so two links to the same account and content are still
     * distinct rows.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VodAccountTag that = (VodAccountTag) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
