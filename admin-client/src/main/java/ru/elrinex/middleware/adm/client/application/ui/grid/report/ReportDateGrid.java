/*
 * Lists the months that have an account report for one provider or rights holder, and links each
 * to its file. A ReportDateRefreshEvent is stored in current. load() then clears the store and
 * asks ReportResource for the months: by provider when a provider id is present, otherwise by
 * rights holder. Listening, deferral through loadPending, and re-registering in onLoad follow the
 * same attach rules as ProviderKeyWidget. Links, double clicks and downloads all turn the row's
 * download URL into a full URL through toServerUrl.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.report;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.event.ReportDateRefreshEvent;
import ru.elrinex.middleware.adm.client.data.properties.report.DownloadClientItemProperties;
import ru.elrinex.middleware.adm.client.rest.RestParams;
import ru.elrinex.middleware.api.admin.resource.report.ReportResource;
import ru.elrinex.middleware.model.report.DownloadClientItem;

/**
 * The months with a monthly account report, for the provider or rights holder of the editor that
 * holds this grid. Each row links to its report (xlsx); a double click opens it too.
 * <p>
 * The editor names the entity with a {@link ReportDateRefreshEvent} on the event bus. The grid
 * listens from its creation until it is detached (its editor window closed), and loads only while
 * attached: an event that comes earlier is loaded on attach.
 * <p>
 * Not an editor (it is a field of editor views that the driver must skip).
 */
public class ReportDateGrid extends VerticalLayoutContainer {

    interface LinkTemplate extends SafeHtmlTemplates {
        @Template("<a href=\"{0}\" target=\"_blank\">{1}</a>")
        SafeHtml link(SafeUri href, String text);
    }

    private static final LinkTemplate LINK_TEMPLATE = GWT.create(LinkTemplate.class);

    private final EventBus eventBus;
    private final AdmMessages messages;
    private final ResourceDelegate<ReportResource> reportResourceDelegate;
    private final RestParams restParams;

    private final ListStore<DownloadClientItem> store;
    private final Grid<DownloadClientItem> grid;

    /**
     * Kept so onUnload can remove the handler. It is null while detached, which tells onLoad to
     * register again.
     */
    private HandlerRegistration refreshRegistration;
    /**
     * The last request: whose months are shown. Null until an editor names a saved entity.
     */
    private ReportDateRefreshEvent current;
    /**
     * Set when a refresh comes while detached; onLoad then runs the deferred load once.
     */
    private boolean loadPending = false;

    @Inject
    public ReportDateGrid(EventBus eventBus, AdmMessages messages, DownloadClientItemProperties properties,
                          ResourceDelegate<ReportResource> reportResourceDelegate, RestParams restParams) {
        this.eventBus = eventBus;
        this.messages = messages;
        this.reportResourceDelegate = reportResourceDelegate;
        this.restParams = restParams;

        store = new ListStore<>(properties.key());

        ColumnConfig<DownloadClientItem, String> dateColumn =
                new ColumnConfig<>(properties.text(), 150, messages.reportAccountTimestampAtColumn());
        // The link column's value is the row's download URL, and its header is left blank.
        ColumnConfig<DownloadClientItem, String> linkColumn = new ColumnConfig<>(properties.downloadUrl(), 250, "");
        linkColumn.setSortable(false);
        linkColumn.setMenuDisabled(true);
        linkColumn.setCell(new AbstractCell<String>() {
            @Override
            public void render(Context context, String downloadUrl, SafeHtmlBuilder sb) {
                if (downloadUrl != null) {
                    // The link text comes from current, not from the row: the rights holder report
                    // text when current names a rights holder, otherwise the provider report text.
                    sb.append(LINK_TEMPLATE.link(UriUtils.fromString(toServerUrl(downloadUrl)), getReportName()));
                }
            }
        });
        List<ColumnConfig<DownloadClientItem, ?>> columns = new ArrayList<>();
        columns.add(dateColumn);
        columns.add(linkColumn);

        grid = new Grid<>(store, new ColumnModel<>(columns));
        grid.getView().setForceFit(true);
        // download ignores a null row and a row without a download URL.
        grid.addRowDoubleClickHandler(event -> download(store.get(event.getRowIndex())));

        TextButton refreshButton = new TextButton(messages.refreshReport());
        // Refresh re-runs load with the last stored request, so no new event is needed.
        refreshButton.addSelectHandler(event -> load());
        ToolBar toolBar = new ToolBar();
        toolBar.add(refreshButton);

        add(toolBar, new VerticalLayoutData(1, -1));
        add(grid, new VerticalLayoutData(1, 1));

        // Registered in the constructor, so an event that comes before attachment is still kept in
        // current.
        refreshRegistration = eventBus.addHandler(ReportDateRefreshEvent.TYPE, this::onReportDateRefresh);
    }

