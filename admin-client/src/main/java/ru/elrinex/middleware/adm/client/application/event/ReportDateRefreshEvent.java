/*
 * GWT event naming whose monthly reports to list. Each constructor fills one field and nulls the
 * other, so a handler tells the cases apart by which getter returns non-null.
 */
package ru.elrinex.middleware.adm.client.application.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.RightHolder;

/**
 * Asks the report month grid to show the months with a monthly account report for a saved
 * provider or a saved rights holder. Exactly one of the two is set.
 */
public class ReportDateRefreshEvent extends GwtEvent<ReportDateRefreshEvent.ReportDateRefreshHandler> {

    /**
     * Shared by all instances; getType exposes it for adding handlers.
     */
    public static final Type<ReportDateRefreshHandler> TYPE = new Type<>();

    public interface ReportDateRefreshHandler extends EventHandler {
        void onReportDateRefresh(ReportDateRefreshEvent event);
    }

    private final Provider provider;
    private final RightHolder rightHolder;

    /**
     * A null provider here leaves both fields null, and then neither getter identifies a recipient
     * of reports.
     */
    public ReportDateRefreshEvent(Provider provider) {
        this.provider = provider;
        this.rightHolder = null;
    }

    /**
     * The rights holder counterpart: the provider field is fixed to null.
     */
    public ReportDateRefreshEvent(RightHolder rightHolder) {
        this.provider = null;
        this.rightHolder = rightHolder;
    }

    public static Type<ReportDateRefreshHandler> getType() {
        return TYPE;
    }

    /**
     * The provider whose reports are asked for, or null for a rights holder's.
     */
    public Provider getProvider() {
        return provider;
    }

    /**
     * The rights holder whose reports are asked for, or null for a provider's.
     */
    public RightHolder getRightHolder() {
        return rightHolder;
    }

    @Override
    public Type<ReportDateRefreshHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ReportDateRefreshHandler handler) {
        // Every registered handler receives this same instance, with both fields as the
        // constructor set them.
        handler.onReportDateRefresh(this);
    }
}
