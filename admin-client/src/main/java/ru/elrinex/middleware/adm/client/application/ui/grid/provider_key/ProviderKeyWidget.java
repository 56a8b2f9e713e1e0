/*
 * Manages a provider's signature key pairs as a multipart upload form above a grid of existing
 * keys. A ProviderChangedEvent sets providerId and turns the upload on or off. load() then fetches
 * the list through ProviderKeyResource.list, or waits via loadPending until onLoad. Choosing a
 * file runs submitImport, which posts the form to the import URL. onImportComplete then resets the
 * input, reports a reply that looks like an error, and reloads. Export links and row double clicks
 * both build their address through getExportUrl.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.provider_key;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.FileUploadField;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.event.ProviderChangedEvent;
import ru.elrinex.middleware.adm.client.data.properties.report.DownloadClientItemProperties;
import ru.elrinex.middleware.adm.client.rest.RestParams;
import ru.elrinex.middleware.api.admin.resource.signature.ProviderKeyResource;
import ru.elrinex.middleware.model.report.DownloadClientItem;

/**
 * The provisioning signature key pairs of the provider in the provider editor: the key history
 * (newest first), each key with a link to its zip (public.key and private.key), and an upload of a
 * new key pair zip.
 * <p>
 * The provider comes with {@link ProviderChangedEvent} on the event bus. The widget listens from its
 * creation until it is detached (its editor window closed) and loads only while attached: an event
 * that comes earlier is loaded on attach. Until a saved provider is known the upload is disabled.
 * <p>
 * Not an editor (it is a field of the provider editor view that the driver must skip).
 */
public class ProviderKeyWidget extends VerticalLayoutContainer {

    /**
     * The multipart part the server reads the zip from.
     */
    public static final String IMPORT_FILE_FIELD = "file";

    /**
     * The value for the file input's accept attribute: the zip extension and its MIME type,
     * comma-separated.
     */
    private static final String ACCEPT = ".zip,application/zip";

    interface LinkTemplate extends SafeHtmlTemplates {
        /**
         * SafeHtmlTemplates escapes the String argument, and the href must be a SafeUri, so the
         * link markup needs no manual escaping.
         */
        @Template("<a href=\"{0}\" target=\"_blank\">{1}</a>")
        SafeHtml link(SafeUri href, String text);
    }

    private static final LinkTemplate LINK_TEMPLATE = GWT.create(LinkTemplate.class);

    private final EventBus eventBus;
    private final AdmMessages messages;
    private final ResourceDelegate<ProviderKeyResource> providerKeyResourceDelegate;
    private final RestParams restParams;

    private final ListStore<DownloadClientItem> store;
    private final Grid<DownloadClientItem> grid;
    private final FormPanel importForm;
    private final FileUploadField importFile;

    /**
     * Kept so onUnload can remove the handler. It is null while detached, which tells onLoad to
     * register again.
     */
    private HandlerRegistration providerChangedRegistration;
    /**
     * The provider whose keys are shown. It is null until an event names a saved provider, and
     * again after an event names none.
     */
    private Integer providerId;
    /**
     * Set when an event comes while detached; onLoad then runs the deferred load once.
     */
    private boolean loadPending = false;

