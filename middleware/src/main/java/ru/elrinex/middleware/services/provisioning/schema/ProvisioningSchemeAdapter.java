/*
 * Serves as the root object that JAXB marshals into a provision document for one provisioning
 * scheme. Each annotated getter builds a new element adapter over the shared scheme at the moment
 * it is called. It returns that adapter only if its isValid accepts it, and otherwise returns null
 * so the element is left out. rootUrl goes to the logo, boot logo, banner and TV protocol
 * adapters, while isGlobal and provider reach only the operator adapter. The secure_provision
 * element is the exception: it is whatever was last passed to setSecureProvision.
 */
package ru.elrinex.middleware.services.provisioning.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.services.provisioning.schema.elements.AutoStandbyAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.BannerAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.BootLogoAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.LogoAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.OperatorAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.ProvisionServerAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.RestartAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.SyslogHostAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.TimeAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.Tr69ServerAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.TvStreamAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.UpdateServerAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.WebAppsAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.android.AndroidAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.appearance.AppearanceAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.display.DisplayAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.features.FeaturesAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.preferences.PreferencesAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.security.SecurityAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.statistics.StatisticsServerAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.syslocks.SystemLocksAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.tvprotocol.TvProtocolsAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.update.UpdatesAdapter;
import ru.elrinex.middleware.services.provisioning.schema.elements.updatetype.UpdateTypesAdapter;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;

/**
 * The root element is named provision with an empty namespace. FIELD access would bind every
 * field, which is why each field below is XmlTransient and the output comes from the annotated
 * getters alone.
 */
