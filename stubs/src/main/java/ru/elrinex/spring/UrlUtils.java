// Stand-in for the maker's library class ru.elrinex.spring.UrlUtils, written from its callers.
package ru.elrinex.spring;

import javax.servlet.http.HttpServletRequest;

public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * scheme://host[:port][contextPath] of the request, without a trailing slash; the port is left
     * out when it is the scheme's default.
     */
    public static String getRootUrl(HttpServletRequest request) {
        String scheme = request.getScheme();
        int port = request.getServerPort();
        StringBuilder url = new StringBuilder(scheme).append("://").append(request.getServerName());
        boolean defaultPort = port <= 0
                || ("http".equalsIgnoreCase(scheme) && port == 80)
                || ("https".equalsIgnoreCase(scheme) && port == 443);
        if (!defaultPort) {
            url.append(':').append(port);
        }
        url.append(request.getContextPath());
        while (url.charAt(url.length() - 1) == '/') {
            url.setLength(url.length() - 1);
        }
        return url.toString();
    }
}
