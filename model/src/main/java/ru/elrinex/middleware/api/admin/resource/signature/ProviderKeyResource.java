/*
 * Admin REST interface for a provider's signature key history. list returns items that each carry
 * a download path. getExportPath builds that path from the EXPORT template by substituting both
 * placeholders.
 */
package ru.elrinex.middleware.api.admin.resource.signature;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import ru.elrinex.middleware.annotation.GwtIncompatible;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.report.DownloadClientItem;

/**
 * The provisioning signature key pairs of a provider. A pair is downloaded as a zip from EXPORT
 * and a new one uploaded as a multipart zip to IMPORT.
 */
@Path(ProviderKeyResource.PATH)
public interface ProviderKeyResource {

    String PATH = AdminApiPaths.ROOT + "/provider_key";
    /**
     * The provider id is the first path segment, so listing, export and import are all scoped to
     * one provider.
     */
    String LIST = "/{providerId}";
    String EXPORT = "/{providerId}/export/{id}";
    String IMPORT = "/{providerId}/import";

    /**
     * The provider's key history, newest first, each with its EXPORT URL.
     */
    @GET
    @Path(LIST)
    List<DownloadClientItem> list(@PathParam("providerId") Integer providerId);

    @GwtIncompatible
    static String getExportPath(Integer providerId, Integer id) {
        // The placeholders are replaced one after the other, and each appears once: provider 3 and
        // key 12 give PATH + "/3/export/12". Either null id becomes "null" in the path.
        return PATH + EXPORT.replace("{providerId}", String.valueOf(providerId))
                .replace("{id}", String.valueOf(id));
    }
}
