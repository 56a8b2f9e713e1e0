/*
 * JPA entity for a provider record, with its Jackson serialization rules. Scalar columns hold
 * names, API settings, device and security flags and default media types. The list fields map
 * tariffs, domains, networks, free channels, accounts, admins, provisioning schemes, key history
 * and weather cities through the "provider" field of each of those entities. Collections tagged
 * with Provider.FullView are skipped when Jackson serializes under another active view, and
 * @JsonIgnore fields are never written. Accessors are plain field access except the free-channel
 * setter, which refills the existing list, and getRoles, which builds a fixed list; equality and
 * hashing rest on the database id alone.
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
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

import ru.elrinex.gxt.shared.annotation.ImageEntityField;
import ru.elrinex.middleware.annotation.FilterSpecific;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.model.provider_key.ProviderKeyHistory;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.model.weather.WeatherCity;

@Entity
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Provider {
    /**
     * Ids come from the database sequence provider_id_seq through Hibernate's
     * SequenceStyleGenerator, so a new instance has a null id until it is persisted; equals and
     * hashCode depend on that value.
     */
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "provider_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    @FilterSpecific(excludeRoles = {Role.ROLE_GLOBAL_ADMIN})
    protected Integer id;
    @Column(nullable = false)
    protected String providerName;
    @Column(nullable = false)
    protected String displayName;
    @Column
    protected String apiUrl;
    @Column
    protected String authkey;
    @Column(nullable = false)
    protected boolean enableApi = false;
    /**
     * Mapped to Hibernate's "text" type, so the comment is not bounded by a varchar length.
     */
    @Column
    @Type(type = "text")
    protected String providerComment;
    @Column(nullable = false)
    protected boolean remoteProvider = false;
    /**
     * Stored as the enum's ordinal position, so inserting or reordering MediaServer.MediaType
     * constants changes what existing rows mean; defaultDvrMediaType below is stored the same way.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column
    protected MediaServer.MediaType defaultMediaType;
    @Enumerated(EnumType.ORDINAL)
    @Column
    protected MediaServer.MediaType defaultDvrMediaType;
    @ManyToOne
    @JoinColumn
    protected CasConfig defaultCasConfig;
    @ManyToOne
    @JoinColumn
    protected Tarif freeChannelsTarif;
    /**
     * This flag and enableStrictSecurity start as true on a new instance; enabled has no
     * initializer and starts false like the other flags.
     */
    @Column(nullable = false)
    protected boolean allowQuickDeviceBind = true;
    /**
     * A wrapper type, so a row can leave the limit unset (null), which is distinct from a limit of
     * 0.
     */
    @Column
    protected Integer deviceCountPerAccountLimit;
    @Column(nullable = false)
    protected boolean enabled;
    @Column(nullable = false)
    protected boolean allowDeviceSubscription = false;
    @Column(nullable = false)
    protected boolean providerChangeAllowed = false;
    @Column(nullable = false)
    protected boolean flussonicAuthEnabled = false;
    @Column(nullable = false)
    protected boolean enableStrictSecurity = true;
    @Column(nullable = false)
    protected boolean displayInProviderList = false;

    /**
     * The only collection with cascade ALL and orphanRemoval: saving or deleting the provider
     * carries over to its free-channel rows, and an item removed from this list is deleted.
     * Hibernate tracks this exact list instance.
     */
    @OneToMany(mappedBy = "provider", cascade = CascadeType.ALL, orphanRemoval = true)
    @JsonView(Provider.FullView.class)
    protected List<ProviderFreeChannel> providerFreeChannelsItems = new ArrayList<>();
    /**
     * Inverse side owned by ProviderDomain.provider: adding to this list alone writes nothing, and
     * the provider must be set on each ProviderDomain. The same holds for the other mappedBy lists
     * below.
     */
    @OneToMany(mappedBy = "provider")
    @JsonView(Provider.FullView.class)
    protected List<ProviderDomain> providerDomains = new ArrayList<>();
    @OneToMany(mappedBy = "provider")
    @JsonView(Provider.FullView.class)
    protected List<ProviderNetwork> providerNetworks = new ArrayList<>();
    @OneToMany(mappedBy = "provider")
    @JsonView(Provider.FullView.class)
    protected List<Tarif> tarifs = new ArrayList<>();
    @JsonIgnore
    @OneToMany(mappedBy = "provider")
    protected List<Account> accounts = new ArrayList<>();
    @JsonIgnore
    @OneToMany(mappedBy = "provider")
    protected List<Admin> admins = new ArrayList<>();
    /**
     * Owning side with its own join column on the provider table. It is separate from the
     * provisioningSchemes list below, which is the inverse side of ProvisioningScheme.provider;
     * nothing in this class keeps the selected scheme inside that list.
     */
    @OneToOne
    @JoinColumn
    @JsonView(Provider.FullView.class)
    protected ProvisioningScheme provisioningScheme;
    /**
     * Has no initializer, so it is null on a new instance until it is set or loaded;
     * providerKeyHistory and weatherCities behave the same.
     */
    @OneToMany(mappedBy = "provider")
    @JsonView(Provider.FullView.class)
    protected List<ProvisioningScheme> provisioningSchemes;
    /**
     * Plain numeric columns, not associations; nothing in this class resolves them to key objects.
     */
    @Column
    private Long privateKeyId;
    @Column
    private Long publicKeyId;
    @JsonIgnore
    @OneToMany(mappedBy = "provider")
    private List<ProviderKeyHistory> providerKeyHistory;
    @JsonIgnore
    @OneToMany(mappedBy = "provider")
    private List<WeatherCity> weatherCities;
    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image logo;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getAuthkey() {
        return authkey;
    }

    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }

    public boolean isFlussonicAuthEnabled() {
        return flussonicAuthEnabled;
    }

    public void setFlussonicAuthEnabled(boolean flussonicAuthEnabled) {
        this.flussonicAuthEnabled = flussonicAuthEnabled;
    }

    public boolean isEnableApi() {
        return enableApi;
    }

    public void setEnableApi(boolean enableApi) {
        this.enableApi = enableApi;
    }

    public String getProviderComment() {
        return providerComment;
    }

    public void setProviderComment(String providerComment) {
        this.providerComment = providerComment;
    }

    public boolean isRemoteProvider() {
        return remoteProvider;
    }

    public void setRemoteProvider(boolean remoteProvider) {
        this.remoteProvider = remoteProvider;
    }

    public MediaServer.MediaType getDefaultMediaType() {
        return defaultMediaType;
    }

    public void setDefaultMediaType(MediaServer.MediaType defaultMediaType) {
        this.defaultMediaType = defaultMediaType;
    }

    public MediaServer.MediaType getDefaultDvrMediaType() {
        return defaultDvrMediaType;
    }

    public void setDefaultDvrMediaType(MediaServer.MediaType defaultDvrMediaType) {
        this.defaultDvrMediaType = defaultDvrMediaType;
    }

    /**
     * Empty marker used as a Jackson view; serializing with it includes the collections annotated
     * with it.
     */
    public interface FullView {
    }

    public CasConfig getDefaultCasConfig() {
        return defaultCasConfig;
    }

    public void setDefaultCasConfig(CasConfig defaultCasConfig) {
        this.defaultCasConfig = defaultCasConfig;
    }

    public Tarif getFreeChannelsTarif() {
        return freeChannelsTarif;
    }

    public void setFreeChannelsTarif(Tarif freeChannelsTarif) {
        this.freeChannelsTarif = freeChannelsTarif;
    }

    public List<ProviderFreeChannel> getProviderFreeChannelsItems() {
        return providerFreeChannelsItems;
    }

    /**
     * Clears and refills the list Hibernate already tracks instead of swapping the reference,
     * because replacing a collection mapped with orphanRemoval makes Hibernate fail on flush. A
     * null argument throws NullPointerException from addAll after the old items are cleared.
     */
    public void setProviderFreeChannelsItems(List<ProviderFreeChannel> providerFreeChannelsItems) {
        this.providerFreeChannelsItems.clear();
        this.providerFreeChannelsItems.addAll(providerFreeChannelsItems);
    }

    public List<ProviderDomain> getProviderDomains() {
        return providerDomains;
    }

    /**
     * Replaces the reference outright, as the other list setters do except
     * setProviderFreeChannelsItems, so later changes by the caller to the passed list show
     * through.
     */
    public void setProviderDomains(List<ProviderDomain> providerDomains) {
        this.providerDomains = providerDomains;
    }

    public List<ProviderNetwork> getProviderNetworks() {
        return providerNetworks;
    }

    public void setProviderNetworks(List<ProviderNetwork> providerNetworks) {
        this.providerNetworks = providerNetworks;
    }

    public boolean isDisplayInProviderList() {
        return displayInProviderList;
    }

    public void setDisplayInProviderList(boolean displayInProviderList) {
        this.displayInProviderList = displayInProviderList;
    }

    public List<Tarif> getTarifs() {
        return tarifs;
    }

    public void setTarifs(List<Tarif> tarifs) {
        this.tarifs = tarifs;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    public List<Admin> getAdmins() {
        return admins;
    }

    public void setAdmins(List<Admin> admins) {
        this.admins = admins;
    }

    public boolean isAllowQuickDeviceBind() {
        return allowQuickDeviceBind;
    }

    public void setAllowQuickDeviceBind(boolean allowQuickDeviceBind) {
        this.allowQuickDeviceBind = allowQuickDeviceBind;
    }

    public Integer getDeviceCountPerAccountLimit() {
        return deviceCountPerAccountLimit;
    }

    public void setDeviceCountPerAccountLimit(Integer deviceCountPerAccountLimit) {
        this.deviceCountPerAccountLimit = deviceCountPerAccountLimit;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAllowDeviceSubscription() {
        return allowDeviceSubscription;
    }

    public void setAllowDeviceSubscription(boolean allowDeviceSubscription) {
        this.allowDeviceSubscription = allowDeviceSubscription;
    }

    public Image getLogo() {
        return logo;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    public boolean isProviderChangeAllowed() {
        return providerChangeAllowed;
    }

    public void setProviderChangeAllowed(boolean providerChangeAllowed) {
        this.providerChangeAllowed = providerChangeAllowed;
    }

    /**
     * Builds a new list on each call with exactly ROLE_USER and ROLE_PROVIDER_API, independent of
     * any field, so editing the result changes nothing stored. Being a public getter, it also
     * makes Jackson write a "roles" property.
     */
    public List<Role> getRoles() {
        List<Role> roles = new ArrayList<>();
        roles.add(Role.ROLE_USER);
        roles.add(Role.ROLE_PROVIDER_API);
        return roles;
    }

    public ProvisioningScheme getProvisioningScheme() {
        return provisioningScheme;
    }

    public void setProvisioningScheme(ProvisioningScheme provisioningScheme) {
        this.provisioningScheme = provisioningScheme;
    }

    public List<ProvisioningScheme> getProvisioningSchemes() {
        return provisioningSchemes;
    }

    public void setProvisioningSchemes(List<ProvisioningScheme> provisioningSchemes) {
        this.provisioningSchemes = provisioningSchemes;
    }

    public Long getPrivateKeyId() {
        return privateKeyId;
    }

    public void setPrivateKeyId(Long privateKeyId) {
        this.privateKeyId = privateKeyId;
    }

    public Long getPublicKeyId() {
        return publicKeyId;
    }

    public void setPublicKeyId(Long publicKeyId) {
        this.publicKeyId = publicKeyId;
    }

    public List<ProviderKeyHistory> getProviderKeyHistory() {
        return providerKeyHistory;
    }

    public void setProviderKeyHistory(List<ProviderKeyHistory> providerKeyHistory) {
        this.providerKeyHistory = providerKeyHistory;
    }

    public boolean isEnableStrictSecurity() {
        return enableStrictSecurity;
    }

    public void setEnableStrictSecurity(boolean enableStrictSecurity) {
        this.enableStrictSecurity = enableStrictSecurity;
    }

    public List<WeatherCity> getWeatherCities() {
        return weatherCities;
    }

    public void setWeatherCities(List<WeatherCity> weatherCities) {
        this.weatherCities = weatherCities;
    }

    /**
     * Prints only id and providerName, so logging a provider does not walk its lazy collections.
     */
    @Override
    public String toString() {
        return "Provider{" +
                "id=" + id +
                ", providerName='" + providerName + '\'' +
                '}';
    }

    /**
     * Equal only when the classes match exactly and the ids are equal; since Objects.equals(null,
     * null) is true, two unsaved providers compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Provider provider = (Provider) o;

        return Objects.equals(id, provider.id);
    }

    /**
     * Hash of the id alone, 0 while the id is null; it changes once the sequence assigns an id, so
     * an unsaved provider put in a HashSet is not found there after persisting.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
