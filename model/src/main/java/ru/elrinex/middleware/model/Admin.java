/*
 * Persists an admin account: login, MD5 password hash, active and global flags, an optional
 * provider, and the roles joined through admin_role. Roles are stored as RoleEntity rows. getRoles
 * hands them out only as Role constants, looking each one up by its stored name. Jackson writes
 * admins with integer object ids, so an admin met twice in one document is written in full once
 * and then as its id. Equality and hash use only the database id.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
 * Admin UI and provider API user. A global admin sees every provider; any other admin is bound to
 * its provider. The roles are set by the server from the global flag and never travel in JSON.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Admin {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "admin_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Unique and required, so saving a second admin with the same login fails at flush on the
     * database constraint.
     */
    @Column(nullable = false, unique = true)
    protected String login;

    /**
     * MD5 hex of the password. It is never written to JSON.
     */
    @Column
    @JsonIgnore
    protected String md5pw;

    @Column
    protected String adminFullname;

    /**
     * New admins start inactive and non-global until these flags are set.
     */
    @Column(nullable = false)
    protected boolean active = false;

    @Column(nullable = false)
    protected boolean global = false;

    @ManyToOne
    @JoinColumn
    @FilterSpecific(excludeRoles = {Role.ROLE_GLOBAL_ADMIN})
    protected Provider provider;

    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "admin_role",
            joinColumns = {@JoinColumn(name = "admin_id")},
            inverseJoinColumns = {@JoinColumn(name = "role_id")})
    @JsonIgnore
    protected List<RoleEntity> roles = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getMd5pw() {
        return md5pw;
    }

    public void setMd5pw(String md5pw) {
        this.md5pw = md5pw;
    }

    public String getAdminFullname() {
        return adminFullname;
    }

    public void setAdminFullname(String adminFullname) {
        this.adminFullname = adminFullname;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * The stored roles as Role constants, in a new list.
     */
    public List<Role> getRoles() {
        // Maps each RoleEntity by its name: a row named ROLE_GLOBAL_ADMIN becomes
        // Role.ROLE_GLOBAL_ADMIN. A name with no matching constant makes valueOf throw
        // IllegalArgumentException. Changes to the returned list do not reach the stored roles.
        List<Role> result = new ArrayList<>();
        for (RoleEntity role : roles) {
            result.add(Role.valueOf(role.getName()));
        }
        return result;
    }

    /**
     * Stores the given list itself; its entries are written to admin_role when the admin is
     * flushed.
     */
    public void setRoles(List<RoleEntity> roles) {
        this.roles = roles;
    }

    @Override
    public String toString() {
        return "Admin{" +
                "id=" + id +
                ", login='" + login + '\'' +
                ", global=" + global +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Admin admin = (Admin) o;
        // Compares ids only, so two admins not yet persisted, both with null ids, compare equal.
        return Objects.equals(id, admin.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public interface FullView {
    }
}
