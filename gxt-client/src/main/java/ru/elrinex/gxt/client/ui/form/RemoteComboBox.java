/*
 * A combo box that pages its options from a REST CRUD resource through a RestPagingLoader built
 * around the given resource delegate. After a short delay, typed text becomes a wildcard contains
 * filter on filterField. The nested Cell joins it with the extra filters registered through
 * addFilterConfig. Each installed loader is bound to the store and to the cell's paging toolbar,
 * and a handler shows that toolbar only when more results exist than one page holds. Setting the
 * sort field or direction builds and installs a fresh loader, which reads those settings back from
 * the box.
 */
package ru.elrinex.gxt.client.ui.form;

import com.google.gwt.core.client.GWT;
import com.google.gwt.text.shared.SafeHtmlRenderer;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.loader.FilterConfig;
import com.sencha.gxt.data.shared.loader.LoadEvent;
import com.sencha.gxt.data.shared.loader.LoadHandler;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.form.ComboBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ru.elrinex.gxt.client.data.loader.LoadConfig;
import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.dispatch.rest.RestProxy;
import ru.elrinex.gxt.client.util.FilterConfigFactory;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public abstract class RemoteComboBox<T, ID, R extends AbstractCrudResource<T, ID>> extends ComboBox<T> {

    /**
     * Keeps the extra filters and a reference to its box, which getParams needs to read the filter
     * field; configure sets that reference at the end of construction.
     */
    static class Cell<T> extends ComboBoxCell<T> {

        RemoteComboBox comboBox;
        Set<FilterConfig> extraFilters = new HashSet<FilterConfig>();

        Cell(ListStore<T> store, LabelProvider<? super T> labelProvider) {
            super(store, labelProvider);
        }

        Cell(ListStore<T> store, LabelProvider<? super T> labelProvider, SafeHtmlRenderer<T> renderer) {
            super(store, labelProvider, renderer);
        }

        public void setComboBox(RemoteComboBox comboBox) {
            this.comboBox = comboBox;
        }

        /**
         * Replaces the query filters with a "contains" filter on the filter field plus the extra filters.
         */
        @Override
        protected LoadConfig getParams(String query) {
            // The cast relies on the loader working with LoadConfig; the filter list is cleared on
            // every query, so text filters from earlier queries never pile up.
            LoadConfig params = (LoadConfig) super.getParams(query);
            GWT.log("Combo params: " + params);
            params.getFilters().clear();

            // Example: query "ab" on filter field "name" adds a contains filter with value "*ab*"
            // of type string; a null or empty query adds no text filter, leaving only the extra
            // filters.
            if (query != null && !query.isEmpty()) {
                FilterConfig filterConfig = FilterConfigFactory.createFilterConfig(comboBox.getFilterField(), "contains", "*" + query + "*", "string");
                params.getFilters().add(filterConfig);
            }
            params.getFilters().addAll(getFilterConfigs());
            return params;
        }

        Set<FilterConfig> getFilterConfigs() {
            return extraFilters;
        }

        void addFilterConfig(FilterConfig filterConfig) {
            extraFilters.add(filterConfig);
        }
    }

    /**
     * These statics are not final and are read in configure, so changing them affects only boxes
     * built afterwards.
     */
    public static int MIN_CHARS = 2;
    public static int QUERY_DELAY = 200;

    private String filterField;
    private String sortField;
    private SortDir sortDir = SortDir.ASC;
    private ResourceDelegate<R> resourceDelegate;

    protected RemoteComboBox(ModelKeyProvider<T> keyProvider, LabelProvider<T> labelProvider, ResourceDelegate<R> resourceDelegate) {
        // Each constructor gives the cell its own ListStore keyed by keyProvider, which
        // configureLoader later binds to the loader.
        super(new RemoteComboBox.Cell<T>(new ListStore<T>(keyProvider), labelProvider));
        configure(resourceDelegate);
    }

    protected RemoteComboBox(ModelKeyProvider<T> keyProvider, LabelProvider<T> labelProvider, ResourceDelegate<R> resourceDelegate, SafeHtmlRenderer<T> renderer) {
        super(new RemoteComboBox.Cell<T>(new ListStore<T>(keyProvider), labelProvider, renderer));
        configure(resourceDelegate);
    }

    private void configure(ResourceDelegate<R> resourceDelegate) {
        this.resourceDelegate = resourceDelegate;

        setForceSelection(true);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        // sortField is still null at this point; the loader reads sort settings through overridden
        // getters, which return the box's current fields.
        setLoader(createLoader());
        setMinChars(MIN_CHARS);
        setQueryDelay(QUERY_DELAY);
        getCell().setComboBox(this);
    }

    @Override
    public Cell<T> getCell() {
        // Both constructors pass a RemoteComboBox.Cell to super, which this cast depends on.
        return (RemoteComboBox.Cell<T>) super.getCell();
    }

    public void addFilterConfig(FilterConfig filterConfig) {
        getCell().addFilterConfig(filterConfig);
    }

    /**
     * Returns the cell's live set, so changes made through it alter later queries; entries are
     * deduplicated by FilterConfig equality.
     */
    public Set<FilterConfig> getFilterConfig() {
        return getCell().getFilterConfigs();
    }

    public String getFilterField() {
        return filterField;
    }

    public void setFilterField(String filterField) {
        this.filterField = filterField;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
        // Installing goes through setLoader, so the new loader gets its own store binding, toolbar
        // binding and page size.
        setLoader(createLoader());
    }

    public SortDir getSortDir() {
        return sortDir;
    }

    public void setSortDir(SortDir sortDir) {
        this.sortDir = sortDir;
        setLoader(createLoader());
    }

    /**
     * May be overridden to provide a different loader.
     */
    protected RestPagingLoader<T, ID, R> createLoader() {
        return createLoader(new RestProxy<T, ID, R>(resourceDelegate));
    }

    protected RestPagingLoader<T, ID, R> createLoader(RestProxy<T, ID, R> restProxy) {
        return new RestPagingLoader<T, ID, R>(restProxy) {

            @Override
            protected String getDefaultSortField() {
                return RemoteComboBox.this.getSortField();
            }

            @Override
            protected SortDir getDefaultSortDir() {
                return RemoteComboBox.this.getSortDir();
            }

            @Override
            protected LoadConfig prepareLoadConfig(LoadConfig config) {
                LoadConfig loadConfig = super.prepareLoadConfig(config);

                // extra filters
                loadConfig.setFilters(new ArrayList<FilterConfig>(getCell().getFilterConfigs()));

                return loadConfig;
            }

        };
    }

    /**
     * Wires the loader to this box's store and toolbar before handing it to ComboBox.
     */
    public void setLoader(RestPagingLoader<T, ID, R> loader) {
        configureLoader(loader);
        super.setLoader(loader);
    }

    /**
     * Unlike the sort setters, this also starts a load right away with the new proxy.
     */
    public void reloadData(RestProxy<T, ID, R> restProxy) {
        setLoader(createLoader(restProxy));
        getLoader().load();
    }

    private void configureLoader(RestPagingLoader<T, ID, R> loader) {
        loader.addLoadHandler(new LoadResultListStoreBinding<LoadConfig, T, PagingLoadResult<T>>(getStore()));
        // Reusing the last config keeps the limit and filters when the paging toolbar requests
        // another page.
        loader.setReuseLoadConfig(true);
        loader.addLoadHandler(new LoadHandler<LoadConfig, PagingLoadResult<T>>() {
            @Override
            public void onLoad(LoadEvent<LoadConfig, PagingLoadResult<T>> event) {
                // Example: limit 50 with 120 results in total shows the toolbar; a limit of 50
                // with 50 results hides it, since one page holds everything.
                if (event.getLoadConfig().getLimit() < event.getLoadResult().getTotalLength()) {
                    getCell().getPagingToolBar().show();
                } else {
                    getCell().getPagingToolBar().hide();
                }
            }
        });

        // Reads the last config before any load, so the loader must already provide one; its limit
        // becomes the cell's page size.
        getCell().setPageSize(loader.getLastLoadConfig().getLimit());
        // Starts hidden until the first load decides whether paging is needed.
        getCell().getPagingToolBar().hide();
        getCell().getPagingToolBar().bind(loader);
    }

}
