/*
 * Builds playback URLs as plain strings for UDP multicast, for a generic HTTP or HTTPS server, and
 * for Flussonic live and archive streams. Every method is static and stateless, and no fields are
 * shared. The HTTP and Flussonic builders append a scheme, the host, an optional ":port" and a
 * slash. Unless onlyBaseUrl is set, they then append the path and a suffix chosen by type. Archive
 * URLs keep placeholders such as ${s}, ${d} and ${e} as literal text, which callers must replace.
 */
package ru.elrinex.middleware.util.media;

import ru.elrinex.middleware.model.media.HttpMediaServer;
import ru.elrinex.middleware.model.media.MediaServer;

public class MediaResourceUrlFactory {
    public static String getMulticastLiveUrl(String address) {
        StringBuilder sb = new StringBuilder();
        sb.append("udp://");
        sb.append(address);
        return sb.toString();
    }

    public static String getHttpLiveUrl(String httpType, String hostName, Integer port, String path,
                                        String uriPrefix, boolean onlyBaseUrl) {
        StringBuilder sb = new StringBuilder();
        // valueOf needs an exact constant name, so "http" in lowercase throws
        // IllegalArgumentException and a null httpType throws NullPointerException before anything
        // is built.
        final HttpMediaServer.HttpType type = HttpMediaServer.HttpType.valueOf(httpType);
        // The switch has no default, so a constant other than HTTP or HTTPS leaves out the scheme
        // and host, and the result starts with "/".
        switch (type) {
            case HTTP:
                sb.append("http://");
                sb.append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                break;
            case HTTPS:
                sb.append("https://");
                sb.append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                break;
        }
        // The trailing slash is added in both modes, so a base URL always ends with "/" and a full
        // URL puts the prefix directly after the host.
        sb.append("/");
        if (!onlyBaseUrl) {
            sb.append(uriPrefix).append("/").append(path);
        }
        return sb.toString();
    }

    public static String getFlussonicLiveUrl(MediaServer.MediaType mediaType, String hostName, Integer port, String path,
                                             boolean onlyBaseUrl) {
        StringBuilder sb = new StringBuilder();
        // The mediaType picks both the scheme and the suffix. A null mediaType makes the switch
        // throw NullPointerException, and a constant with no case returns an empty string.
        switch (mediaType) {
            // The gap-ignoring variants share the live URL of their base type; they differ only in
            // getFlussonicDvrUrl.
            case HLS_MONO:
            case HLS_MONO_DVR_GAPS:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    sb.append("/index.m3u8");
                }
                break;
            case HLS_MULTI:
            case HLS_MULTI_DVR_GAPS:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    sb.append("/video.m3u8");
                }
                break;
            case HDS:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    sb.append("/manifest.f4m");
                }
                break;
            // RTMP and RTSP add no suffix, so the path alone names the stream after the host.
            case RTMP:
                sb.append("rtmp://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                }
                break;
            case HTTP:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    // The HTTP media type reads the stream as MPEG-TS through a "/mpegts" suffix,
                    // not as a playlist.
                    sb.append("/mpegts");
                }
                break;
            case RTSP:
                sb.append("rtsp://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                }
                break;
            case DASH:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    sb.append("/index.mpd");
                }
                break;
        }
        return sb.toString();
    }

    public static String getFlussonicDvrUrl(MediaServer.MediaType mediaType, String hostName, Integer port, String path,
                                            boolean onlyBaseUrl) {
        StringBuilder sb = new StringBuilder();
        // With onlyBaseUrl set, each case gives the same base URL as getFlussonicLiveUrl for the
        // same type, because only the suffixes differ.
        switch (mediaType) {
            case HLS_MONO:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    sb.append("/timeshift_abs-${s}.m3u8");
                }
                break;
            case HLS_MONO_DVR_GAPS:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    // This differs from HLS_MONO only by the ignore_gaps=true query, and
                    // HLS_MULTI_DVR_GAPS relates to HLS_MULTI in the same way.
                    sb.append("/timeshift_abs-${s}.m3u8?ignore_gaps=true");
                }
                break;
            case HLS_MULTI:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    sb.append("/video-timeshift_abs-${s}.m3u8");
                }
                break;
            case HLS_MULTI_DVR_GAPS:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    sb.append("/video-timeshift_abs-${s}.m3u8?ignore_gaps=true");
                }
                break;
            case HDS:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    // HDS, HTTP and DASH embed ${s} and ${d} in the path, while RTMP and RTSP pass
                    // ${s} and ${e} as query parameters. The caller's substitution must therefore
                    // handle all three names.
                    sb.append("/archive-${s}-${d}.f4m");
                }
                break;
            case RTMP:
                sb.append("rtmp://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    // The template starts with "?", so a path that already holds a query string
                    // would end up with two "?" characters.
                    sb.append("?from=${s}&to=${e}");
                }
                break;
            case HTTP:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    sb.append("/archive/${s}/${d}/mpegts");
                }
                break;
            case RTSP:
                sb.append("rtsp://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    sb.append("?from=${s}&to=${e}");
                }
                break;
            case DASH:
                sb.append("http://").append(hostName);
                if (port != null) {
                    sb.append(":").append(port);
                }
                sb.append("/");
                if (!onlyBaseUrl) {
                    sb.append(path);
                    // This template starts with a capital "Manifest", while the live DASH URL ends
                    // in "/index.mpd".
                    sb.append("/Manifest-${s}-${d}.mpd");
                }
                break;
        }
        return sb.toString();
    }
}
