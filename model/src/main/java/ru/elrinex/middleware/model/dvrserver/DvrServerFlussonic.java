/*
 * A DVR server kind whose timeshift URL joins the base URL, the channel's text name and a
 * configurable path. In that path, each of the inherited variables is replaced by a device marker.
 */
package ru.elrinex.middleware.model.dvrserver;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import ru.elrinex.middleware.model.Channel;

/**
 * Flussonic DVR. The timeshift URL is baseUrl/&lt;channel text name&gt;/apiPath, where strftime-like
 * variables in apiPath (e.g. "%s") become the device's "${s}" markers.
 */
@Entity
@DiscriminatorValue("flussonic")
public class DvrServerFlussonic extends DvrServer {
    public static final String DVR_SERVER_TYPE = "flussonic";

    /**
     * Default path until one is set. If it is set to null, the URL ends with an empty segment
     * after the channel name.
     */
    @Column
    protected String apiPath = "timeshift_abs-%s.m3u8";

    /**
     * Also stores the kind in the inherited dvrType field so that it matches the discriminator.
     */
    public DvrServerFlussonic() {
        this.dvrType = DVR_SERVER_TYPE;
    }

    public String getApiPath() {
        return apiPath;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    @Override
    public String getDvrServerType() {
        return DVR_SERVER_TYPE;
    }

    /**
     * For example base "http://dvr:8080", channel "first" and apiPath "timeshift_abs-%s.m3u8" give
     * "http://dvr:8080/first/timeshift_abs-${s}.m3u8".
     */
    @Override
    public String getTimeshiftUrl(Channel channel) {
        String path = apiPath == null ? "" : apiPath;
        // Each entry of the inherited variables collection is replaced in turn by what getVariable
        // returns for it.
        for (String variable : variables) {
            path = path.replace(variable, getVariable(variable));
        }
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return base + channel.getTextName() + "/" + path;
    }
}
