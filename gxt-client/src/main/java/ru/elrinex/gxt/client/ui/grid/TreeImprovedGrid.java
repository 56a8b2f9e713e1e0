/*
 * Wraps a GXT TreeGrid as a widget and as an editor of a list, built from the columns, filters and
 * key set on the inner Builder. Builder.apply creates or reconfigures the tree grid, sets the
 * auto-expand column and attaches a new ImprovedFiltersPlugin. setLoader must come after apply,
 * because it hands the loader to that plugin and hooks loader events to masking and store filling.
 * setValue rebuilds the tree from a flat list using the parent and children providers given to the
 * Builder, and getValue reads the nodes back from the tree store.
 */
package ru.elrinex.gxt.client.ui.grid;

import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.LeafValueEditor;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;
import com.sencha.gxt.widget.core.client.grid.filters.GridFilters;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elrinex.gxt.client.data.NullSafeValueProvider;
import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.ui.grid.filters.ImprovedFiltersPlugin;
import ru.elrinex.gxt.client.util.DeferredMaskTask;

public abstract class TreeImprovedGrid<T> implements IsWidget, LeafValueEditor<List<T>> {

  /**
   * Collects column and filter settings and applies them to the enclosing grid; as an inner class,
   * its constructor writes the parent and children providers straight into that grid.
   */
  public class Builder {
    private ColumnConfig<T, ?> treeColumn;
    private List<ColumnConfig<T, ?>> columns = new ArrayList<>();
    private List<Filter<T, ?>> filtersList = new ArrayList<>();
    private ValueProvider<T, ?> autoExpandColumn;
    private ModelKeyProvider<T> key;
    private GMessages messages = GWT.create(GMessages.class);
    /**
     * Width in pixels given to id columns when no width is passed.
     */
    private final int DEFAULT_WIDTH_ID_COLUMN = 50;

    public Builder(ModelKeyProvider<T> key, ValueProvider<T, T> parentColumn, ValueProvider<T, List<T>> childsColumn) {
      this.key = key;
      TreeImprovedGrid.this.parentColumn = parentColumn;
      TreeImprovedGrid.this.childsColumn = childsColumn;
    }

    public ModelKeyProvider<T> getKey() {
      return key;
    }

    public void setTreeColumn(ColumnConfig<T, ?> treeColumn) {
      this.treeColumn = treeColumn;
    }

    public ColumnConfig<T, ?> getTreeColumn() {
      return treeColumn;
    }

    public <C> ColumnConfig<T, C> addColumn(ColumnConfig<T, C> column) {
      columns.add(column);
      return column;
    }

    public <C> ColumnConfig<T, C> addColumn(ValueProvider<T, C> valueProviderColumn) {
      // Width and header keep the ColumnConfig defaults, since only the provider is given.
      return addColumn(new ColumnConfig(valueProviderColumn));
    }

    public <C> ColumnConfig<T, C> addIdColumn(ValueProvider<T, C> valueProvider, String header, int width) {
      return addColumn(new ColumnConfig<>(valueProvider, width, header));
    }

    public <C> ColumnConfig<T, C> addIdColumn(ValueProvider<T, C> valueProvider, String header) {
      return addIdColumn(valueProvider, header, DEFAULT_WIDTH_ID_COLUMN);
    }

    public <C> ColumnConfig<T, C> addIdColumn(ValueProvider<T, C> valueProvider) {
      // Header text comes from messages.id(), and the width from DEFAULT_WIDTH_ID_COLUMN.
      return addIdColumn(valueProvider, messages.id());
    }

    @SuppressWarnings("rawtypes")
    @SafeVarargs
    public final <C> ColumnConfig<T, C> addColumn(String header, int width, ValueProvider<T, ?> provider, ValueProvider<?, C>... childProviders) {
      // The list holds provider first, then each child provider in argument order: (p, c1, c2)
      // gives [p, c1, c2], and with no child providers it holds only p.
      List<ValueProvider<?, ?>> valueProviders = new ArrayList<>();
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

    public Filter<T, ?> addFilter(Filter<T, ?> filter) {
      filtersList.add(filter);
      return filter;
    }

    public void setAutoExpandColumn(ValueProvider<T, ?> autoExpandColumn) {
      this.autoExpandColumn = autoExpandColumn;
    }

    public void apply(TreeImprovedGrid<T> grid) {
      // Creates the tree grid on the first call; later calls only swap the column model and tree
      // column and keep the existing tree store.
      TreeImprovedGrid.this.reconfigure(getKey(), new ColumnModel(columns), treeColumn);
      if (autoExpandColumn != null) {
        // The column is found by the provider's path, so that path must match a ValueProvider
        // among the added columns.
        TreeImprovedGrid.this.treeGrid.getView().setAutoExpandColumn(TreeImprovedGrid.this.treeGrid.getColumnModel().findColumnConfig(autoExpandColumn.getPath()));
      }
      // Caps the auto-expanded column at autoExpandColumnWidth, which is 2000 unless changed
      // before apply.
      TreeImprovedGrid.this.treeGrid.getView().setAutoExpandMax(autoExpandColumnWidth);
      // Row double clicks do not toggle nodes; callers can react to them through
      // addRowDoubleClickHandler.
      TreeImprovedGrid.this.treeGrid.setExpandOnDoubleClick(false);

      // Each apply builds a new plugin, so an earlier plugin's filters and loader binding are not
      // carried over; call setLoader again after re-applying.
      TreeImprovedGrid.this.filterPlugin = new ImprovedFiltersPlugin<>();
      filtersList.forEach(TreeImprovedGrid.this.filterPlugin::addFilter);
      filterPlugin.initPlugin(grid.treeGrid);
      // Non-local mode leaves filtering to the loader's requests rather than to the store.
      filterPlugin.setLocal(false);
    }
  }

