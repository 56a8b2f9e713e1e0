/*
 * Adds UI handler storage and an optional drag-and-drop reordering mode to a grid view; the mode
 * is built only when the concrete subclass implements HasDragAndDropUIHandlers. The on/off toggle
 * switches between the normal paged view and an order mode that loads every row on one page,
 * sorted ascending by the ordering field, with dragging enabled. After each drop the rows are
 * renumbered in store order through orderingValueProvider, and the save button passes the whole
 * list to saveOrderedList. The subclass must call the three add...Handler methods to wire the drop
 * target and both buttons.
 */
package ru.elrinex.gxt.client.widget.grid;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.UiHandlers;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfoBean;
import com.sencha.gxt.dnd.core.client.DND;
import com.sencha.gxt.dnd.core.client.GridDragSource;
import com.sencha.gxt.dnd.core.client.GridDropTarget;
import com.sencha.gxt.widget.core.client.button.ToggleButton;
import com.sencha.gxt.widget.core.client.grid.filters.GridFilters;

import java.util.List;

import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.resources.icon.IconResources;
import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;

public abstract class AbstractGridViewWithUiHandlers<T, ID, G extends ImprovedGrid<T>, C extends UiHandlers> extends AbstractGridView<T, ID, G> implements HasUiHandlers<C> {

    private C uiHandlers;
    private GridDragSource<T> gridDragSource;
    private GridDropTarget<T> gridDropTarget;
    private ToggleButton dragAndDropOnOffButton = new ToggleButton();
    private ToggleButton dragAndDropResultSaveButton = new ToggleButton();
    private ValueProvider<? super T, Integer> orderingValueProvider;
    private boolean defaultOrderEnabled = true; //Флаг порядка нумерации, true - перенумерация по возрастанию с 1



    /**
     * Delegates to the one-argument constructor first so the drag-and-drop setup runs; the
     * one-argument form leaves orderingValueProvider null, but the drop handler, order mode and
     * renumbering all read it.
     */
    public AbstractGridViewWithUiHandlers(G grid, ValueProvider<? super T , Integer> orderingValueProvider) {
        this(grid);
        this.orderingValueProvider = orderingValueProvider;
       
    }

    public boolean isDefaultOrderEnabled() {
        return defaultOrderEnabled;
    }

    /**
     * Задает способ пересчета позиций после перетаскивания строк в гриде
     * @param defaultOrderEnabled
     * если true - позиции перенумеровываются сверху вниз по возрастанию начиная с 1,
     * если false - существующие позиции сохраняются, исправляются только строки, нарушающие возрастающий порядок
     */
    public void setDefaultOrderEnabled(boolean defaultOrderEnabled) {
        this.defaultOrderEnabled = defaultOrderEnabled;
    }

    public AbstractGridViewWithUiHandlers(G grid) {
        super(grid);

        // The instanceof check sees the runtime subclass; when it fails, the drag source and drop
        // target stay null and the buttons are never added to the toolbar.
        if (this instanceof HasDragAndDropUIHandlers) {
            gridDragSource = new GridDragSource(grid);
            // Created disabled so rows cannot be dragged until order mode is switched on.
            gridDragSource.disable();

            gridDropTarget = new GridDropTarget(grid);
            // Lets rows be dropped back into the same grid, which is how reordering happens.
            gridDropTarget.setAllowSelfAsSource(true);
            gridDropTarget.setFeedback(DND.Feedback.BOTH);



            topToolBar.add(dragAndDropResultSaveButton);
            topToolBar.add(dragAndDropOnOffButton);

            // The save button is shown only while order mode is on.
            dragAndDropResultSaveButton.hide();
        }
    }

    @Override
    public void setUiHandlers(C uiHandlers) {
        this.uiHandlers = uiHandlers;
    }

    public C getUiHandlers() {
        return uiHandlers;
    }


    @Override
    public void setMessages(GMessages messages) {
        super.setMessages(messages);

        // Starts with the "off" tooltip to match the toggle's initial unpressed state; the toggle
        // handler later reads this messages field.
        dragAndDropOnOffButton.setToolTip(messages.dragAndDropOff());
    }

    @Override
    public void setIconResources(IconResources iconResources) {
        super.setIconResources(iconResources);

        dragAndDropResultSaveButton.setIcon(iconResources.reorder());
        dragAndDropOnOffButton.setIcon(iconResources.reorder());
    }


