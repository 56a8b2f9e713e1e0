/*
 * Builds the grid screen: a top toolbar with add and delete buttons and a quick-search field, the
 * grid itself, a bottom paging toolbar with a page-size combo, and a context menu on the grid. The
 * presenter passes in the store and loader, and setLoader binds the loader to the grid and the
 * paging bar. A before-load hook copies the quick-search text into each load config.
 * Double-clicking a row fires EntitySelectedEvent on the injected event bus with this view as
 * source, and the presenter subscribes to that event through addEntitySelectHandler. The delete
 * button is enabled only while rows are selected.
 */
package ru.elrinex.gxt.client.widget.grid;

import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.shared.GwtEvent;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.gwtplatform.mvp.client.ViewImpl;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.loader.BeforeLoadEvent;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.List;

import ru.elrinex.gxt.client.data.loader.LoadConfig;
import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.event.EntitySelectedEvent;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.resources.icon.IconResources;
import ru.elrinex.gxt.client.ui.ActionTextButton;
import ru.elrinex.gxt.client.ui.form.GridPerPageComboBox;
import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.gxt.client.ui.grid.menu.GridContextMenu;

public abstract class AbstractGridView<T, ID, G extends ImprovedGrid<T>> extends ViewImpl implements AbstractGridPresenter.MyView<T>,
        EntitySelectedEvent.HasEntitySelectHandlers<T> {
    /**
     * The field is static and not final, so a change affects only views constructed afterwards,
     * because the paging toolbar reads it in the constructor.
     */
    public static int DEFAULT_PAGE_SIZE = 50;

    // root container
    protected VerticalLayoutContainer container;
    // grid
    protected G grid;

    // top toolbar
    protected ToolBar topToolBar;
    protected TextField quickSearchField;

    protected ActionTextButton addButton;
    protected ActionTextButton deleteButton;

    // bottom panel
    protected PagingToolBar pagingToolBar;

    // context menu
    protected GridContextMenu gridContextMenu;

    protected EventBus eventBus;
    protected GMessages messages;
    protected IconResources iconResources;

    public AbstractGridView(G grid) {
        container = new VerticalLayoutContainer();
        this.topToolBar = new ToolBar();
        this.pagingToolBar = new PagingToolBar(DEFAULT_PAGE_SIZE);

        this.grid = grid;
        this.grid.setLoadMask(true);

        quickSearchField = new TextField();

        addButton = new ActionTextButton();
        deleteButton = new ActionTextButton();
        // panels init
        deleteButton.disable();

        topToolBar.add(addButton);
        topToolBar.add(deleteButton);

        topToolBar.add(new FillToolItem());
        topToolBar.add(quickSearchField);

        // constructing complete view
        container.add(topToolBar, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
        container.add(grid, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
        initWidget(container);

        // bottom panel
        // configure the page size combo
        GridPerPageComboBox perPageCountField = new GridPerPageComboBox();
        // The combo drives page-size changes through onChangePerPageLimit.
        perPageCountField.addSelectionHandler(this::onChangePerPageLimit);
        pagingToolBar.add(perPageCountField);
        container.add(pagingToolBar, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

        // add listeners
        this.grid.addRowDoubleClickHandler(this::onRowDoubleClick);
        this.grid.getSelectionModel().addSelectionChangedHandler(this::onSelectionChanged);
        quickSearchField.addKeyUpHandler(this::onQuickSearchFieldKeyUp);

        gridContextMenu = new GridContextMenu();
        grid.setContextMenu(gridContextMenu);
    }

    @Inject
    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Inject
    public void setMessages(GMessages messages) {
        this.messages = messages;
        quickSearchField.setEmptyText(messages.search());
        addButton.setToolTip(messages.add());
        deleteButton.setToolTip(messages.delete());
    }

    @Inject
    public void setIconResources(IconResources iconResources) {
        this.iconResources = iconResources;
        addButton.setIcon(iconResources.add());
        deleteButton.setIcon(iconResources.remove());
    }

    public void setLoader(RestPagingLoader<T, ?, ?> loader) {
        grid.setLoader(loader);
        pagingToolBar.bind(loader);
        // onBeforeLoad runs before every load, including page changes from the paging toolbar.
        loader.addBeforeLoadHandler(this::onBeforeLoad);
    }

    public void setStore(ListStore<T> store) {
        // Keeps the grid's existing column model and only swaps in the new store.
        grid.reconfigure(store, grid.getColumnModel());
    }

    protected void onBeforeLoad(BeforeLoadEvent<LoadConfig> event) {
        LoadConfig loadConfig = event.getLoadConfig();
        // The field value is read at load time, so the text typed so far is what gets sent.
        loadConfig.setQuickSearch(quickSearchField.getCurrentValue());
    }

    protected void onChangePerPageLimit(SelectionEvent event) {
        // The selected item's text is parsed as an integer, so choosing "100" sets the loader
        // limit and page size to 100 and reloads; non-numeric text throws a NumberFormatException.
        Integer limit = Integer.valueOf(event.getSelectedItem().toString());
        grid.getLoader().setLimit(limit);
        pagingToolBar.setPageSize(limit);
        grid.getLoader().load();
    }

    @Override
    public HandlerRegistration addEntitySelectHandler(EntitySelectedEvent.EntitySelectedHandler handler) {
        GwtEvent.Type<EntitySelectedEvent.EntitySelectedHandler<?>> eventType = EntitySelectedEvent.getType();
        // Binding to this view as source means handlers receive only events fired by
        // onRowDoubleClick of this view, and setEventBus must run first.
        return eventBus.addHandlerToSource(eventType, this, handler);
    }

    protected void onRowDoubleClick(RowDoubleClickEvent event) {
        // The row index points into the store, which holds only the rows of the current page.
        final T entity = grid.getStore().get(event.getRowIndex());
        eventBus.fireEventFromSource(new EntitySelectedEvent<T>(entity), this);
    }

    protected void onSelectionChanged(SelectionChangedEvent<T> event) {
        if (event.getSelection().isEmpty()) {
            deleteButton.disable();
        } else {
            deleteButton.enable();
        }
    }

    public GridContextMenu getGridContextMenu() {
        return gridContextMenu;
    }

    public void setGridContextMenu(GridContextMenu gridContextMenu) {
        // Only the field is replaced; the grid keeps the menu attached in the constructor.
        this.gridContextMenu = gridContextMenu;
    }

    public List<T> getSelected() {
        return grid.getSelectionModel().getSelectedItems();
    }

    public void onQuickSearchFieldKeyUp(KeyUpEvent event) {
        // Each key release requests a deferred load, and onBeforeLoad then adds the current search
        // text.
        grid.getLoader().deferLoad();
    }

    @Override
    public void mask(String html) {
        grid.mask(html);
    }

    @Override
    public void unmask() {
        grid.unmask();
    }

    @Override
    public void selectAll() {
        grid.getSelectionModel().selectAll();
    }
}
