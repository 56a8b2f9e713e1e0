/*
 * Drives a paged, editable entity grid. The constructor builds a REST paging loader and a
 * ListStore keyed by the property access key, and hands both to the view. Injected setters then
 * supply messages, the editor provider, the entity factory and the action factory, and the action
 * factory builds the toolbar and context-menu actions. onBind registers those actions, listens for
 * entity changes and main-viewport events, opens an editor when the view reports a selected
 * entity, and starts the first load. Editors come from the provider, and their save events either
 * patch the store in place or trigger a reload.
 */
package ru.elrinex.gxt.client.widget.grid;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.PresenterWidget;
import com.gwtplatform.mvp.client.View;
import com.sencha.gxt.data.shared.ListStore;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.elrinex.gxt.client.action.EntityActionFactory;
import ru.elrinex.gxt.client.data.HasEnabledProperties;
import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.dispatch.rest.RestProxy;
import ru.elrinex.gxt.client.event.EntityModifiedEvent;
import ru.elrinex.gxt.client.event.EntitySelectedEvent;
import ru.elrinex.gxt.client.event.ShowMainViewportEvent;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.ui.grid.menu.GridContextMenu;
import ru.elrinex.gxt.client.util.EntityClassFactory;
import ru.elrinex.gxt.client.util.JClassComparator;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public abstract class AbstractGridPresenter<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>>
        extends PresenterWidget<AbstractGridPresenter.MyView<T>> implements EntityModifiedEvent.EntityModifiedHandler<T> {
    protected Class<T> entityClass;
    protected ResourceDelegate<R> resourceDelegate;
    protected RestPagingLoader<T, ID, R> loader;
    protected ImprovedPropertyAccess<T, ID> propertyAccess;
    protected ListStore<T> store;
    protected Provider<E> editorProvider;
    protected EntityClassFactory entityClassFactory;
    protected EntityActionFactory<T, ID, R, E> entityActionFactory;
    protected List<HandlerRegistration> handlerRegistrations = new ArrayList<>();
    private GMessages messages;
    /**
     * Holds the same view object as getView(), cast to AbstractGridView so the presenter can reach
     * its add and delete buttons and its context menu.
     */
    private AbstractGridView abstractGridView;

    /**
     * Parent context set by callers; either setter records parentEntityClass, taken from the
     * single parent or from the first element of the list.
     */
    private Object parentEntity;
    private List parentEntities;
    private Class<?> parentEntityClass;

    protected interface MyView<T> extends View, EntitySelectedEvent.HasEntitySelectHandlers<T> {
        void setLoader(RestPagingLoader<T, ?, ?> loader);

        void setStore(ListStore<T> store);

        List<T> getSelected();

        void selectAll();

        void mask(String html);

        void unmask();
    }

    @Inject
    protected AbstractGridPresenter(final EventBus eventBus,
                                    final MyView<T> view,
                                    final Class<T> entityClass,
                                    final ResourceDelegate<R> resourceDelegate,
                                    final ImprovedPropertyAccess<T, ID> propertyAccess) {
        super(eventBus, view);

        // The constructor requires the injected view to be an AbstractGridView; any other MyView
        // implementation fails here with a ClassCastException.
        this.abstractGridView = (AbstractGridView) view;
        this.entityClass = entityClass;
        this.resourceDelegate = resourceDelegate;
        this.propertyAccess = propertyAccess;

        loader = createRestPagingLoader();
        // The same key provider is later used by onEntityModified to find the row that matches a
        // modified entity.
        store = new ListStore<T>(propertyAccess.key());

        getView().setStore(store);
        getView().setLoader(loader);
    }

    protected RestPagingLoader<T, ID, R> createRestPagingLoader() {
        // The loader sorts by the entity's id property path unless a load config gives another
        // field.
        return new RestPagingLoader<T, ID, R>(new RestProxy<>(resourceDelegate)) {
            @Override
            protected String getDefaultSortField() {
                return propertyAccess.id().getPath();
            }
        };

    }

    @Inject
    public void setEntityActionFactory(EntityActionFactory<T, ID, R, E> entityActionFactory) {
        // The factory receives messages as they stand at this moment, so messages must already
        // have been injected for the actions to get them.
        entityActionFactory.setMessages(messages);
        this.entityActionFactory = entityActionFactory;

        // init actions
        makeContextMenu();
        handlerRegistrations.add(abstractGridView.addButton.addAction(entityActionFactory.createAddGridEntityAction(this)));
        handlerRegistrations.add(abstractGridView.deleteButton.addAction(entityActionFactory.createConfirmedDeleteGridEntityAction(this)));
    }

    @Inject
    public void injectMessages(GMessages messages) {
        // The first non-null injection wins and later injections are ignored, while setMessages
        // overwrites the value unconditionally.
        if (this.messages == null) this.messages = messages; // only once
    }

    public void setParentEntity(Object parentEntity) {
        this.parentEntity = parentEntity;
        // A null parentEntity throws a NullPointerException here.
        this.parentEntityClass = parentEntity.getClass();
    }

    public Object getParentEntity() {
        return this.parentEntity;
    }

    public List getParentEntities() {
        return this.parentEntities;
    }

    public void setParentEntities(List parentEntities) {
        // A null or empty list leaves both parentEntities and parentEntityClass unchanged.
        if (parentEntities == null || parentEntities.isEmpty()) return;
        this.parentEntities = parentEntities;
        Object parentEntity = parentEntities.get(0);
        this.parentEntityClass = parentEntity.getClass();
    }

    public Class<?> getParentEntityClass() {
        return this.parentEntityClass;
    }

    public void setMessages(GMessages messages) {
        this.messages = messages;
    }

    public GMessages getMessages() {
        return messages;
    }

    @Inject
    public void setEditorProvider(final Provider<E> editorProvider) {
        this.editorProvider = editorProvider;
    }

    @Inject
    public void setEntityClassFactory(final EntityClassFactory entityClassFactory) {
        this.entityClassFactory = entityClassFactory;
    }

    @Override
    protected void onBind() {
        // The presenter hears EntityModifiedEvent from every source; onEntityModified filters the
        // events by entity class.
        addRegisteredHandler(EntityModifiedEvent.getType(), this);

        handlerRegistrations.forEach(this::registerHandler);

        // update grid on ShowMainViewportEvent
        addRegisteredHandler(ShowMainViewportEvent.getType(), (ShowMainViewportEvent.ShowMainViewportHandler) event -> reloadData());

        // add handler on listener presenter
        registerHandler(getView().addEntitySelectHandler(event -> editEntity(event.getEntity())));

        // custom grid view ui handlers
        View view = getView();
        // Drag-and-drop handlers are added only when the view implements both types.
        if (view instanceof HasDragAndDropUIHandlers && view instanceof AbstractGridViewWithUiHandlers) {
            AbstractGridViewWithUiHandlers abstractGridViewWithUiHandlers = (AbstractGridViewWithUiHandlers) view;
            registerHandler(abstractGridViewWithUiHandlers.addGridDropTargetDropHandler());
            registerHandler(abstractGridViewWithUiHandlers.addDragAndDropOnOffButtonSelectHandler());
            registerHandler(abstractGridViewWithUiHandlers.addDragAndDropResultSaveButtonSelectHandler());
        }

        // preLoad is a subclass hook, and by default it triggers the first load through
        // reloadData.
        preLoad();
    }

    protected void preLoad() {
        reloadData();
    }

    protected void reloadData() {
        loader.load();
    }

    /**
     * Заполняет контекстное меню действиями грида
     */
    protected void makeContextMenu() {
        GridContextMenu gridContextMenu = abstractGridView.gridContextMenu;

        // Select-all and confirmed delete are always added, while enable and disable follow a
        // separator only when the property access implements HasEnabledProperties.
        handlerRegistrations.addAll(gridContextMenu.addMenuItems(
                entityActionFactory.createSelectAllGridEntityAction(this),
                entityActionFactory.createConfirmedDeleteGridEntityAction(this)));

        if (propertyAccess instanceof HasEnabledProperties) {
            gridContextMenu.addSeparator();
            handlerRegistrations.addAll(gridContextMenu.addMenuItems(
                    entityActionFactory.createEnableGridEntityAction(this),
                    entityActionFactory.createDisableGridEntityAction(this)));

        }

    }

    /**
     * Gets an editor from the provider and lets subclasses adjust it through
     * decorateEditorPresenter before it is optionally placed in the popup slot.
     */
    protected E createEditorPresenter(boolean addToPopupSlot) {
        E presenter = editorProvider.get();
        decorateEditorPresenter(presenter);
        if (addToPopupSlot) addToPopupSlot(presenter);
        return presenter;
    }

    /**
     * Empty by default, and it runs before the editor is shown in the popup slot.
     */
    protected void decorateEditorPresenter(E editorPresenter) {
    }

    /**
     * Добавить новую сущность
     * @return editorPresenter
     */
    public E addEntity() {
        T entity = entityClassFactory.create(entityClass);
        return addEntity(entity);
    }

    /**
     * Добавить сущность
     * @param entity сущность
     * @return editorPresenter
     */
    public E addEntity(T entity) {
        return addEntity(entity, true);
    }

    /**
     * Добавить сущность
     * @param entity сущность
     * @param addToPopupSlot если false, то редактор надо добавить вручную
     */
    public E addEntity(T entity, boolean addToPopupSlot) {
        // addToPopupSlot false leaves showing the editor to the caller, as the parameter comment
        // says.
        final E editorPresenter = createEditorPresenter(addToPopupSlot);
        editorPresenter.decorateAddEntryView();
        editorPresenter.editPhantom(entity);

        // при первом сохранении сущности обновляем грид по параметрам поиска (потом это делается автоматически)
        FirstSaveHandler firstSaveHandler = new FirstSaveHandler();
        // The handler listens only to events whose source is this editor, so saves from other
        // editors do not reach it.
        HandlerRegistration handlerRegistration = getEventBus().addHandlerToSource(EntityModifiedEvent.getType(), editorPresenter, firstSaveHandler);
        // The registration must be stored before any event arrives, because FirstSaveHandler
        // removes itself through it.
        firstSaveHandler.setHandlerRegistration(handlerRegistration);
        // Also registered with the presenter, so it is removed on unbind even if the editor never
        // saves.
        registerHandler(handlerRegistration);
        return editorPresenter;
    }

    /**
     * Редактировать сущность
     * @param entity сущность
     * @return editorPresenter
     */
    public E editEntity(T entity) {
        return editEntity(entity, true);
    }

    /**
     * Редактировать сущность
     * @param entity сущность
     * @param addToPopupSlot если false, то редактор надо добавить вручную
     * @return editorPresenter
     */
    public E editEntity(T entity, boolean addToPopupSlot) {
        final E editorPresenter = createEditorPresenter(addToPopupSlot);
        editorPresenter.decorateEditEntryView(entity);
        editorPresenter.edit(entity);
        return editorPresenter;
    }

    /**
     * Редактор сообщает об изменении данных. Данные немедленно меняются в гриде
     * @param event
     */
    @Override
    public void onEntityModified(EntityModifiedEvent<T> event) {
        T entity = event.getEntity();

        // проверяем тип
        if (!JClassComparator.compare(entity, entityClass)) return;

        // Created entities are not inserted here; they appear when FirstSaveHandler reloads the
        // grid.
        if (event.getAction().equals(EntityModifiedEvent.Action.CREATED)) {
            return;
        }

        // если в сторе такие же записи не найдены, то грид не обновляем (обновится при переходе по страницам)
        T found = store.findModelWithKey(propertyAccess.key().getKey(entity));
        // For example, when the second page of results is shown, an entity that is only on the
        // first page is not found, so nothing changes until that page is loaded again.
        if (found == null) return;

        switch (event.getAction()) {
            case UPDATED:
                // update replaces the stored model that has the same key with the event's entity.
                store.update(entity);
                store.commitChanges(); // дабы при редактировании строка не становилась красной
                break;
            case DELETED:
                // The instance found in the store is removed, not the event's entity, because the
                // two may be different objects with equal keys.
                store.remove(found);
                store.commitChanges();
                break;
            default:
                break;
        }
    }

    public void mask(String html) {
        getView().mask(html);
    }

    public void unmask() {
        getView().unmask();
    }

    public ImprovedPropertyAccess<T, ID> getPropertyAccess() {
        return propertyAccess;
    }

    public ResourceDelegate<R> getResourceDelegate() {
        return resourceDelegate;
    }

    public List<T> getSelected() {
        return getView().getSelected();
    }

    public void selectAll() {
        getView().selectAll();
    }

    /**
     * Reloads the grid on the first EntityModifiedEvent from one new entity's editor and then
     * unregisters itself, so later saves of that entity go only through onEntityModified.
     */
    private class FirstSaveHandler implements EntityModifiedEvent.EntityModifiedHandler<T> {
        private HandlerRegistration handlerRegistration;

        public HandlerRegistration getHandlerRegistration() {
            return handlerRegistration;
        }

        public void setHandlerRegistration(HandlerRegistration handlerRegistration) {
            this.handlerRegistration = handlerRegistration;
        }

        @Override
        public void onEntityModified(EntityModifiedEvent<T> event) {
            logger.log(Level.INFO, "First entity save, reload grid (" + event.getEntity() + ")");
            loader.load();
            // After removal this handler never fires again, even though the editor may keep firing
            // events.
            handlerRegistration.removeHandler();
        }
    }

    private static final Logger logger = Logger.getLogger(AbstractGridPresenter.class.getName());

}
