/*
 * Abstract GXT grid that is set up in two phases. First an inner Builder collects columns, filters
 * and an auto-expand column, then reconfigures the enclosing grid and creates its filter plugin.
 * After that, setLoader wires a REST paging loader into the filter plugin, the store and a delayed
 * loading mask. Rendering and loading grey out table rows that contain a false boolean cell, and
 * as an editor the grid exposes the store's contents as its list value.
 */
package ru.elrinex.gxt.client.ui.grid;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.editor.client.LeafValueEditor;
import com.google.inject.Inject;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.LoadHandler;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;
import com.sencha.gxt.widget.core.client.grid.filters.GridFilters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elrinex.gxt.client.data.NullSafeValueProvider;
import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.ui.cell.BooleanCell;
import ru.elrinex.gxt.client.ui.grid.filters.ImprovedFiltersPlugin;
import ru.elrinex.gxt.client.util.DeferredMaskTask;

public abstract class ImprovedGrid<T> extends Grid<T> implements
        LeafValueEditor<List<T>> {

    /**
     * Passed to the view as the auto-expand maximum only when Builder.apply runs, so changing it
     * afterwards has no effect until apply is called again.
     */
    private int autoExpandColumnWidth = 2000;
    private int deferredMaskDelay = 0;
    private ImprovedFiltersPlugin<T> filterPlugin;

    private GMessages messages;

    @Inject
    public void setMessages(GMessages messages) {
        this.messages = messages;
    }

    /**
     * Shows the mask with whatever text was last set on the task; onLoaderBeforeLoad sets the
     * loading text just before scheduling it.
     */
    protected DeferredMaskTask deferredMaskTask = new DeferredMaskTask() {
        @Override
        public void onExecute() {
            ImprovedGrid.this.mask(getText());
        }
    };

    public int getAutoExpandColumnWidth() {
        return autoExpandColumnWidth;
    }

    public void setAutoExpandColumnWidth(int autoExpandColumnWidth) {
        this.autoExpandColumnWidth = autoExpandColumnWidth;
    }

    public int getDeferredMaskDelay() {
        return deferredMaskDelay;
    }

    public void setDeferredMaskDelay(int deferredMaskDelay) {
        this.deferredMaskDelay = deferredMaskDelay;
    }

    /**
     * Non-static inner class, so each Builder is bound to the grid instance that created it and
     * apply reconfigures that grid; the grid argument is used only to initialise the filter
     * plugin.
     */
    public class Builder {

        private List<ColumnConfig<T, ?>> columns = new ArrayList<>();

        private List<Filter<T, ?>> filtersList = new ArrayList<>();
        private ValueProvider<T, ?> autoExpandColumn;

        /**
         * Builder resolves its own messages through GWT.create rather than the injected grid
         * field, so the default id header from addIdColumn does not depend on setMessages having
         * run.
         */
        private GMessages messages = GWT.create(GMessages.class);

        private final int DEFAULT_WIDTH_ID_COLUMN = 70;

        private <C> ColumnConfig<T, C> addColumn(ColumnConfig<T, C> column) {
            columns.add(column);
            return column;
        }

        /**
         * The row provider comes first, followed by the child providers in order, and the whole
         * chain goes to one NullSafeValueProvider; for example, an address provider followed by a
         * city provider gives a column whose value C is the city.
         */
        @SafeVarargs
        public final <C> ColumnConfig<T, C> addColumn(String header, int width, ValueProvider<T, ?> provider,
                ValueProvider<?, C>... childProviders) {
            List<ValueProvider<?, ?>> valueProviders = new ArrayList<ValueProvider<?, ?>>();
            valueProviders.add(provider);
            Collections.addAll(valueProviders, childProviders);

            NullSafeValueProvider<T, C> nullSafeValueProvider = new NullSafeValueProvider<>(valueProviders);

            ColumnConfig<T, C> columnConfig = new ColumnConfig<>(nullSafeValueProvider, width, header);
            columns.add(columnConfig);

            return columnConfig;
        }

        @Deprecated
        public <C> ColumnConfig<T, C> addColumn(ValueProvider<T, C> valueProvider, int width, String header) {
            return addColumn(new ColumnConfig<>(valueProvider, width, header));
        }

        public <C> ColumnConfig<T, C> addIdColumn(ValueProvider<T, C> valueProvider) {
            return addIdColumn(messages.id(), valueProvider);
        }

        public <C> ColumnConfig<T, C> addIdColumn(String header, ValueProvider<T, C> valueProvider) {
            // Id columns always get width 70, and setFixed keeps that width from being changed by
            // resizing.
            ColumnConfig<T, C> columnConfig = new ColumnConfig<>(valueProvider, DEFAULT_WIDTH_ID_COLUMN, header);
            columnConfig.setFixed(true);
            return addColumn(columnConfig);
        }

        public <C extends Boolean> ColumnConfig<T, C> addEnabledColumn(String header, int width, ValueProvider<T, C> valueProvider) {
            ColumnConfig<T, C> columnConfig = new ColumnConfig<>(valueProvider, width, header);

            BooleanCell<C> booleanCell = new BooleanCell<>(columnConfig);
            columnConfig.setCell(booleanCell);

            return addColumn(columnConfig);
        }

        public Filter<T, ?> addFilter(Filter<T, ?> filter) {
            filtersList.add(filter);
            return filter;
        }

        public void setAutoExpandColumn(ValueProvider<T, ?> autoExpandColumn) {
            this.autoExpandColumn = autoExpandColumn;
        }

        public void apply(ImprovedGrid<T> grid) {
            // Replaces the column model with every column added so far and keeps the current
            // store; the auto-expand column is then looked up by its provider's path, so that path
            // must match a configured column.
            ImprovedGrid.this.reconfigure(ImprovedGrid.this.getStore(), new ColumnModel<>(columns));

            if (autoExpandColumn != null) {
                ImprovedGrid.this.getView().setAutoExpandColumn(ImprovedGrid.this.getColumnModel().findColumnConfig(autoExpandColumn.getPath()));
            }
            ImprovedGrid.this.getView().setAutoExpandMax(autoExpandColumnWidth);

            // Each apply creates a fresh plugin and registers every collected filter;
            // setLocal(false) makes filtering go through the loader instead of the local store.
            ImprovedGrid.this.filterPlugin = new ImprovedFiltersPlugin<>();
            filtersList.forEach(filterPlugin::addFilter);
            ImprovedGrid.this.filterPlugin.initPlugin(grid);
            ImprovedGrid.this.filterPlugin.setLocal(false);
        }
    }

    public ImprovedGrid(ModelKeyProvider<T> key) {
        // Starts with an empty column model so the Builder can supply the real columns later;
        // forceFit stretches the columns to fill the grid width.
        super(new ListStore<T>(key), new ColumnModel<T>(new ArrayList<ColumnConfig<T, ?>>()));
        getView().setForceFit(true);
    }

    @Override
    public RestPagingLoader<T, ?, ?> getLoader() {
        return (RestPagingLoader) super.getLoader();
    }

    /**
     * Sets the loader and binds its load results to the store ({@link LoadResultListStoreBinding})
     *
     * @param loader loader
     */
    public void setLoader(RestPagingLoader<T, ?, ?> loader) {
        // Dereferences filterPlugin, which is assigned only in Builder.apply, so apply must run
        // before this method.
        filterPlugin.setLoader(loader);

        loader.addBeforeLoadHandler(event -> onLoaderBeforeLoad());
        loader.addLoadExceptionHandler(event -> onLoaderLoadException());

        // Each load result replaces the store's contents through the binding.
        loader.addLoadHandler((LoadHandler) new LoadResultListStoreBinding(store));

        super.setLoader(loader);
    }

    public GridFilters<T> getFilterPlugin() {
        return filterPlugin;
    }

    protected void onLoaderBeforeLoad() {
        // Schedules the mask instead of showing it directly; onLoaderLoadException and
        // onLoadLoader cancel the pending task and remove the mask.
        if (isLoadMask()) {
            deferredMaskTask.setText(messages.loadingMaskText());
            deferredMaskTask.delay(deferredMaskDelay);
        }
    }

    protected void onLoaderLoadException() {
        if (isLoadMask()) {
            deferredMaskTask.cancel();
            unmask();
        }
    }

    protected void onLoadLoader() {
        if (isLoadMask()) {
            deferredMaskTask.cancel();
            unmask();
        }
        applyDisableStyleToRow();
    }

    @Override
    protected void onAfterRenderView() {
        super.onAfterRenderView();
        applyDisableStyleToRow();
    }

    protected void applyDisableStyleToRow() {
        BooleanCell.CellResource.INSTANCE.cellStyle().ensureInjected();
        // Scans every td in the whole document, not just this grid, so rows of other grids with
        // false boolean cells are greyed too; ensureInjected makes sure the CSS classes exist
        // before they are applied.
        NodeList<Element> elements = Document.get().getElementsByTagName("td");
        for (int i = 0; i < elements.getLength(); i++) {
            if (elements.getItem(i).getClassName().contains(BooleanCell.CellResource.INSTANCE.cellStyle().booleanCellFalse())) {
                elements.getItem(i).getParentElement().addClassName(BooleanCell.CellResource.INSTANCE.cellStyle().greyRow());
            }
        }
    }

    @Override
    public void setValue(List<T> value) {
        // Writing the value replaces all rows in the store, and reading it returns the store's
        // current items.
        getStore().replaceAll(value);
    }

    @Override
    public List<T> getValue() {
        return getStore().getAll();
    }
}