    public HandlerRegistration addGridDropTargetDropHandler() {
        // Runs after a drop, so the store list is already in the new visual order.
        return gridDropTarget.addDropHandler(event -> {
            List<T> entities = gridDropTarget.getGrid().getStore().getAll();
            ListStore<T> gridStore = grid.getStore();
            Integer orderIndex = 1;
            for (int i = 0, n = entities.size(); i < n; i++) {
                T entity = entities.get(i);
                if (defaultOrderEnabled) {
                    // Default mode gives row i position i+1 and updates only rows whose value
                    // differs, e.g. positions 2,1,3 become 1,2,3 with the third row untouched.
                    if (!orderIndex.equals(orderingValueProvider.getValue(entity))) {
                        updateEntityRecordToGrid(entity, orderIndex, gridStore);
                    }
                    orderIndex++;
                } else {

                    // Keep-positions mode: each row is compared with the next, and a next row that
                    // is not greater gets current+1. Example: 5,3,9 becomes 5,6,9; at i=1, 6 is
                    // already below 9.
                    T nextEntity = null;
                    if (i + 1 < n) {
                        nextEntity = entities.get(i + 1);
                    }

                    if (nextEntity != null) {
                        Integer currentPosition = orderingValueProvider.getValue(entity);
                        Integer nextPosition = orderingValueProvider.getValue(nextEntity);
                        if (currentPosition >= nextPosition) {
                            orderIndex = currentPosition + 1;
                            updateEntityRecordToGrid(nextEntity, orderIndex, gridStore);
                        }
                    } else if (i > 0 && orderingValueProvider.getValue(entities.get(i - 1)) >= orderingValueProvider.getValue(entity)) {
                        updateEntityRecordToGrid(entity, orderingValueProvider.getValue(entities.get(i - 1)) + 1, gridStore);
                    }
                }
            }
        });
    }

    public HandlerRegistration addDragAndDropOnOffButtonSelectHandler() {
        return dragAndDropOnOffButton.addSelectHandler(event -> {
                    // getValue gives the toggle's new pressed state after the click.
                    if (dragAndDropOnOffButton.getValue()) {
                        dragAndDropOnOffButton.setToolTip(messages.dragAndDropOn());
                        orderModeEnable();
                    } else {
                        dragAndDropOnOffButton.setToolTip(messages.dragAndDropOff());
                        orderModeDisable();
                    }
                }
        );
    }


    public HandlerRegistration addDragAndDropResultSaveButtonSelectHandler() {
        // The drop target was built on the view's own grid, so this saves the current store
        // contents in their reordered sequence.
        return dragAndDropResultSaveButton.addSelectHandler(event -> save(gridDropTarget.getGrid().getStore().getAll()));
    }

    /**
     * Masks the view while the save runs. Both outcomes unmask; only success replaces the store
     * with the returned list, so the positions the callback returns are shown.
     */
    private void save(List<T> entitiesList) {
        mask(messages.loadingMaskText());

        AsyncCallback<List<T>> callback = new AsyncCallback<List<T>>() {
            @Override
            public void onFailure(Throwable caught) {
                unmask();
            }

            @Override
            public void onSuccess(List<T> result) {
                unmask();

                grid.getStore().replaceAll(result);
            }
        };
        saveOrderedList(callback, entitiesList);
    }

    /**
     * Does nothing here; subclasses override it to perform the save and must invoke the callback,
     * because only the callback unmasks the view.
     */
    protected void saveOrderedList(AsyncCallback callback, List<T> entitiesList) {
    }

    private void orderModeEnable() {
        gridDragSource.enable();
        pagingToolBar.hide();
        addButton.hide();
        deleteButton.hide();
        quickSearchField.hide();
        dragAndDropResultSaveButton.show();
        dragAndDropResultSaveButton.setText(messages.save());
        changeGridSortingBehaviour(false);
        RestPagingLoader restPagingLoader = grid.getLoader();
        GridFilters gridFilters = grid.getFilterPlugin();
        // Setting the limit to the total count puts every row on one page, so positions can be
        // arranged across the whole list.
        restPagingLoader.setLimit(restPagingLoader.getTotalCount());
        restPagingLoader.clearSortInfo();
        gridFilters.clearFilters();
        // Sort and filters are replaced with an ascending sort on the ordering field's path, so
        // rows arrive already in position order before any drag.
        restPagingLoader.addSortInfo(new SortInfoBean(orderingValueProvider.getPath(), SortDir.ASC));
        restPagingLoader.load();
    }


    private void orderModeDisable() {

        gridDragSource.disable();
        dragAndDropResultSaveButton.hide();
        pagingToolBar.show();
        addButton.show();
        deleteButton.show();
        quickSearchField.show();
        RestPagingLoader restPagingLoader = grid.getLoader();
        // Drops the position sort added on entry, so the reload uses no sort info.
        restPagingLoader.clearSortInfo();
        // Paging returns to the default page size. Filters cleared on entry are not restored.
        restPagingLoader.setLimit(DEFAULT_PAGE_SIZE);
        changeGridSortingBehaviour(true);
        restPagingLoader.load();
    }

    private void changeGridSortingBehaviour(boolean enable) {
        // In order mode each column loses sorting and its header menu, so a user cannot re-sort
        // and break the store order that renumbering depends on.
        grid.getColumnModel().getColumns().forEach(columnConfig -> {
                    columnConfig.setSortable(enable);
                    columnConfig.setMenuDisabled(!enable);
                }
        );
    }


    private void updateEntityRecordToGrid(T entity, Integer value, ListStore<T> gridStore) {
        GWT.log("updateEntityRecordToGrid: " + entity + " position: " + value);
        // Writes the new position into the entity, then update makes the store re-render that row.
        orderingValueProvider.setValue(entity, value);
        gridStore.update(entity);
    }
}