@XmlRootElement(name = "provision", namespace = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisioningSchemeAdapter {

    private static final Logger logger = LogManager.getLogger(ProvisioningSchemeAdapter.class);
    @XmlTransient
    private final ImageCustomMapper imageCustomMapper = new ImageCustomMapper();
    /**
     * This is the data source every getter reads. The reference is kept rather than copied, so
     * edits to the scheme after construction show up the next time the object is marshalled.
     */
    @XmlTransient
    private final ProvisioningScheme provisioningScheme;
    /**
     * Passed unchanged to the logo, boot logo, banner and TV protocol adapters; no other getter
     * uses it.
     */
    @XmlTransient
    private final String rootUrl;
    /**
     * This is the only mutable field and the only element not derived from the scheme. It stays
     * null, and the element stays absent, until setSecureProvision is called.
     */
    @XmlTransient
    private SecureProvision secureProvision;
    /**
     * Used only together with provider, and only by getOperator.
     */
    @XmlTransient
    private final boolean isGlobal;
    @XmlTransient
    private final Provider provider;

    /**
     * No-argument constructor for JAXB. It yields an empty scheme, an empty root URL, a non-global
     * flag and no provider, so which elements appear depends on how each adapter treats an empty
     * scheme.
     */
    public ProvisioningSchemeAdapter() {
        this(new ProvisioningScheme(), "", false, null);
    }

    /**
     * Stores the arguments as given, with no copies and no null checks. A null scheme makes
     * getReload throw NullPointerException, because it dereferences the scheme directly.
     */
    public ProvisioningSchemeAdapter(ProvisioningScheme provisioningScheme, String rootUrl, boolean isGlobal, Provider provider) {
        this.provisioningScheme = provisioningScheme;
        this.rootUrl = rootUrl;
        this.isGlobal = isGlobal;
        this.provider = provider;
    }

    /**
     * Get reload time
     *
     * @return int reload
     */
    @XmlAttribute(name = "reload", required = true)
    public int getReload() {
        // An unset reload falls back to 86400, so the required attribute is always written. A
        // stored value, including zero or a negative one, passes through unchanged.
        Integer reload = provisioningScheme.getReload();
        return reload == null ? 86400 : reload;
    }

    /**
     * Get Update Server
     *
     * @return adapter, or null if not valid
     */
    @XmlElement(name = "update_server")
    public UpdateServerAdapter getUpdateServer() {
        // Every call builds a fresh adapter, so validity is decided anew against the scheme's
        // current state. Returning null makes JAXB omit the update_server element rather than
        // write an empty one.
        UpdateServerAdapter updateServerAdapter = new UpdateServerAdapter(provisioningScheme);
        if (updateServerAdapter.isValid()) {
            return updateServerAdapter;
        } else {
            return null;
        }
    }

    /**
     * Get Tr69 Server
     *
     * @return adapter, or null if not valid
     */
    @XmlElement(name = "tr69_server")
    public Tr69ServerAdapter getTtr69Server() {
        // Same gate as the other scheme-only elements: the adapter sees just the scheme, and the
        // element name comes from the annotation, not the method name.
        Tr69ServerAdapter tr69ServerAdapter = new Tr69ServerAdapter(provisioningScheme);
        if (tr69ServerAdapter.isValid()) {
            return tr69ServerAdapter;
        } else {
            return null;
        }
    }

    /**
     * Get Syslog Host
     *
     * @return adapter, or null if not valid
     */
    @XmlElement(name = "syslog_host")
    public SyslogHostAdapter getSyslogHost() {
        // Whether syslog_host appears is left wholly to SyslogHostAdapter.isValid over the scheme.
        SyslogHostAdapter syslogHostAdapter = new SyslogHostAdapter(provisioningScheme);
        if (syslogHostAdapter.isValid()) {
            return syslogHostAdapter;
        } else {
            return null;
        }
    }

    /**
     * Get Statistics Server
     *
     * @return adapter, or null if not valid
     */
    @XmlElement(name = "statistics")
    public StatisticsServerAdapter getStatisticsServer() {
        // The statistics element is built from the scheme alone and dropped when its adapter
        // reports invalid.
        StatisticsServerAdapter statisticsServerAdapter = new StatisticsServerAdapter(provisioningScheme);
        if (statisticsServerAdapter.isValid()) {
            return statisticsServerAdapter;
        } else {
            return null;
        }
    }

    /**
     * Get Provision Server
     *
     * @return adapter, or null if not valid
     */
    @XmlElement(name = "provision_server")
    public ProvisionServerAdapter getProvisionServer() {
        // provision_server follows the same build, check, or null path; nothing is cached between
        // calls.
        ProvisionServerAdapter provisionServerAdapter = new ProvisionServerAdapter(provisioningScheme);
        if (provisionServerAdapter.isValid()) {
            return provisionServerAdapter;
        } else {
            return null;
        }
    }

    /**
     * Get Restart
     *
     * @return adapter, or null if not valid
     */
    @XmlElement(name = "restart")
    public RestartAdapter getRestart() {
        // restart is emitted only when RestartAdapter accepts the scheme.
        RestartAdapter restartAdapter = new RestartAdapter(provisioningScheme);
        if (restartAdapter.isValid()) {
            return restartAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "update_types")
    public UpdateTypesAdapter getUpdateTypes() {
        // update_types and updates below are built and filtered independently, so either can
        // appear without the other.
        UpdateTypesAdapter updateTypesAdapter = new UpdateTypesAdapter(provisioningScheme);
        if (updateTypesAdapter.isValid()) {
            return updateTypesAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "updates")
    public UpdatesAdapter getUpdates() {
        UpdatesAdapter updatesAdapter = new UpdatesAdapter(provisioningScheme);
        if (updatesAdapter.isValid()) {
            return updatesAdapter;
        } else {
            return null;
        }
    }

    /**
     * Although marked required, this returns null when OperatorAdapter resolves no name. The
     * required flag does not force the element into the output, and this is the only getter given
     * isGlobal and provider.
     */
    @XmlElement(name = "operator", required = true)
    public OperatorAdapter getOperator() {
        OperatorAdapter operatorAdapter = new OperatorAdapter(provisioningScheme, isGlobal, provider);
        if (operatorAdapter.isValid()) {
            return operatorAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "logo")
    public LogoAdapter getLogo() {
        // Receives rootUrl besides the scheme, as bootlogo, banner and tv_protocols do. A
        // different root URL changes what these four adapters are built with but does not affect
        // the other elements.
        LogoAdapter logoAdapter = new LogoAdapter(provisioningScheme, rootUrl);
        if (logoAdapter.isValid()) {
            return logoAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "bootlogo")
    public BootLogoAdapter getBootLogo() {
        // bootlogo is built and checked the same way as logo, from the scheme and rootUrl.
        BootLogoAdapter bootLogoAdapter = new BootLogoAdapter(provisioningScheme, rootUrl);
        if (bootLogoAdapter.isValid()) {
            return bootLogoAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "banner")
    public BannerAdapter getBanner() {
        // banner likewise takes rootUrl; an invalid banner leaves the element out.
        BannerAdapter bannerAdapter = new BannerAdapter(provisioningScheme, rootUrl);
        if (bannerAdapter.isValid()) {
            return bannerAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "time")
    public TimeAdapter getTime() {
        // time depends on the scheme alone and is dropped when its adapter rejects it.
        TimeAdapter timeAdapter = new TimeAdapter(provisioningScheme);
        if (timeAdapter.isValid()) {
            return timeAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "features")
    public FeaturesAdapter getFeatures() {
        // features, webapps and tv_stream each depend only on the scheme and are checked
        // independently of one another.
        FeaturesAdapter featuresAdapter = new FeaturesAdapter(provisioningScheme);
        if (featuresAdapter.isValid()) {
            return featuresAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "webapps")
    public WebAppsAdapter getWebApps() {
        WebAppsAdapter webAppsAdapter = new WebAppsAdapter(provisioningScheme);
        if (webAppsAdapter.isValid()) {
            return webAppsAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "tv_stream")
    public TvStreamAdapter getTvStream() {
        TvStreamAdapter tvStreamAdapter = new TvStreamAdapter(provisioningScheme);
        if (tvStreamAdapter.isValid()) {
            return tvStreamAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "tv_protocols", required = true)
    public TvProtocolsAdapter getTvProtocols() {
        // tv_protocols is marked required but, like operator, yields null when its adapter is
        // invalid, leaving the element out.
        TvProtocolsAdapter tvProtocolsAdapter = new TvProtocolsAdapter(provisioningScheme, rootUrl);
        if (tvProtocolsAdapter.isValid()) {
            return tvProtocolsAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "security")
    public SecurityAdapter getSecurity() {
        // security is written only when SecurityAdapter accepts the scheme.
        SecurityAdapter securityAdapter = new SecurityAdapter(provisioningScheme);
        if (securityAdapter.isValid()) {
            return securityAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "display")
    public DisplayAdapter getDisplay() {
        // display, auto_standby and appearance each follow the same build-and-check path from the
        // scheme alone.
        DisplayAdapter displayAdapter = new DisplayAdapter(provisioningScheme);
        if (displayAdapter.isValid()) {
            return displayAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "auto_standby")
    public AutoStandbyAdapter getAutoStandby() {
        AutoStandbyAdapter autoStandbyAdapter = new AutoStandbyAdapter(provisioningScheme);
        if (autoStandbyAdapter.isValid()) {
            return autoStandbyAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "appearance")
    public AppearanceAdapter getAppearance() {
        AppearanceAdapter appearanceAdapter = new AppearanceAdapter(provisioningScheme);
        if (appearanceAdapter.isValid()) {
            return appearanceAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "android")
    public AndroidAdapter getAndroid() {
        // android and preferences are likewise scheme-only and omitted when invalid.
        AndroidAdapter androidAdapter = new AndroidAdapter(provisioningScheme);
        if (androidAdapter.isValid()) {
            return androidAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "preferences")
    public PreferencesAdapter getPreferences() {
        PreferencesAdapter preferencesAdapter = new PreferencesAdapter(provisioningScheme);
        if (preferencesAdapter.isValid()) {
            return preferencesAdapter;
        } else {
            return null;
        }
    }

    @XmlElement(name = "system_locks")
    public SystemLocksAdapter getSystemLocks() {
        // system_locks is the last scheme-derived element and follows the same null-when-invalid
        // rule.
        SystemLocksAdapter systemLocksAdapter = new SystemLocksAdapter(provisioningScheme);
        if (systemLocksAdapter.isValid()) {
            return systemLocksAdapter;
        } else {
            return null;
        }
    }

    /**
     * Unlike every other element, this getter builds nothing and applies no validity check. It
     * returns the stored object as is, null included.
     */
    @XmlElement(name = "secure_provision")
    public SecureProvision getSecureProvision() {
        return secureProvision;
    }

    /**
     * Must be called before marshalling for secure_provision to be written. A later call replaces
     * the previous value, and passing null removes the element.
     */
    public void setSecureProvision(SecureProvision secureProvision) {
        this.secureProvision = secureProvision;
    }
}
