/*
 * Maps a contract row that must point to one right holder and carries a required number, an
 * optional date and a free-text comment. Jackson identity info lets a serialized graph repeat a
 * right holder or contract as an integer reference instead of nesting it again. Equality and
 * hashing use only the id.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * A contract with a right holder under which channels are shown (Channel.rightholderContract).
 */
@Entity
@Table(name = "right_holder_contract")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class RightHolderContract {
    /**
     * Drawn from right_holder_contract_id_seq on persist; null for a new contract.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "right_holder_contract_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Many contracts may share one right holder; the foreign key column is NOT NULL, so a contract
     * cannot be saved without one.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected RightHolder rightholder;

    /**
     * Required; nothing here makes it unique, so two contracts may carry the same number.
     */
    @Column(nullable = false)
    protected String contractNumber;

    // read back as a timestamp, so that it goes out in JSON like every other date (a DATE value would be "yyyy-MM-dd")
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date contractDate;

    /**
     * Hibernate text type: unbounded text rather than a sized varchar.
     */
    @Column
    @Type(type = "text")
    protected String comment;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public RightHolder getRightholder() {
        return rightholder;
    }

    public void setRightholder(RightHolder rightholder) {
        this.rightholder = rightholder;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Prints only id and number, so logging a contract does not touch the right holder reference.
     */
    @Override
    public String toString() {
        return "RightHolderContract{" +
                "id=" + id +
                ", contractNumber='" + contractNumber + '\'' +
                '}';
    }

    /**
     * Exact class match, then id equality; unsaved contracts with null ids are equal to each
     * other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RightHolderContract that = (RightHolderContract) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