    private void onReportDateRefresh(ReportDateRefreshEvent event) {
        // The whole event is kept, because load and getReportName both read the provider and the
        // rights holder from it.
        current = event;
        if (isAttached()) {
            load();
        } else {
            loadPending = true;
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The registration is null only after onUnload, so reattaching resumes listening without a
        // duplicate handler.
        if (refreshRegistration == null) {
            refreshRegistration = eventBus.addHandler(ReportDateRefreshEvent.TYPE, this::onReportDateRefresh);
        }
        if (loadPending) {
            load();
        }
    }

    @Override
    protected void onUnload() {
        // A closed editor's grid stops listening, so it neither loads for other editors nor stays
        // referenced by the event bus.
        if (refreshRegistration != null) {
            refreshRegistration.removeHandler();
            refreshRegistration = null;
        }
        super.onUnload();
    }

    /**
     * Reloads the months of the current provider or rights holder. Without one the grid is just
     * emptied.
     */
    public void load() {
        // The flag is cleared so onLoad won't repeat this load. The store is emptied so old months
        // never show for the new entity.
        loadPending = false;
        store.clear();
        Integer providerId = current == null || current.getProvider() == null ? null : current.getProvider().getId();
        Integer rightHolderId = current == null || current.getRightHolder() == null ? null : current.getRightHolder().getId();
        // With neither id, as when there is no stored request yet, the grid stays empty and no
        // request is sent.
        if (providerId == null && rightHolderId == null) {
            return;
        }

        grid.mask(messages.loadingMaskText());
        // The callback is bound once, and then exactly one of the two resource methods below is
        // called with it.
        ReportResource resource = reportResourceDelegate.withCallback(new AsyncCallback<List<DownloadClientItem>>() {
            @Override
            public void onFailure(Throwable caught) {
                grid.unmask();
            }

            @Override
            public void onSuccess(List<DownloadClientItem> result) {
                grid.unmask();
                if (result != null) {
                    store.replaceAll(result);
                }
            }
        });
        // When both ids are set the provider wins: provider 5 and rights holder 9 give
        // dateAccountByProvider(5).
        if (providerId != null) {
            resource.dateAccountByProvider(providerId);
        } else {
            resource.dateAccountByRightHolder(rightHolderId);
        }
    }

    /**
     * Opens the month's report in a new browser window; the server sends it as an xlsx attachment.
     */
    private void download(DownloadClientItem item) {
        if (item != null && item.getDownloadUrl() != null) {
            Window.open(toServerUrl(item.getDownloadUrl()), "_blank", "");
        }
    }

    /**
     * The lists carry server-absolute paths (/admin/rest/report/...), so the host comes first.
     */
    private String toServerUrl(String downloadUrl) {
        if (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://")) {
            return downloadUrl;
        }
        return restParams.getPath() + downloadUrl;
    }

    private String getReportName() {
        // A rights holder in current selects the rights holder text, even when a provider is set
        // too.
        if (current != null && current.getRightHolder() != null) {
            return messages.reportAccountByRightHolder();
        }
        return messages.reportAccountByProvider();
    }
}
