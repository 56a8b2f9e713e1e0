/*
 * Accessors over media servers of every kind through their shared base type: name, compatibility
 * policy and time-shift depth come straight from the bean. The address column is computed by
 * checking which concrete kind the server is, and it can only be read.
 */
package ru.elrinex.middleware.adm.client.data.properties.media;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.media.FlussonicMediaServer;
import ru.elrinex.middleware.model.media.HttpMediaServer;
import ru.elrinex.middleware.model.media.MediaServer;

/**
 * GXT property access for MediaServer (any kind: Flussonic, HTTP, multicast)
 */
public interface MediaServerProperties extends ImprovedPropertyAccess<MediaServer, Integer> {

	ValueProvider<MediaServer, String> name();
	ValueProvider<MediaServer, Boolean> deviceCompatibilityRestrictedPolicy();
	ValueProvider<MediaServer, Integer> defaultTimeShiftDepth();

	/**
	 * Servers are labelled by name alone, whatever their kind.
	 */
	@Editor.Path("name")
	LabelProvider<MediaServer> labelProvider();

	/**
	 * Read-only "host" or "host:port" of the kinds that have a host (Flussonic, HTTP); null for a
	 * multicast server. The host lives in the kinds' own tables, so the path is for display only:
	 * the server can neither sort nor filter by it.
	 */
	default ValueProvider<MediaServer, String> address() {
		return new ValueProvider<MediaServer, String>() {
			@Override
			public String getValue(MediaServer server) {
				// Both stay null unless the server is one of the kinds that have a host.
				String hostName = null;
				Integer port = null;
				// Each kind declares its own getters, so the server is cast to its kind before
				// reading them.
				if (server instanceof FlussonicMediaServer) {
					hostName = ((FlussonicMediaServer) server).getHostName();
					port = ((FlussonicMediaServer) server).getPort();
				} else if (server instanceof HttpMediaServer) {
					hostName = ((HttpMediaServer) server).getHostName();
					port = ((HttpMediaServer) server).getPort();
				}
				// A multicast server, a null server (instanceof is false for null), or a server
				// with no host all give null here, and the port is then ignored.
				if (hostName == null) {
					return null;
				}
				// e.g. host "media1" with port 8080 gives "media1:8080", and host "media1" with no
				// port gives "media1".
				return port == null ? hostName : hostName + ":" + port;
			}

			@Override
			public void setValue(MediaServer server, String value) {
			}

			@Override
			public String getPath() {
				// The path names hostName, the host property the concrete kinds share, so a column
				// built on this provider reports it as its path.
				return "hostName";
			}
		};
	}
}