  private int autoExpandColumnWidth = 2000;
  /**
   * Delay handed to deferredMaskTask before the loading mask is shown; 0 by default.
   */
  private int deferredMaskDelay = 0;

  private ImprovedFiltersPlugin<T> filterPlugin;
  /**
   * When it runs, masks the tree grid with the text set in onLoaderBeforeLoad.
   */
  protected DeferredMaskTask deferredMaskTask = new DeferredMaskTask() {
    @Override
    public void onExecute() {
      treeGrid.mask(getText());
    }
  };

  private GMessages messages;

  private TreeGrid<T> treeGrid;
  private ValueProvider<T, T> parentColumn;
  private ValueProvider<T, List<T>> childsColumn;

  /**
   * Uses a new TreeStore keyed by key; force-fit makes the columns share the view width.
   */
  public void createGrid(ModelKeyProvider<T> key, ColumnModel<T> cm, ColumnConfig<T, ?> treeColumnConfig) {
    final TreeStore<T> store = new TreeStore<T>(key);
    treeGrid = new TreeGrid<T>(store, cm, treeColumnConfig);
    treeGrid.getView().setForceFit(true);
  }

  @Override
  public Widget asWidget() {
    return treeGrid;
  }

  @Inject
  public void setMessages(GMessages messages) {
    this.messages = messages;
  }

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

  @SuppressWarnings("unchecked")
  public RestPagingLoader<T, ?, ?> getLoader() {
    return (RestPagingLoader<T, ?, ?>) treeGrid.getLoader();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void setLoader(RestPagingLoader<T, ?, ?> loader) {
    // Requires a prior Builder.apply, because filterPlugin is null until then.
    filterPlugin.setLoader(loader);

    loader.addBeforeLoadHandler(event -> onLoaderBeforeLoad());

    loader.addLoadExceptionHandler(event -> onLoaderLoadException());

    // Registered before the unmask handler, so loaded results are written into the tree grid's
    // store.
    loader.addLoadHandler(new LoadResultListStoreBinding(treeGrid.getStore()));

    loader.addLoadHandler(event -> onLoadLoader());

    treeGrid.setLoader(loader);
  }

  public void reconfigure(ModelKeyProvider<T> key, ColumnModel<T> cm, ColumnConfig<T, ?> treeColumn) {
    if (treeGrid == null) {
      createGrid(key, cm, treeColumn);
    } else {
      treeGrid.reconfigure(treeGrid.getTreeStore(), cm, treeColumn);
    }
  }

  public GridFilters<T> getFilterPlugin() {
    return filterPlugin;
  }

  protected void onLoaderBeforeLoad() {
    // Only grids with load masking enabled schedule the mask; its text comes from the injected
    // messages, so setMessages must have run first.
    if (treeGrid.isLoadMask()) {
      deferredMaskTask.setText(messages.loadingMaskText());
      deferredMaskTask.delay(deferredMaskDelay);
    }
  }

  protected void onLoaderLoadException() {
    if (treeGrid.isLoadMask()) {
      // Cancels a pending mask and removes a shown one, so a failed load does not leave the grid
      // masked.
      deferredMaskTask.cancel();
      treeGrid.unmask();
    }
  }

  protected void onLoadLoader() {
    if (treeGrid.isLoadMask()) {
      deferredMaskTask.cancel();
      treeGrid.unmask();
    }
  }

  public TreeGrid<T> getTreeGrid() {
    return treeGrid;
  }

  @Override
  public void setValue(List<T> value) {
    treeGrid.getStore().clear();
    treeGrid.getTreeStore().clear();

    // Only items whose parent provider returns null become roots; any other item is placed only by
    // walking its ancestors' children lists. For example, A (parent null, children [B]) and B
    // (parent A) give root A with B beneath it. An item whose chain does not reach a root in value
    // is not shown, and a null value throws.
    for (T item : value) {
      if (parentColumn.getValue(item) == null) {
        getTreeGrid().getTreeStore().add(item);
        childRecursion(item);
      }
    }
  }

  /**
   * Adds each child under item, depth first; childsColumn must return a non-null list for item and
   * for every descendant.
   */
  public void childRecursion(T item) {
    TreeStore<T> store = getTreeGrid().getTreeStore();
    for (T child : childsColumn.getValue(item)) {
      store.add(item, child);
      if (!childsColumn.getValue(child).isEmpty()) {
        childRecursion(child);
      }
    }
  }

  @Override
  public List<T> getValue() {
    // Reads from the tree store, so the result reflects setValue and any later loader results.
    return treeGrid.getTreeStore().getAll();
  }

  public HandlerRegistration addRowDoubleClickHandler(RowDoubleClickEvent.RowDoubleClickHandler handler) {
    return treeGrid.addHandler(handler, RowDoubleClickEvent.getType());
  }
}
