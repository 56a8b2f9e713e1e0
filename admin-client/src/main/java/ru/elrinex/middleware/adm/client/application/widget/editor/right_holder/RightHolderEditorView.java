/*
 * Edits a RightHolder by binding the UiBinder fields to the bean through the injected editor
 * driver. At construction the report tab is pulled out of the tab panel. An asynchronous
 * enableAccountByRightHolder REST call puts it back only when the server answers true. Editing a
 * saved right holder fires a ReportDateRefreshEvent carrying it on the shared event bus. The
 * window heading depends on whether the entity has an id yet.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.right_holder;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.TabItemConfig;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.event.ReportDateRefreshEvent;
import ru.elrinex.middleware.adm.client.application.ui.grid.report.ReportDateGrid;
import ru.elrinex.middleware.api.admin.resource.report.ReportResource;
import ru.elrinex.middleware.model.RightHolder;

public class RightHolderEditorView extends AbstractEditorView<RightHolder, Integer>  {

    @UiField
    TextField rightholderName;

    @UiField
    TextArea rightholderComment;

    /**
     * Provided field, so UiBinder uses the injected grid instead of creating one; it must be
     * assigned before createAndBindUi runs.
     */
    @UiField(provided = true)
    ReportDateGrid reportGrid;

    @UiField
    TabPanel tabPanel;

	private AdmMessages messages;

    private final EventBus eventBus;

    interface Binder extends UiBinder<Widget, RightHolderEditorView> {}
    interface Driver extends SimpleBeanEditorDriver<RightHolder, RightHolderEditorView> {}

    /**
     * Zero-based position of the report tab as laid out by the template, so it is the second tab.
     */
    private static final int REPORT_TAB_PANEL_INDEX = 1;

	@Inject
	public RightHolderEditorView(final Driver driver, final EventBus eventBus,
                                 final Binder binder, AdmMessages messages,
                                 ReportDateGrid reportDateGrid,
                                 ResourceDelegate<ReportResource> reportResourceResourceDelegate) {
		super(eventBus, driver);
        this.reportGrid = reportDateGrid;
        this.messages = messages;
        this.eventBus = eventBus;
		// The UI must be built first, because the driver reads the bound @UiField editors during
		// initialize.
		initWidget(binder.createAndBindUi(this));
		driver.initialize(this);

        // The tab widget and its config are captured before removal, so the same widget can be
        // re-added later with its original title.
        Widget reportTab = tabPanel.getWidget(REPORT_TAB_PANEL_INDEX);
        TabItemConfig tabItemConfig = tabPanel.getConfig(reportTab);

        //Скрыть вкладку
        tabPanel.remove(REPORT_TAB_PANEL_INDEX);
        (reportResourceResourceDelegate.
                withCallback(new AsyncCallback<Boolean>() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(Boolean res) {
                        // Until this callback answers true, the tab stays removed.
                        if (res) {
                            // add appends the tab at the end of the panel, using only the saved
                            // title text.
                            tabPanel.add(reportTab, tabItemConfig.getText());
                        }
                    }
                })
        ).enableAccountByRightHolder();
	}

    @Override
    public void edit(RightHolder rightHolder) {
        super.edit(rightHolder);
        // A new, unsaved right holder has no id, so no refresh event is fired for it.
        if (rightHolder.getId() != null) {
            eventBus.fireEvent(new ReportDateRefreshEvent(rightHolder));
        }
    }


    @Override
	public String getWindowHeading(RightHolder entity) {
		// A null id means the entity has not been saved yet; otherwise, with id 7 and name "Acme",
		// the heading is messages.rightHolder() followed by "[7]: Acme".
		if (entity.getId() == null) {
            return messages.newRightHolder();
		} else {
            return messages.rightHolder()
                    + "[" + entity.getId() + "]: " + entity.getRightholderName();
		}
	}
		
}