    @Inject
    public ProviderKeyWidget(EventBus eventBus, AdmMessages messages, DownloadClientItemProperties properties,
                             ResourceDelegate<ProviderKeyResource> providerKeyResourceDelegate, RestParams restParams) {
        this.eventBus = eventBus;
        this.messages = messages;
        this.providerKeyResourceDelegate = providerKeyResourceDelegate;
        this.restParams = restParams;

        // import: choosing a file uploads it at once
        importFile = new FileUploadField();
        // The form field's name must be IMPORT_FILE_FIELD, the part the server reads the zip from.
        importFile.setName(IMPORT_FILE_FIELD);
        importFile.setAllowBlank(false);
        // The change handler submits at once, so there is no separate upload button.
        importFile.addChangeHandler(event -> submitImport());
        // Applied here once, and again after every upload, because clearing the field replaces its
        // input element.
        setAccept();
        FieldLabel importLabel = new FieldLabel(importFile, messages.providerKeyPairZip());
        importLabel.setLabelWidth(200);

        importForm = new FormPanel();
        importForm.setEncoding(FormPanel.Encoding.MULTIPART);
        importForm.setMethod(FormPanel.Method.POST);
        importForm.setWidget(importLabel);
        // Completion goes to onImportComplete, which also reloads the list.
        importForm.addSubmitCompleteHandler(this::onImportComplete);
        // Starts disabled, because the import URL needs a provider id, which arrives only with an
        // event.
        setImportEnabled(false);

        // key history
        store = new ListStore<>(properties.key());
        ColumnConfig<DownloadClientItem, String> dateColumn =
                new ColumnConfig<>(properties.text(), 200, messages.providerKeyPairCreateDate());
        // IdentityValueProvider hands the whole row to the cell, which needs both the download URL
        // and the item id to build the link. "keyPair" is only the column's path.
        ColumnConfig<DownloadClientItem, DownloadClientItem> linkColumn =
                new ColumnConfig<>(new IdentityValueProvider<DownloadClientItem>("keyPair"), 200, messages.providerKeyPair());
        linkColumn.setSortable(false);
        linkColumn.setMenuDisabled(true);
        linkColumn.setCell(new AbstractCell<DownloadClientItem>() {
            @Override
            public void render(Context context, DownloadClientItem item, SafeHtmlBuilder sb) {
                if (item != null) {
                    sb.append(LINK_TEMPLATE.link(UriUtils.fromString(getExportUrl(item)), "zip"));
                }
            }
        });
        List<ColumnConfig<DownloadClientItem, ?>> columns = new ArrayList<>();
        columns.add(dateColumn);
        columns.add(linkColumn);
        grid = new Grid<>(store, new ColumnModel<>(columns));
        // Force fit stretches the two columns across the grid's width instead of keeping the given
        // widths.
        grid.getView().setForceFit(true);
        grid.addRowDoubleClickHandler(event -> {
            // A double click opens the same URL as the row's zip link, in a new window.
            DownloadClientItem item = store.get(event.getRowIndex());
            if (item != null) {
                Window.open(getExportUrl(item), "_blank", "");
            }
        });

        // The form spans the full width at its natural height; the grid fills the remaining
        // height.
        add(importForm, new VerticalLayoutData(1, -1, new Margins(10, 10, 10, 10)));
        add(grid, new VerticalLayoutData(1, 1));

        // Registered in the constructor, so an event fired before the widget is attached still
        // sets the provider.
        providerChangedRegistration = eventBus.addHandler(ProviderChangedEvent.TYPE, this::onProviderChanged);
    }

