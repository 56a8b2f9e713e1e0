/*
 * A dual list whose left side is filled from a REST CRUD resource by a paging loader each time the
 * widget is attached, and whose right side holds the field's value. Items move by drag and drop,
 * by the buttons or by a double click. Both stores sort locally by the sort value provider.
 * Whenever the left store's data changes, items already on the right are removed from it by key,
 * so no item shows on both sides. The constructor also rebuilds the layout with a label above each
 * list and a spacer above the buttons, and the label and mask texts come from the injected
 * messages.
 */
package ru.elrinex.gxt.client.ui.form;

import com.google.gwt.cell.client.TextCell;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.event.StoreDataChangeEvent;
import com.sencha.gxt.data.shared.loader.BeforeLoadEvent;
import com.sencha.gxt.data.shared.loader.FilterConfig;
import com.sencha.gxt.data.shared.loader.LoadEvent;
import com.sencha.gxt.data.shared.loader.LoadExceptionEvent;
import com.sencha.gxt.data.shared.loader.LoadHandler;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.form.DualListField;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.data.loader.LoadConfig;
import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.dispatch.rest.RestProxy;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public abstract class RemoteDualListField<T, ID, R extends AbstractCrudResource<T, ID>> extends DualListField<T, String> {

    /**
     * Masks the left view with the loading text while a request runs and unmasks it on success or
     * failure; each step does nothing while loadMask is false.
     */
    private class LoaderListener implements LoadHandler<LoadConfig, PagingLoadResult<T>>,
        BeforeLoadEvent.BeforeLoadHandler<LoadConfig>,
        LoadExceptionEvent.LoadExceptionHandler<LoadConfig> {

        @Override
        public void onLoad(LoadEvent<LoadConfig, PagingLoadResult<T>> event) {
            if (isLoadMask()) {
                getFromView().unmask();
            }
        }

        @Override
        public void onBeforeLoad(BeforeLoadEvent<LoadConfig> event) {
            if (isLoadMask()) {
                getFromView().mask(messages.loadingMaskText());
            }
        }

        @Override
        public void onLoadException(LoadExceptionEvent<LoadConfig> event) {
            if (isLoadMask()) {
                getFromView().unmask();
            }
        }

    }

    RestPagingLoader<T, ID, R> loader;
    ModelKeyProvider<T> keyProvider;
    ValueProvider<T, String> valueProvider;
    /**
     * A live list read on every load; prepareLoadConfig copies it into each config.
     */
    List<FilterConfig> extraFilters = new ArrayList<FilterConfig>();
    private boolean loadMask = false;
    private RemoteDualListField<T, ID, R>.LoaderListener loaderListener = new LoaderListener();
    private GMessages messages;
    protected FieldLabel fromLabel = new FieldLabel();
    protected FieldLabel toLabel = new FieldLabel();

    public RemoteDualListField(ModelKeyProvider<T> keyProvider, ValueProvider<T, String> valueProvider, ResourceDelegate<R> resourceDelegate) {
        // Both stores use the same key provider, so onFromStoreDataChanged can match items across
        // the two sides by key.
        super(new ListStore<T>(keyProvider), new ListStore<T>(keyProvider), valueProvider, new TextCell());
        this.keyProvider = keyProvider;
        this.valueProvider = valueProvider;

        loader = new RestPagingLoader<T, ID, R>(new RestProxy<T, ID, R>(resourceDelegate)) {

            @Override
            protected String getDefaultSortField() {
                // Uses the path of the sort value provider as the default sort field, which by
                // default is the display value provider.
                return getSortValueProvider().getPath();
            }

            @Override
            protected SortDir getDefaultSortDir() {
                return RemoteDualListField.this.getSortDir();
            }

            @Override
            protected LoadConfig prepareLoadConfig(LoadConfig config) {
                LoadConfig loadConfig = super.prepareLoadConfig(config);

                // extra filters
                loadConfig.getFilters().clear();
                // The config's filters end up as a copy of the extra filters list.
                loadConfig.setFilters(new ArrayList<FilterConfig>(getExtraFilters()));
                return loadConfig;
            }
        };
        loader.setReuseLoadConfig(true);
        loader.addLoadHandler(new LoadResultListStoreBinding<LoadConfig, T, PagingLoadResult<T>>(getFromStore()));
        loader.addBeforeLoadHandler(loaderListener);
        loader.addLoadExceptionHandler(loaderListener);
        loader.addLoadHandler(loaderListener);
        getFromView().setLoader(loader);
        setEnableDnd(true);
        setMode(Mode.APPEND);
        // With remote sort off, the order shown comes from the local sort infos added to both
        // stores below.
        loader.setRemoteSort(false);

        // getSortValueProvider and getSortDir are called here during construction, so subclass
        // overrides run before the subclass's own fields are set.
        getFromStore().addSortInfo(new Store.StoreSortInfo<T>(getSortValueProvider(), getSortDir()));
        getToStore().addSortInfo(new Store.StoreSortInfo<T>(getSortValueProvider(), getSortDir()));

        // A double click moves the selection like the arrow buttons: from the left view to the
        // right, and from the right view to the left.
        getFromView().addHandler(this::onFromDoubleClick, DoubleClickEvent.getType());
        getToView().addHandler(this::onToDoubleClick, DoubleClickEvent.getType());

		// Label wrap.
		HorizontalPanel panel = (HorizontalPanel) getWidget();
		// Adding a view to a vertical panel detaches it from the horizontal one; with the children
		// left view, buttons, right view, the left wrapper goes in at 0 and the right one at 2,
		// after the buttons, keeping the original order.
		wrapSidePanel(fromLabel, 0, getFromView(), panel);
		wrapSidePanel(toLabel, 2, getToView(), panel);
		wrapButtonPanel(panel);

		getFromStore().addStoreDataChangeHandler(this::onFromStoreDataChanged);
	}

    /**
     * Leaves room for the side labels.
     */
    @Override
    protected void onResize(int width, int height) {
        // Example: height 300 with a 20px label leaves 280 for the lists.
        height -= fromLabel.getOffsetHeight();

        super.onResize(width, height);
    }

    @Inject
    public void setMessages(GMessages messages) {
        this.messages = messages;
        toLabel.setText(messages.assigned());
        fromLabel.setText(messages.available());
    }

    public boolean isLoadMask() {
        return loadMask;
    }

    public void setLoadMask(boolean loadMask) {
        this.loadMask = loadMask;
    }

    public RestPagingLoader<T, ID, R> getLoader() {
        return loader;
    }

    protected void onFromDoubleClick(DoubleClickEvent event) {
        onRight();
    }

    protected void onToDoubleClick(DoubleClickEvent event) {
        onLeft();
    }

    protected void onFromStoreDataChanged(StoreDataChangeEvent<T> event) {
        List<T> toStoreItems = getToStore().getAll();

        for (T toItem : toStoreItems) {
            int foundCount = 0;
            // Example: with keys 3 and 7 on the right and a load of keys 1, 3 and 5, only 1 and 5
            // stay on the left; key 7 is not found, so nothing is removed or committed for it.
            T found = getFromStore().findModelWithKey(keyProvider.getKey(toItem));
            if (found != null) {
                foundCount++;
                getFromStore().remove(found);
            }
            if (foundCount > 0) {
                getFromStore().commitChanges();
            }
        }
    }

    protected ValueProvider<T, String> getValueProvider() {
        return valueProvider;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Runs on every attach, so each attach refills the left list from the server.
        loader.load();
    }

    @Override
    public void setValue(List<T> value) {
        // Fills the right list with the given items before the field records the value.
        getToStore().replaceAll(value);
        super.setValue(value);
    }

    //******************************************************* UTILS ****************************************************

    protected ValueProvider<T, String> getSortValueProvider() {
        return getValueProvider();
    }

    /**
     * Override this together with getSortValueProvider to change the ordering used both for local
     * store sorting and for the loader's default sort.
     */
    protected SortDir getSortDir() {
        return SortDir.ASC;
    }

    /**
     * Puts the label above the list view in a vertical panel inserted at the given index.
     */
    private void wrapSidePanel(FieldLabel label, int beforeIndex, ListView<T, String> view, HorizontalPanel panel) {
        VerticalPanel childPanel = new VerticalPanel();
        childPanel.add(label);
        childPanel.add(view);
        panel.insert(childPanel, beforeIndex);
    }

    private void wrapButtonPanel(HorizontalPanel panel) {
        VerticalPanel btnPanel = new VerticalPanel();

        FieldLabel spacer = new FieldLabel();
        // The spacer is as tall as the left label so the buttons start level with the lists.
        spacer.setHeight(fromLabel.getOffsetHeight(true));
        spacer.setWidth(1);

        btnPanel.add(spacer);
        btnPanel.add(panel.getWidget(1));
        panel.insert(btnPanel, 1);
    }

    //******************************************************* FILTERS **************************************************

    public List<FilterConfig> getExtraFilters() {
        return extraFilters;
    }

    /**
     * The filter applies from the next load on; nothing reloads here.
     */
    public void addExtraFilters(FilterConfig extraFilter) {
        extraFilters.add(extraFilter);
    }

}
