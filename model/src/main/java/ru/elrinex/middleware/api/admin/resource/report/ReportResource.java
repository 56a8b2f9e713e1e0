/*
 * Admin REST interface for monthly account reports. A client lists the months available for a
 * provider or a right holder through the date endpoints. It then fetches a month's report from a
 * URL built by the static helpers. The helpers and the endpoints share the same path constants, so
 * changing a constant moves both.
 */
package ru.elrinex.middleware.api.admin.resource.report;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.annotation.GwtIncompatible;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.report.DownloadClientItem;

/**
 * Monthly account reports. The report files themselves are downloaded from the URLs the date lists
 * carry (ACCOUNT_BY_PROVIDER / ACCOUNT_BY_RIGHT_HOLDER with firstDayOfMonth "dd.MM.yyyy").
 */
@Path(ReportResource.PATH)
public interface ReportResource {

    String PATH = AdminApiPaths.ROOT + "/report";
    String ACCOUNT_BY_PROVIDER = "/account/provider";
    /**
     * The date and enable paths hang below the report path itself, so ACCOUNT_BY_PROVIDER_DATE is
     * "/account/provider/date" relative to PATH.
     */
    String ACCOUNT_BY_PROVIDER_DATE = ACCOUNT_BY_PROVIDER + "/date";
    String ACCOUNT_BY_PROVIDER_ENABLE = ACCOUNT_BY_PROVIDER + "/enable";
    String ACCOUNT_BY_RIGHT_HOLDER = "/account/right-holder";
    String ACCOUNT_BY_RIGHT_HOLDER_DATE = ACCOUNT_BY_RIGHT_HOLDER + "/date";
    /**
     * Appended to every report download URL as the exportType query value.
     */
    String EXPORT_TYPE = "xlsx";

    /**
     * Whether the reports by rights holder are enabled.
     */
    @GET
    @Path(ACCOUNT_BY_PROVIDER_ENABLE)
    Boolean enableAccountByRightHolder();

    /**
     * The months with a report for the provider, each with its download URL.
     */
    @GET
    @Path(ACCOUNT_BY_PROVIDER_DATE)
    List<DownloadClientItem> dateAccountByProvider(@QueryParam("providerId") Integer providerId);

    /**
     * The months with a right-holder report, found by the rightHolderId query parameter.
     */
    @GET
    @Path(ACCOUNT_BY_RIGHT_HOLDER_DATE)
    List<DownloadClientItem> dateAccountByRightHolder(@QueryParam("rightHolderId") Integer rightHolderId);

    @GwtIncompatible
    static String getAccountByProviderReportUrl(Integer providerId, String firstDayOfMonth) {
        // Builds the URL by plain concatenation with no encoding: for provider 7 and a month
        // string m it gives PATH + "/account/provider?providerId=7&firstDayOfMonth=" + m +
        // "&exportType=xlsx". A null id becomes "null".
        return PATH + ACCOUNT_BY_PROVIDER + "?providerId=" + providerId
                + "&firstDayOfMonth=" + firstDayOfMonth + "&exportType=" + EXPORT_TYPE;
    }

    @GwtIncompatible
    static String getAccountByRightHolderReportUrl(Integer rightHolderId, String firstDayOfMonth) {
        // Same layout as the provider URL, but with the right-holder path and the rightHolderId
        // parameter.
        return PATH + ACCOUNT_BY_RIGHT_HOLDER + "?rightHolderId=" + rightHolderId
                + "&firstDayOfMonth=" + firstDayOfMonth + "&exportType=" + EXPORT_TYPE;
    }
}
