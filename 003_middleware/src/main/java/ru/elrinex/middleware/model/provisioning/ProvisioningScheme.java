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
    public interface FullView {
    }

    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "provisioning_scheme_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column(nullable = false)
    protected String name;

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

    @Column
    protected String tvAppIcon;

    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image logo;

    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image bootlogo;

    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image banner;

    @ManyToMany
    @JsonView(ProvisioningScheme.FullView.class)
    protected List<TvProtocol> tvProtocols = new ArrayList<>();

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

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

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

    public List<TvProtocol> getTvProtocols() {
        return tvProtocols;
    }

    public void setTvProtocols(List<TvProtocol> tvProtocols) {
        this.tvProtocols = tvProtocols;
    }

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

    @Override
    public String toString() {
        return "ProvisioningScheme{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProvisioningScheme that = (ProvisioningScheme) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
