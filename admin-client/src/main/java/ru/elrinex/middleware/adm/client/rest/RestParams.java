/*
 * Builds the REST base URL from the host page's current location, so the client always calls the
 * server that served the page.
 */
package ru.elrinex.middleware.adm.client.rest;

import com.google.gwt.user.client.Window;

/**
 * Where the admin REST API is: the origin of the host page. The resource paths start with
 * /admin/rest themselves. Image URLs are built on the same server host.
 */
public class RestParams {

    public String getPath() {
        // getHost includes a non-default port, e.g. "https:" + "//" + "host:8443".
        return Window.Location.getProtocol() + "//" + Window.Location.getHost();
    }
}
