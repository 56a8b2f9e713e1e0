/*
 * Generic presenter for a popup editor of one entity type, loading and saving through a REST CRUD
 * resource delegate. Editing either shows the given entity directly or refetches it by id; saving
 * flushes the view's editor driver, validates, sends the entity, then shows the server's result
 * and broadcasts an EntityModifiedEvent. It also listens to those events: events for its entity
 * class from other sources are shown in place when local, or trigger a reload, optionally
 * confirmed with the user, when remote. The view masks itself during each request and unmasks on
 * success or failure.
 */
package ru.elrinex.gxt.client.widget.editor;

import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.PopupView;
import com.gwtplatform.mvp.client.PresenterWidget;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.box.ConfirmMessageBox;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.event.EntityModifiedEvent;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.util.JClassComparator;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public abstract class AbstractEditorPresenter<T, ID, R extends AbstractCrudResource<T, ID>>
    extends PresenterWidget<AbstractEditorPresenter.MyView<T,ID>> implements EntityModifiedEvent.EntityModifiedHandler<T> {

	/**
	 * Contract the editor view fulfils: save buttons, driver flush and validation, masking and
	 * heading decoration.
	 */
	protected interface MyView<T, ID> extends PopupView {
		HandlerRegistration addSaveSelectHandler(SelectEvent.SelectHandler handler);
		HandlerRegistration addSaveAndCloseSelectHandler(SelectEvent.SelectHandler handler);
		boolean driverHasErrors();
		List<EditorError> getDriverErrors();
		T driverFlushEntity();
		void edit(T entity);
		void show();
		void hide();
		void mask(String text);
		void unmask();
		void setPropertyAccess(ImprovedPropertyAccess<T, ID> propertyAccess);
		void decorateAddEntryView();
		void decorateEditEntryView(T entity);

	}

	private static final Logger logger = Logger.getLogger(AbstractEditorPresenter.class.getName());

	protected Class<T> entityClass;
	private Object parentEntity;
	private List parentEntities;
    private Class<?> parentEntityClass;
	protected ResourceDelegate<R> resourceDelegate;

	/**
	 * When true, edit(entity) uses the passed object only for its id and fetches a fresh copy from
	 * the server.
	 */
	private boolean needReloadOnEdit = true;
	private GMessages messages;
	protected ImprovedPropertyAccess<T, ID> propertyAccess;
	/**
	 * Chooses whether successful saves are announced with fireLocal or fireRemote.
	 */
	private boolean isEntityModifiedLocal = false;
	/**
	 * When true, remote modifications reload without asking the user first.
	 */
	private boolean reloadQuietly = false;

	protected AbstractEditorPresenter(
        final EventBus eventBus,
        final MyView<T,ID> view,
        Class<T> entityClass,
        ResourceDelegate<R> resourceDelegate,
        ImprovedPropertyAccess<T, ID>propertyAccess) {
		super(eventBus, view);
		this.entityClass = entityClass;
		this.resourceDelegate = resourceDelegate;
		this.propertyAccess = propertyAccess;
		getView().setPropertyAccess(propertyAccess);
	}

	@Inject
	public void setMessages(GMessages messages) {
		this.messages = messages;
	}

	public void setParentEntity(Object parentEntity) {
		this.parentEntity = parentEntity;
        // Throws NullPointerException for a null parent, since its class is read immediately.
        this.parentEntityClass = parentEntity.getClass();
	}

	public Object getParentEntity() {
		return parentEntity;
	}

    public Class<?> getParentEntityClass() { return parentEntityClass; }

    public List getParentEntities() {
		return parentEntities;
	}

	public void setParentEntities(List parentEntities) {
		// Null or empty lists are ignored, leaving any previous parents and parent class in place.
		if(parentEntities == null || parentEntities.isEmpty()) {
			return;
		}
		this.parentEntities = parentEntities;
        Object firstParentEntity = parentEntities.get(0);
        // Only the first element's class is recorded; the other elements are not checked.
        this.parentEntityClass = firstParentEntity.getClass();
	}

	public boolean isNeedReloadOnEdit() {
		return needReloadOnEdit;
	}

	public void setNeedReloadOnEdit(boolean needReloadOnEdit) {
		this.needReloadOnEdit = needReloadOnEdit;
	}

	public void setReloadQuietly(boolean reloadQuietly) {
		this.reloadQuietly = reloadQuietly;
	}
	
	protected void onBind() {
		addRegisteredHandler(EntityModifiedEvent.getType(), this);
		registerHandler(getView().addSaveSelectHandler(this::handleSave));
		registerHandler(getView().addSaveAndCloseSelectHandler(this::handleSaveAndClose));
	}
	
	protected void onReveal() {
		getView().show();
	}
	
	protected void onReset() {
		getView().hide();
	}
	
	@Override
    public void onEntityModified(EntityModifiedEvent<T> event) {
		T entity = event.getEntity();
		// Events for other entity types are skipped; subclasses of entityClass still match because
		// the comparison walks superclasses.
		if (!JClassComparator.compare(entity, entityClass)) {
			return;
		}
		// prevent cycle
		if (event.getSource() == this) {
			return;
		}
		logger.log(Level.INFO, "Handle entity modified event from " + event.getSource());
		// Local events hand their entity straight to the view; any other source type triggers a
		// refetch by id.
		if(event.getSourceType().equals(EntityModifiedEvent.SourceType.LOCAL)) {
			getView().edit(entity);
		} else {
			if(!reloadQuietly && isVisible()) {
				final ConfirmMessageBox confirmMessageBox = new ConfirmMessageBox("", messages.editor_entityWasChangedOnBackendAndWillBeReloaded());
				// The reload runs when the dialog closes by any button, so declining does not
				// prevent it.
				confirmMessageBox.addDialogHideHandler(e -> reload());
				confirmMessageBox.show();
			} else {
				reload();
			}
		}
	}

	public void editWithId(ID id)  {
		getView().mask(messages.loadingMaskText());
		resourceDelegate.withCallback(new RestCallback<T>() {

			@Override
			public void onSuccess(T result) {
				getView().edit(result);
				getView().unmask();
			}
			
			@Override
            public void onFailure(Throwable caught) {
				// On failure the mask is lifted and the view keeps whatever entity it showed
				// before.
				getView().unmask();
			}
			
		}).get(id);
	}

	public void editPhantom(T entity) {
		// A 'phantom' entity is a new entity being built by the client, but not yet saved to the DB
		// on the server.
		getView().edit(entity);
	}

	public void edit(T entity) {
		if(!needReloadOnEdit) {
			getView().edit(entity);
		} else {
			editWithId(propertyAccess.id().getValue(entity));
		}
	}

	public void reload() {
		// Flushing reads the currently open entity only to get its id; unsaved edits are replaced
		// by the fetched copy once it arrives.
		T curOpenEntity = getView().driverFlushEntity();
		editWithId(propertyAccess.id().getValue(curOpenEntity));
	}

	public void handleSaveAndClose(SelectEvent event) {
		// The window closes as soon as validation passes, before the server answers the save.
		if(saveOrError()) {
			getView().hide();
		}
	}
	public void handleSave(SelectEvent event) {
		saveOrError();
	}

	// returns true if the entity is being saved, false on validation errors
	private boolean saveOrError() {
		// flush must run before driverHasErrors, since the driver's errors come from the flush.
		T entity = getView().driverFlushEntity();
		if (getView().driverHasErrors()) {
			onEditorErrors(getView().getDriverErrors());
			return false;
		} else {
			saveEntity(entity);
			return true;
		}
	}

	public void postSaveEntity(T result) {
		logger.log(Level.INFO, "Entity modified success: " + result.toString());
		// Re-editing with the server result shows server-assigned values, such as a new id, in the
		// heading.
		getView().edit(result);
		getView().unmask();
		if(isEntityModifiedLocal) {
			// Passing this as the source lets this presenter's onEntityModified ignore its own
			// event.
			EntityModifiedEvent.fireLocal(this, EntityModifiedEvent.Action.UPDATED, result);
		} else {
			EntityModifiedEvent.fireRemote(this, EntityModifiedEvent.Action.UPDATED, result);
		}
	}

	public void saveEntity(T entity) {
		getView().mask(messages.savingMaskText());
		resourceDelegate.withCallback(new RestCallback<T>() {

            @Override
            public void onSuccess(T result) {
            	postSaveEntity(result);
            }

            @Override
            public void onFailure(Throwable exception) {
            	// Failure is only logged and the view unmasked; the entity stays in the editor for
            	// another attempt.
            	logger.log(Level.INFO, "Entity modified failure: " + exception.toString());
            	getView().unmask();
            }

        }).save(entity);
	}

    public void onEditorErrors(List<EditorError> errors) {
        final List<String> errorsText = new ArrayList<>();
        // Each error becomes "path: message"; e.g. two errors give two lines joined by <br> in the
        // alert and by newlines in the log.
        errors.forEach(error -> errorsText.add(error.getAbsolutePath() + ": " + error.getMessage()));
        AlertMessageBox alertMessageBox = new AlertMessageBox(messages.editor_validationError(), String.join("<br>", errorsText));
        alertMessageBox.show();
        GWT.log("validation errors, could not save: " + String.join("\n", errorsText));
    }

    public void decorateAddEntryView() {
        getView().decorateAddEntryView();
    }

    public void decorateEditEntryView(T entity) {
        getView().decorateEditEntryView(entity);
    }

	@Override
    public void removeFromParentSlot() {
		super.removeFromParentSlot();
		// Unbinding after removal drops the event-bus and button handlers registered in onBind.
		unbind();
	}
	public void setEntityModifiedLocal(boolean isEntityModifiedLocal) {
		this.isEntityModifiedLocal = isEntityModifiedLocal;
	}
}
