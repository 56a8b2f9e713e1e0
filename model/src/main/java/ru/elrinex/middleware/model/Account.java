/*
 * Maps an account row with JPA and Hibernate, linking it to a required provider, an optional
 * provisioning scheme, devices, subscriptions and tags. Jackson serializes it with integer
 * identity references. Both password fields are ignored in either direction, and the collections
 * marked with FullView appear only when that view is active. Helpers check the device limit
 * against the loaded device list and build a text key from login, password and provider. Equality
 * and hashing use only the id.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

import ru.elrinex.middleware.annotation.FilterSpecific;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.model.vod.VodAccountTag;

@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Account {

    /**
     * Filled from the database sequence account_id_seq on persist, so it stays null on new,
     * unsaved instances.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "account_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column
    protected String login;

    @Column
    protected String remoteCustomField;

    @Column(nullable = false)
    protected String fullname;

    /**
     * Holds at most 32 characters, and JsonIgnore keeps it out of JSON in both directions.
     */
    @Column(length = 32)
    @JsonIgnore
    protected String password;

    /**
     * Neither stored nor sent as JSON; it lives only on the in-memory object.
     */
    @Transient
    @JsonIgnore
    protected String givenPassword;

    /**
     * Starts true and is excluded from JSON.
     */
    @Column(nullable = false)
    @JsonIgnore
    protected boolean canAutodisable = true;

    @Column
    protected String contractInfo;

    @Column
    protected String mainAddress;

    /**
     * Uses Hibernate's text type, not a length-limited varchar.
     */
    @Column
    @Type(type = "text")
    protected String accountDesc;

    @ManyToOne
    @JoinColumn(nullable = false)
    @FilterSpecific(excludeRoles = Role.ROLE_GLOBAL_ADMIN)
    protected Provider provider;

    /**
     * New accounts start disabled unless set otherwise.
     */
    @Column(nullable = false)
    protected boolean enabled = false;

    @Column(nullable = false)
    protected boolean m3uAllowed = false;

    /**
     * max count of active devices, 0 or null for no restrictions
     */
    @Column
    protected Integer deviceCountLimit;

    @ManyToOne
    @JoinColumn
    protected ProvisioningScheme provisioningScheme;
    /**
     * Only merge and refresh cascade, so persisting a new account does not persist new devices in
     * this list. The list is serialized only under FullView.
     */
    @OneToMany(mappedBy = "account", cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    @JsonView(value = Account.FullView.class)
    protected List<Device> devices = new ArrayList<>();

    /**
     * With orphan removal, a subscription dropped from this list is deleted. The setter therefore
     * refills this same list instead of replacing it, because Hibernate rejects a swapped
     * orphan-removal collection.
     */
    @OneToMany(mappedBy = "account", cascade = CascadeType.ALL, orphanRemoval = true)
    @JsonView(value = Account.FullView.class)
    protected List<AccountSubscription> accountSubscriptions = new ArrayList<>();

    /**
     * Has no cascade and no JsonView, so FullView does not gate it.
     */
    @OneToMany(mappedBy = "account")
    protected List<VodAccountTag> vodAccountTags = new ArrayList<>();

    /**
     * Links accounts and tags through the join table account_tag_account.
     */
    @ManyToMany()
    @JoinTable(name = "account_tag_account",
            joinColumns = {@JoinColumn(name = "account_id")},
            inverseJoinColumns = {@JoinColumn(name = "account_tag_id")})
    @JsonView(value = Account.FullView.class)
    protected List<AccountTag> accountTags = new ArrayList<>();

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

    public String getRemoteCustomField() {
        return remoteCustomField;
    }

    public void setRemoteCustomField(String remoteCustomField) {
        this.remoteCustomField = remoteCustomField;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(String contractInfo) {
        this.contractInfo = contractInfo;
    }

    public String getMainAddress() {
        return mainAddress;
    }

    public void setMainAddress(String mainAddress) {
        this.mainAddress = mainAddress;
    }

    public String getAccountDesc() {
        return accountDesc;
    }

    public void setAccountDesc(String accountDesc) {
        this.accountDesc = accountDesc;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public ProvisioningScheme getProvisioningScheme() {
        return provisioningScheme;
    }

    public void setProvisioningScheme(ProvisioningScheme provisioningScheme) {
        this.provisioningScheme = provisioningScheme;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public String getGivenPassword() {
        return givenPassword;
    }

    public void setGivenPassword(String givenPassword) {
        this.givenPassword = givenPassword;
    }

    public List<AccountSubscription> getAccountSubscriptions() {
        return accountSubscriptions;
    }

    public void setAccountSubscriptions(List<AccountSubscription> accountSubscriptions) {
        // The argument must be non-null and must not be this same list, because it is cleared
        // before the copy.
        this.accountSubscriptions.clear();
        this.accountSubscriptions.addAll(accountSubscriptions);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getDeviceCountLimit() {
        return deviceCountLimit;
    }

    public void setDeviceCountLimit(Integer deviceCountLimit) {
        this.deviceCountLimit = deviceCountLimit;
    }

    public List<VodAccountTag> getVodAccountTags() {
        return vodAccountTags;
    }

    public void setVodAccountTags(List<VodAccountTag> vodAccountTags) {
        this.vodAccountTags = vodAccountTags;
    }

    public List<AccountTag> getAccountTags() {
        return accountTags;
    }

    public void setAccountTags(List<AccountTag> accountTags) {
        this.accountTags = accountTags;
    }

    public boolean isM3uAllowed() {
        return m3uAllowed;
    }

    public void setM3uAllowed(boolean availableM3u) {
        this.m3uAllowed = availableM3u;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public boolean checkDeviceCountLimitExceeded() {
        // A null or zero limit means no restriction, so the result is false.
        if (this.deviceCountLimit == null || this.deviceCountLimit == 0) return false;

        // Counts every entry in the devices list. A OneToMany is lazy by default, so on a detached
        // account this needs an open session.
        int activeDevices = this.devices.size();
        // Uses >=, so a limit of 3 with 3 devices already gives true: no room is left for another
        // device.
        return activeDevices >= this.deviceCountLimit;
    }

    public String stringifyDeviceCountPerAccountLimit() {
        // Returns the provider's limit as decimal text, for example 5 gives "5", or "" when the
        // provider or its limit is null. It lacks a get prefix, so Jackson does not serialize it.
        if (provider != null && provider.getDeviceCountPerAccountLimit() != null) {
            return String.valueOf(provider.getDeviceCountPerAccountLimit());
        }

        return "";
    }

    @JsonIgnore
    public String createRequestUniqueKey(){
        // Joins the parts with ", ", so login "a", password "p" and provider text "X" give "a, p,
        // X". A null login or password appears as "null", and the provider must be non-null.
        return String.join(", ", login, password, provider.toString());
    }

    @Override
    public String toString() {
        // Reads no collection or provider, so printing does not trigger lazy loading.
        return "Account{" +
                "id=" + id +
                ", fullname='" + fullname + '\'' +
                ", enabled=" + enabled +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an instance of any subclass never equals a plain Account.
        if (o == null || getClass() != o.getClass()) return false;
        Account account = (Account) o;
        // Two unsaved accounts both have a null id, so they compare equal.
        return Objects.equals(id, account.id);
    }

    @Override
    public int hashCode() {
        // The hash changes once persist assigns the id, so an unsaved account in a hash set is
        // lost after saving.
        return Objects.hash(id);
    }

    /**
     * A marker view: serializing with it adds devices, subscriptions and account tags.
     */
    public interface FullView {

    }
}
