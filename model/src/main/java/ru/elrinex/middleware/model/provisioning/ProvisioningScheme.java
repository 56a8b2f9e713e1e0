/*
 * Holds one named set of device settings that belongs to a provider. It is stored as a JPA entity
 * whose id comes from a database sequence, and it is read and written through plain accessors that
 * neither check nor convert values. Nearly every setting is a wrapper type or a String, so each
 * one can be null independently of the others. Images and the provider are many-to-one links to
 * shared rows, while TV protocols form a many-to-many collection that Jackson writes only in the
 * full view. Equality and hashing rest on the id alone, while JSON output numbers instances per
 * serialization instead.
 */
package ru.elrinex.middleware.model.provisioning;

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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.gxt.shared.annotation.ImageEntityField;
import ru.elrinex.middleware.annotation.FilterSpecific;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Role;

/**
 * Device provisioning profile of a provider, written to devices as the provision XML by
 * ProvisioningSchemeAdapter. A null setting leaves its element out of the XML.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class ProvisioningScheme {
    /**
     * Marker type used only as a Jackson view key. tvProtocols is written when the active
     * serialization view is FullView or a subtype of it, or when no view is set at all, and it is
     * left out under any other view. It has no members because Jackson compares view classes, not
     * instances.
     */
    public interface FullView {
    }

    /**
     * A new instance has a null id until persist draws a value from the sequence
     * provisioning_scheme_id_seq. SequenceStyleGenerator emulates the sequence with a table on
     * databases that lack sequences. equals and hashCode both read this field, so their results
     * differ before and after the first persist.
     */
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "provisioning_scheme_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Declared NOT NULL, so flushing a scheme whose name is null fails at the database. The setter
     * does not check it, so the failure surfaces only at flush time.
     */
    @Column(nullable = false)
    protected String name;

    /**
     * Many-to-one link through a join column to the owning provider. No fetch type is given, so
     * JPA loads the provider eagerly together with the scheme. The FilterSpecific annotation
     * carries ROLE_GLOBAL_ADMIN in excludeRoles.
     */
    @ManyToOne
    @JoinColumn
    @FilterSpecific(excludeRoles = {Role.ROLE_GLOBAL_ADMIN})
    protected Provider provider;

    /**
     * Seconds between device reloads; null means the XML default (86400).
     */
    @Column
    protected Integer reload;

    @Column
    protected String operatorName;

    @Column
    protected String tvAppName;

    /**
     * Stored as plain text, unlike logo, bootlogo and banner, which are links to Image rows.
     */
    @Column
    protected String tvAppIcon;

    /**
     * Many-to-one link to a shared Image row, so several schemes may point at one image. No
     * cascade is declared, so saving or deleting the scheme never saves or deletes the image
     * itself. The link is loaded eagerly by JPA default.
     */
    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image logo;

    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image bootlogo;

    /**
     * Same kind of Image link as logo. useBanner is a separate column, so a banner may be set
     * while useBanner is false or null, and the entity never relates the two.
     */
    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image banner;

    /**
     * Many-to-many link with no mapping details, so JPA keeps it in a join table and loads it
     * lazily by default. Reading it after the session has closed can fail with Hibernate's
     * lazy-initialization error. The field starts as an empty list, so protocols can be added to a
     * new scheme without a null check. Being a List, it can hold the same protocol twice.
     */
    @ManyToMany
    @JsonView(ProvisioningScheme.FullView.class)
    protected List<TvProtocol> tvProtocols = new ArrayList<>();

    /**
     * Boolean settings use the nullable wrapper rather than boolean, so a stored scheme can hold
     * true, false or nothing for each one. The columns declare no default, so every one of them
     * starts as null on a new instance.
     */
    @Column
    protected Boolean prefNetworkPrefVisible;

    @Column
    protected Boolean prefTvButtonMiddleSetupPrefDisabled;

    @Column
    protected Boolean prefTvMiddlewarePrefVisible;

    @Column
    protected Boolean prefTvMpegtsBufferPrefDisabled;

    @Column
    protected Boolean prefTvStreamTypePrefVisible;

    @Column
    protected Boolean prefTvUdpxyAddressPrefVisible;

    @Column
    protected Boolean sysLocksSysInfoDelLocked;

    @Column
    protected Boolean sysLocksResetLocked;

    @Column
    protected Boolean sysLocksIgmpvBlockEnabled;

    /**
     * Host names and URLs in this group are free strings. Neither the setters nor the mappings
     * check their form, and JPA's default String column length of 255 applies to each.
     */
    @Column
    protected String provisionServerName;

    @Column
    protected String updateServerName;

    @Column
    protected String syslogHostName;

    @Column
    protected String tr69ServerUrl;

    @Column
    protected String tr69ServerUser;

    /**
     * Stored as an ordinary column in the same row as the other settings. It carries no Jackson
     * annotation, so it is written with the rest of the properties whenever the entity is
     * serialized.
     */
    @Column
    protected String tr69ServerPassword;

    @Column
    protected String statisticsServerUrl;

    /**
     * Integer columns such as this one are nullable and accept any int, including zero or
     * negatives, since nothing here bounds them.
     */
    @Column
    protected Integer statisticsAccumPeriod;

    @Column
    protected Boolean statisticsMediaEnabled;

    @Column
    protected Integer statisticsNetworkPeriod;

    @Column
    protected String restartType;

    /**
     * The zone and time server are kept exactly as given, with no parsing or normalisation.
     */
    @Column
    protected String timeTz;

    @Column
    protected String timeNtp;

    @Column
    protected Boolean updateUpdateBackground;

    @Column
    protected Boolean updateUpdateForce;

    @Column
    protected Integer updateUpdatePeriod;

    /**
     * Device type names, separated by commas, that are made to update to forceOperationSystemType.
     */
    @Column
    protected String forceUpdateDeviceType;

    /**
     * Read together with forceUpdateDeviceType. The two are stored separately, and nothing checks
     * that one is set when the other is.
     */
    @Column
    protected String forceOperationSystemType;

    /**
     * The enable flags are independent nullable columns. No combination is rejected here, so a
     * scheme may store false for every section.
     */
    @Column
    protected Boolean enableTv;

    @Column
    protected Boolean enableSettings;

    @Column
    protected Boolean enableApps;

    @Column
    protected Boolean enableMediaPlayer;

    @Column
    protected Boolean enableDvr;

    @Column
    protected Boolean enableCctv;

    @Column
    protected Boolean enableVod;

    @Column
    protected Boolean enableNavigator;

    @Column
    protected Boolean webAppsOverride;

    @Column
    protected String tvStreamType;

    @Column
    protected String tvStreamServer;

    @Column
    protected Integer tvStreamTsBuffer;

    /**
     * A String rather than a link to TvProtocol, so nothing ties it to an entry of tvProtocols. It
     * may name a protocol that the list does not contain.
     */
    @Column
    protected String defaultProtocolType;

    @Column
    protected Boolean forceProtocolType;

    @Column
    protected Boolean securityEnabled;

    /**
     * Stored like tr69ServerPassword: a plain column that is also written in JSON output of the
     * entity.
     */
    @Column
    protected String securityPassword;

    @Column
    protected Integer securityAutolockTimeout;

    @Column
    protected Boolean securityChannelDefaultLocked;

    @Column
    protected Boolean securityChannelAdultLocked;

    @Column
    protected Integer securityOperatorForcedAge;

    /**
     * Application names, separated by commas.
     */
    @Column
    protected String securityDisabledApps;

    @Column
    protected String androidPlayerEngine;

    @Column
    protected String displayHdFormat;

    @Column
    protected Boolean displayHdmiAutofr;

    @Column
    protected String displaySdFormat;

    @Column
    protected Boolean useBanner;

    @Column
    protected String displayAspect;

    @Column
    protected Boolean displayCec;

    @Column
    protected Boolean displaySyncStandby;

    /**
     * The timeout and forceAutoStandby are separate columns, so either can be stored without the
     * other.
     */
    @Column
    protected Integer autoStandbyTimeout;

    @Column
    protected Boolean forceAutoStandby;

    /**
     * No range is enforced, so any int, including values below zero, is stored as given.
     */
    @Column
    protected Integer appearanceUiAlpha;

    @Column
    protected Boolean appearanceAnimationEnabled;

    @Column
    protected Boolean appearanceListLooped;

    @Column
    protected String appearanceUiPadding;

    @Column
    protected Boolean appearanceTvPreviewMode;

    @Column
    protected Boolean appearanceTvCursorMode;

    @Column
    protected Boolean appearanceDisplayChannelNumbers;

    @Column
    protected String channelIconsAspect;

    @Column
    protected Boolean colorSchemesOverride;

    /**
     * Both color scheme names are free strings. The entity does not check them against each other
     * or against colorSchemesOverride.
     */
    @Column
    protected String defaultColorScheme;

    @Column
    protected String forcedColorScheme;

    public Integer getId() {
        return id;
    }

    /**
     * Overwrites the sequence-assigned value. Because equals and hashCode read id, changing it
     * while the entity sits in a hash set leaves it filed under its old hash.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * A scheme saved without reload returns null here, not 86400, because the default is applied
     * only where the XML is built.
     */
    public Integer getReload() {
        return reload;
    }

    public void setReload(Integer reload) {
        this.reload = reload;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getTvAppName() {
        return tvAppName;
    }

    public void setTvAppName(String tvAppName) {
        this.tvAppName = tvAppName;
    }

    public String getTvAppIcon() {
        return tvAppIcon;
    }

    public void setTvAppIcon(String tvAppIcon) {
        this.tvAppIcon = tvAppIcon;
    }

    public Image getLogo() {
        return logo;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    public Image getBootlogo() {
        return bootlogo;
    }

    public void setBootlogo(Image bootlogo) {
        this.bootlogo = bootlogo;
    }

    public Image getBanner() {
        return banner;
    }

    public void setBanner(Image banner) {
        this.banner = banner;
    }

    /**
     * Returns the live collection rather than a copy, so adding or removing entries changes the
     * association that is flushed to the join table.
     */
    public List<TvProtocol> getTvProtocols() {
        return tvProtocols;
    }

    /**
     * Stores the given list reference as is. Passing null makes getTvProtocols return null instead
     * of the empty list a new scheme starts with.
     */
    public void setTvProtocols(List<TvProtocol> tvProtocols) {
        this.tvProtocols = tvProtocols;
    }

    /**
     * Returns the wrapper itself. Assigning a null result to a boolean throws NullPointerException
     * on unboxing, and the same holds for every Boolean and Integer getter in this class.
     */
    public Boolean getPrefNetworkPrefVisible() {
        return prefNetworkPrefVisible;
    }

    public void setPrefNetworkPrefVisible(Boolean prefNetworkPrefVisible) {
        this.prefNetworkPrefVisible = prefNetworkPrefVisible;
    }

    public Boolean getPrefTvButtonMiddleSetupPrefDisabled() {
        return prefTvButtonMiddleSetupPrefDisabled;
    }

    public void setPrefTvButtonMiddleSetupPrefDisabled(Boolean prefTvButtonMiddleSetupPrefDisabled) {
        this.prefTvButtonMiddleSetupPrefDisabled = prefTvButtonMiddleSetupPrefDisabled;
    }

    public Boolean getPrefTvMiddlewarePrefVisible() {
        return prefTvMiddlewarePrefVisible;
    }

    public void setPrefTvMiddlewarePrefVisible(Boolean prefTvMiddlewarePrefVisible) {
        this.prefTvMiddlewarePrefVisible = prefTvMiddlewarePrefVisible;
    }

    public Boolean getPrefTvMpegtsBufferPrefDisabled() {
        return prefTvMpegtsBufferPrefDisabled;
    }

    public void setPrefTvMpegtsBufferPrefDisabled(Boolean prefTvMpegtsBufferPrefDisabled) {
        this.prefTvMpegtsBufferPrefDisabled = prefTvMpegtsBufferPrefDisabled;
    }

    public Boolean getPrefTvStreamTypePrefVisible() {
        return prefTvStreamTypePrefVisible;
    }

    public void setPrefTvStreamTypePrefVisible(Boolean prefTvStreamTypePrefVisible) {
        this.prefTvStreamTypePrefVisible = prefTvStreamTypePrefVisible;
    }

    public Boolean getPrefTvUdpxyAddressPrefVisible() {
        return prefTvUdpxyAddressPrefVisible;
    }

    public void setPrefTvUdpxyAddressPrefVisible(Boolean prefTvUdpxyAddressPrefVisible) {
        this.prefTvUdpxyAddressPrefVisible = prefTvUdpxyAddressPrefVisible;
    }

    public Boolean getSysLocksSysInfoDelLocked() {
        return sysLocksSysInfoDelLocked;
    }

    public void setSysLocksSysInfoDelLocked(Boolean sysLocksSysInfoDelLocked) {
        this.sysLocksSysInfoDelLocked = sysLocksSysInfoDelLocked;
    }

    public Boolean getSysLocksResetLocked() {
        return sysLocksResetLocked;
    }

    public void setSysLocksResetLocked(Boolean sysLocksResetLocked) {
        this.sysLocksResetLocked = sysLocksResetLocked;
    }

    public Boolean getSysLocksIgmpvBlockEnabled() {
        return sysLocksIgmpvBlockEnabled;
    }

    public void setSysLocksIgmpvBlockEnabled(Boolean sysLocksIgmpvBlockEnabled) {
        this.sysLocksIgmpvBlockEnabled = sysLocksIgmpvBlockEnabled;
    }

    public String getProvisionServerName() {
        return provisionServerName;
    }

    public void setProvisionServerName(String provisionServerName) {
        this.provisionServerName = provisionServerName;
    }

    public String getUpdateServerName() {
        return updateServerName;
    }

    public void setUpdateServerName(String updateServerName) {
        this.updateServerName = updateServerName;
    }

    public String getSyslogHostName() {
        return syslogHostName;
    }

    public void setSyslogHostName(String syslogHostName) {
        this.syslogHostName = syslogHostName;
    }

    public String getTr69ServerUrl() {
        return tr69ServerUrl;
    }

    public void setTr69ServerUrl(String tr69ServerUrl) {
        this.tr69ServerUrl = tr69ServerUrl;
    }

    public String getTr69ServerUser() {
        return tr69ServerUser;
    }

    public void setTr69ServerUser(String tr69ServerUser) {
        this.tr69ServerUser = tr69ServerUser;
    }

    public String getTr69ServerPassword() {
        return tr69ServerPassword;
    }

    public void setTr69ServerPassword(String tr69ServerPassword) {
        this.tr69ServerPassword = tr69ServerPassword;
    }

    public String getStatisticsServerUrl() {
        return statisticsServerUrl;
    }

    public void setStatisticsServerUrl(String statisticsServerUrl) {
        this.statisticsServerUrl = statisticsServerUrl;
    }

    public Integer getStatisticsAccumPeriod() {
        return statisticsAccumPeriod;
    }

    public void setStatisticsAccumPeriod(Integer statisticsAccumPeriod) {
        this.statisticsAccumPeriod = statisticsAccumPeriod;
    }

    public Boolean getStatisticsMediaEnabled() {
        return statisticsMediaEnabled;
    }

    public void setStatisticsMediaEnabled(Boolean statisticsMediaEnabled) {
        this.statisticsMediaEnabled = statisticsMediaEnabled;
    }

    public Integer getStatisticsNetworkPeriod() {
        return statisticsNetworkPeriod;
    }

    public void setStatisticsNetworkPeriod(Integer statisticsNetworkPeriod) {
        this.statisticsNetworkPeriod = statisticsNetworkPeriod;
    }

    public String getRestartType() {
        return restartType;
    }

    public void setRestartType(String restartType) {
        this.restartType = restartType;
    }

    public String getTimeTz() {
        return timeTz;
    }

    public void setTimeTz(String timeTz) {
        this.timeTz = timeTz;
    }

    public String getTimeNtp() {
        return timeNtp;
    }

    public void setTimeNtp(String timeNtp) {
        this.timeNtp = timeNtp;
    }

    public Boolean getUpdateUpdateBackground() {
        return updateUpdateBackground;
    }

    public void setUpdateUpdateBackground(Boolean updateUpdateBackground) {
        this.updateUpdateBackground = updateUpdateBackground;
    }

    public Boolean getUpdateUpdateForce() {
        return updateUpdateForce;
    }

    public void setUpdateUpdateForce(Boolean updateUpdateForce) {
        this.updateUpdateForce = updateUpdateForce;
    }

    public Integer getUpdateUpdatePeriod() {
        return updateUpdatePeriod;
    }

    public void setUpdateUpdatePeriod(Integer updateUpdatePeriod) {
        this.updateUpdatePeriod = updateUpdatePeriod;
    }

    public String getForceUpdateDeviceType() {
        return forceUpdateDeviceType;
    }

    public void setForceUpdateDeviceType(String forceUpdateDeviceType) {
        this.forceUpdateDeviceType = forceUpdateDeviceType;
    }

    public String getForceOperationSystemType() {
        return forceOperationSystemType;
    }

    public void setForceOperationSystemType(String forceOperationSystemType) {
        this.forceOperationSystemType = forceOperationSystemType;
    }

    public Boolean getEnableTv() {
        return enableTv;
    }

    public void setEnableTv(Boolean enableTv) {
        this.enableTv = enableTv;
    }

    public Boolean getEnableSettings() {
        return enableSettings;
    }

    public void setEnableSettings(Boolean enableSettings) {
        this.enableSettings = enableSettings;
    }

    public Boolean getEnableApps() {
        return enableApps;
    }

    public void setEnableApps(Boolean enableApps) {
        this.enableApps = enableApps;
    }

    public Boolean getEnableMediaPlayer() {
        return enableMediaPlayer;
    }

    public void setEnableMediaPlayer(Boolean enableMediaPlayer) {
        this.enableMediaPlayer = enableMediaPlayer;
    }

    public Boolean getEnableDvr() {
        return enableDvr;
    }

    public void setEnableDvr(Boolean enableDvr) {
        this.enableDvr = enableDvr;
    }

    public Boolean getEnableCctv() {
        return enableCctv;
    }

    public void setEnableCctv(Boolean enableCctv) {
        this.enableCctv = enableCctv;
    }

    public Boolean getEnableVod() {
        return enableVod;
    }

    public void setEnableVod(Boolean enableVod) {
        this.enableVod = enableVod;
    }

    public Boolean getEnableNavigator() {
        return enableNavigator;
    }

    public void setEnableNavigator(Boolean enableNavigator) {
        this.enableNavigator = enableNavigator;
    }

    public Boolean getWebAppsOverride() {
        return webAppsOverride;
    }

    public void setWebAppsOverride(Boolean webAppsOverride) {
        this.webAppsOverride = webAppsOverride;
    }

    public String getTvStreamType() {
        return tvStreamType;
    }

    public void setTvStreamType(String tvStreamType) {
        this.tvStreamType = tvStreamType;
    }

    public String getTvStreamServer() {
        return tvStreamServer;
    }

    public void setTvStreamServer(String tvStreamServer) {
        this.tvStreamServer = tvStreamServer;
    }

    public Integer getTvStreamTsBuffer() {
        return tvStreamTsBuffer;
    }

    public void setTvStreamTsBuffer(Integer tvStreamTsBuffer) {
        this.tvStreamTsBuffer = tvStreamTsBuffer;
    }

    public String getDefaultProtocolType() {
        return defaultProtocolType;
    }

    public void setDefaultProtocolType(String defaultProtocolType) {
        this.defaultProtocolType = defaultProtocolType;
    }

    public Boolean getForceProtocolType() {
        return forceProtocolType;
    }

    public void setForceProtocolType(Boolean forceProtocolType) {
        this.forceProtocolType = forceProtocolType;
    }

    public Boolean getSecurityEnabled() {
        return securityEnabled;
    }

    public void setSecurityEnabled(Boolean securityEnabled) {
        this.securityEnabled = securityEnabled;
    }

    public String getSecurityPassword() {
        return securityPassword;
    }

    public void setSecurityPassword(String securityPassword) {
        this.securityPassword = securityPassword;
    }

    public Integer getSecurityAutolockTimeout() {
        return securityAutolockTimeout;
    }

    public void setSecurityAutolockTimeout(Integer securityAutolockTimeout) {
        this.securityAutolockTimeout = securityAutolockTimeout;
    }

    public Boolean getSecurityChannelDefaultLocked() {
        return securityChannelDefaultLocked;
    }

    public void setSecurityChannelDefaultLocked(Boolean securityChannelDefaultLocked) {
        this.securityChannelDefaultLocked = securityChannelDefaultLocked;
    }

    public Boolean getSecurityChannelAdultLocked() {
        return securityChannelAdultLocked;
    }

    public void setSecurityChannelAdultLocked(Boolean securityChannelAdultLocked) {
        this.securityChannelAdultLocked = securityChannelAdultLocked;
    }

    public Integer getSecurityOperatorForcedAge() {
        return securityOperatorForcedAge;
    }

    public void setSecurityOperatorForcedAge(Integer securityOperatorForcedAge) {
        this.securityOperatorForcedAge = securityOperatorForcedAge;
    }

    public String getSecurityDisabledApps() {
        return securityDisabledApps;
    }

    public void setSecurityDisabledApps(String securityDisabledApps) {
        this.securityDisabledApps = securityDisabledApps;
    }

    public String getAndroidPlayerEngine() {
        return androidPlayerEngine;
    }

    public void setAndroidPlayerEngine(String androidPlayerEngine) {
        this.androidPlayerEngine = androidPlayerEngine;
    }

    public String getDisplayHdFormat() {
        return displayHdFormat;
    }

    public void setDisplayHdFormat(String displayHdFormat) {
        this.displayHdFormat = displayHdFormat;
    }

    public Boolean getDisplayHdmiAutofr() {
        return displayHdmiAutofr;
    }

    public void setDisplayHdmiAutofr(Boolean displayHdmiAutofr) {
        this.displayHdmiAutofr = displayHdmiAutofr;
    }

    public String getDisplaySdFormat() {
        return displaySdFormat;
    }

    public void setDisplaySdFormat(String displaySdFormat) {
        this.displaySdFormat = displaySdFormat;
    }

    public Boolean getUseBanner() {
        return useBanner;
    }

    public void setUseBanner(Boolean useBanner) {
        this.useBanner = useBanner;
    }

    public String getDisplayAspect() {
        return displayAspect;
    }

    public void setDisplayAspect(String displayAspect) {
        this.displayAspect = displayAspect;
    }

    public Boolean getDisplayCec() {
        return displayCec;
    }

    public void setDisplayCec(Boolean displayCec) {
        this.displayCec = displayCec;
    }

    public Boolean getDisplaySyncStandby() {
        return displaySyncStandby;
    }

    public void setDisplaySyncStandby(Boolean displaySyncStandby) {
        this.displaySyncStandby = displaySyncStandby;
    }

    public Integer getAutoStandbyTimeout() {
        return autoStandbyTimeout;
    }

    public void setAutoStandbyTimeout(Integer autoStandbyTimeout) {
        this.autoStandbyTimeout = autoStandbyTimeout;
    }

    public Boolean getForceAutoStandby() {
        return forceAutoStandby;
    }

    public void setForceAutoStandby(Boolean forceAutoStandby) {
        this.forceAutoStandby = forceAutoStandby;
    }

    public Integer getAppearanceUiAlpha() {
        return appearanceUiAlpha;
    }

    public void setAppearanceUiAlpha(Integer appearanceUiAlpha) {
        this.appearanceUiAlpha = appearanceUiAlpha;
    }

    public Boolean getAppearanceAnimationEnabled() {
        return appearanceAnimationEnabled;
    }

    public void setAppearanceAnimationEnabled(Boolean appearanceAnimationEnabled) {
        this.appearanceAnimationEnabled = appearanceAnimationEnabled;
    }

    public Boolean getAppearanceListLooped() {
        return appearanceListLooped;
    }

    public void setAppearanceListLooped(Boolean appearanceListLooped) {
        this.appearanceListLooped = appearanceListLooped;
    }

    public String getAppearanceUiPadding() {
        return appearanceUiPadding;
    }

    public void setAppearanceUiPadding(String appearanceUiPadding) {
        this.appearanceUiPadding = appearanceUiPadding;
    }

    public Boolean getAppearanceTvPreviewMode() {
        return appearanceTvPreviewMode;
    }

    public void setAppearanceTvPreviewMode(Boolean appearanceTvPreviewMode) {
        this.appearanceTvPreviewMode = appearanceTvPreviewMode;
    }

    public Boolean getAppearanceTvCursorMode() {
        return appearanceTvCursorMode;
    }

    public void setAppearanceTvCursorMode(Boolean appearanceTvCursorMode) {
        this.appearanceTvCursorMode = appearanceTvCursorMode;
    }

    public Boolean getAppearanceDisplayChannelNumbers() {
        return appearanceDisplayChannelNumbers;
    }

    public void setAppearanceDisplayChannelNumbers(Boolean appearanceDisplayChannelNumbers) {
        this.appearanceDisplayChannelNumbers = appearanceDisplayChannelNumbers;
    }

    public String getChannelIconsAspect() {
        return channelIconsAspect;
    }

    public void setChannelIconsAspect(String channelIconsAspect) {
        this.channelIconsAspect = channelIconsAspect;
    }

    public Boolean getColorSchemesOverride() {
        return colorSchemesOverride;
    }

    public void setColorSchemesOverride(Boolean colorSchemesOverride) {
        this.colorSchemesOverride = colorSchemesOverride;
    }

    public String getDefaultColorScheme() {
        return defaultColorScheme;
    }

    public void setDefaultColorScheme(String defaultColorScheme) {
        this.defaultColorScheme = defaultColorScheme;
    }

    public String getForcedColorScheme() {
        return forcedColorScheme;
    }

    public void setForcedColorScheme(String forcedColorScheme) {
        this.forcedColorScheme = forcedColorScheme;
    }

    /**
     * Prints only id and name, for example ProvisioningScheme{id=5, name='Base'}, or name='null'
     * when the name is unset. It therefore touches no association and never triggers loading of
     * tvProtocols. It also leaves out both password fields.
     */
    @Override
    public String toString() {
        return "ProvisioningScheme{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Two schemes are equal when their runtime classes match and their ids are equal, and no
     * settings are compared. Two copies of row 7 loaded in different sessions are equal even if
     * one has been edited. Two new instances are also equal, because Objects.equals(null, null) is
     * true.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain ProvisioningScheme, even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;
        ProvisioningScheme that = (ProvisioningScheme) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Objects.hash wraps id in a one-element array, giving 31 plus id.hashCode(). For id 7 that is
     * 38, and for a null id it is 31, so the value changes when persist assigns the id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