    private void onProviderChanged(ProviderChangedEvent event) {
        // A null provider clears providerId, so the load that follows just empties the list and
        // the upload is disabled.
        providerId = event.getProvider() == null ? null : event.getProvider().getId();
        setImportEnabled(providerId != null);
        // A request is sent only while the widget is attached. For example, an event that comes
        // before the editor window is shown sets loadPending, and onLoad loads then.
        if (isAttached()) {
            load();
        } else {
            loadPending = true;
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The registration is null only after onUnload, so a widget shown again resumes listening
        // without adding a second handler.
        if (providerChangedRegistration == null) {
            providerChangedRegistration = eventBus.addHandler(ProviderChangedEvent.TYPE, this::onProviderChanged);
        }
        if (loadPending) {
            load();
        }
    }

    @Override
    protected void onUnload() {
        // A closed editor's widget stops listening, so it neither loads for other editors nor stays
        // referenced by the event bus.
        if (providerChangedRegistration != null) {
            providerChangedRegistration.removeHandler();
            providerChangedRegistration = null;
        }
        super.onUnload();
    }

    /**
     * Reloads the key history of the current provider; without one the list is just emptied.
     */
    public void load() {
        // The flag is cleared first so a later onLoad doesn't repeat this load. The store is
        // emptied before the request, so the previous provider's keys never show against the new
        // one.
        loadPending = false;
        store.clear();
        if (providerId == null) {
            return;
        }
        grid.mask(messages.loadingMaskText());
        // On failure the grid is only unmasked and stays empty; on success a null result also
        // leaves it empty.
        providerKeyResourceDelegate.withCallback(new AsyncCallback<List<DownloadClientItem>>() {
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
        }).list(providerId);
    }

    private void submitImport() {
        String fileName = importFile.getValue();
        // Nothing is submitted without a provider or a chosen file, for example when the change
        // comes from the field being cleared.
        if (providerId == null || fileName == null || fileName.isEmpty()) {
            return;
        }
        // The action is set on every submit, because the provider can change between uploads.
        importForm.setAction(getImportUrl(providerId));
        // The whole widget is masked while saving, not just the grid, so no second file can be
        // chosen before the reply comes.
        mask(messages.savingMaskText());
        importForm.submit();
    }

    /**
     * The form posts into a hidden frame, so only the reply body is known: a reply that reads like
     * an error page or an exception is shown. The list is reloaded in any case.
     */
    private void onImportComplete(SubmitCompleteEvent event) {
        unmask();
        // The file input is recreated, so the same file can be chosen again.
        importFile.clear();
        setAccept();

        String results = event.getResults();
        if (results != null) {
            String lowerCase = results.toLowerCase();
            // Only a reply containing "error" or "exception", in any letter case, is reported. An
            // empty or null reply shows nothing.
            if (lowerCase.contains("error") || lowerCase.contains("exception")) {
                // Tags become spaces and runs of whitespace collapse, so "<h1>Error</h1><p>Bad
                // zip</p>" becomes "Error Bad zip". The text is then escaped so it is displayed as
                // plain text.
                String text = results.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                new AlertMessageBox(messages.warning(), SafeHtmlUtils.htmlEscape(text)).show();
            }
        }
        // The list reloads after every submit, successful or not, so a newly imported key shows at
        // once.
        load();
    }

    private void setImportEnabled(boolean enabled) {
        // The form and the field are toggled together, so the file chooser can't be opened while
        // the form is disabled.
        importForm.setEnabled(enabled);
        importFile.setEnabled(enabled);
    }

    private void setAccept() {
        // The file input is the field's first child; the browser then offers zip files first.
        Element fileInput = importFile.getElement().getFirstChildElement();
        if (fileInput != null) {
            fileInput.setAttribute("accept", ACCEPT);
        }
    }

    /**
     * Where the server exports the key pair: the URL the list item carries (a server-absolute
     * path), else the resource's EXPORT path.
     */
    private String getExportUrl(DownloadClientItem item) {
        String downloadUrl = item.getDownloadUrl();
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            // replace binds to EXPORT before the concatenation with PATH, so only EXPORT's
            // placeholders are filled. For example, providerId 7 and item id 3 turn "{providerId}"
            // into "7" and "{id}" into "3".
            downloadUrl = ProviderKeyResource.PATH + ProviderKeyResource.EXPORT
                    .replace("{providerId}", String.valueOf(providerId))
                    .replace("{id}", String.valueOf(item.getId()));
        }
        // An absolute http or https URL is used unchanged. Every other URL, the fallback included,
        // gets the REST base path in front.
        if (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://")) {
            return downloadUrl;
        }
        return restParams.getPath() + downloadUrl;
    }

    private String getImportUrl(Integer providerId) {
        // Built as the REST base path, then PATH, then IMPORT with its provider placeholder
        // filled; providerId 7 turns "{providerId}" into "7".
        return restParams.getPath() + ProviderKeyResource.PATH
                + ProviderKeyResource.IMPORT.replace("{providerId}", String.valueOf(providerId));
    }
}
