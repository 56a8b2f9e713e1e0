/*
 * Drives the account editor on top of the generic entity editor presenter. It places a command
 * grid in its own slot and opens device editors as popups that keep a reference back to it.
 * Editing an account loads the default per-account device limit and points the command grid at
 * that account. Saving sends the account with a PIN through a separate REST call when the view
 * holds a valid new PIN, and otherwise uses the inherited save. The view reaches it through
 * AccountEditorUiHandlers, which the constructor registers.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.account;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.View;
import com.gwtplatform.mvp.client.presenter.slots.SingleSlot;

import java.util.logging.Level;
import java.util.logging.Logger;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.event.EntityModifiedEvent;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.application.util.EntityPasswordUtils;
import ru.elrinex.middleware.adm.client.application.widget.editor.device.DeviceEditorPresenter;
import ru.elrinex.middleware.adm.client.application.widget.grid.CommandGridPresenter;
import ru.elrinex.middleware.adm.client.application.widget.grid.DeviceGridPresenter;
import ru.elrinex.middleware.adm.client.data.properties.AccountProperties;
import ru.elrinex.middleware.api.admin.dto.AccountDto;
import ru.elrinex.middleware.api.admin.resource.AccountResource;
import ru.elrinex.middleware.api.admin.resource.CommandResource;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;

public class AccountEditorPresenter extends AbstractEditorPresenter<Account, Integer, AccountResource>
	implements AccountEditorUiHandlers {

	/**
	 * Contract the presenter needs beyond the generic editor view. AccountEditorView implements
	 * it, and the presenter also reads its password field and mask message directly.
	 */
	public interface MyView extends View, HasUiHandlers<AccountEditorUiHandlers> {
		void setDeviceCountPerAccountLimit(String deviceCountPerAccountLimit);
		Integer getAccountId();
		String getNewPassword();
		void clearPinField();
	}
	private static final Logger logger = Logger.getLogger(AccountEditorPresenter.class.getName());
	private AccountEditorView view;
	private DeviceGridPresenter deviceGridPresenter;
	private ResourceDelegate<CommandResource> commandResourceDelegate;
	CommandGridPresenter commandGridPresenter;
	/**
	 * Static slot shared with the view: the view binds its commandContainer to it in its
	 * constructor, and onBind fills it with the command grid presenter.
	 */
	public static final SingleSlot<CommandGridPresenter> SLOT_COMMAND = new SingleSlot<>();

	@Inject
	public AccountEditorPresenter(final EventBus eventBus, final AccountEditorView view,
			final ResourceDelegate<AccountResource> resourceDelegate,
			final ResourceDelegate<CommandResource> commandDelegate,
			final AccountProperties properties,
			CommandGridPresenter commandPresenter,
			final DeviceGridPresenter deviceGridPresenter) {
		super(eventBus, view, Account.class, resourceDelegate, properties);
		this.commandResourceDelegate = commandDelegate;
		commandGridPresenter=commandPresenter;
		this.view = view;
		this.deviceGridPresenter = deviceGridPresenter;
		// Registering itself here routes the view's device grid, button and PIN events to
		// onEditDevice, onAddDevice and generatePassword.
		this.view.setUiHandlers(this);
	}
	@Override
	protected void onBind() {
		super.onBind();
		setInSlot(SLOT_COMMAND, commandGridPresenter);

	}

	@Override
	public void edit(Account entity) {
		super.edit(entity);
		// The limit request is made only for accounts that already have an id. Setting the parent
		// entity and filtering the command grid keeps the commands shown tied to this account.
		loadDeviceCountPerAccountLimit(entity);
		commandGridPresenter.setParentEntity(entity);
		commandGridPresenter.filterGridByParentEntity(entity);
	}

	@Override
	public void onEditDevice(Device device) {
		// The cast relies on the device grid returning a DeviceEditorPresenter. The back-reference
		// lets the popup device editor refer to this account editor.
		DeviceEditorPresenter deviceEditorPresenter = (DeviceEditorPresenter) deviceGridPresenter.editEntity(device, false);
		deviceEditorPresenter.setAccountEditorPresenter(this);
		addToPopupSlot(deviceEditorPresenter);
	}

	@Override
	public void onAddDevice() {
		// Flushing the driver gives the new device the account and provider as they currently
		// stand in the form, including unsaved edits.
		Account account = getView().driverFlushEntity();
		Device device = new Device();
		device.setAccount(account);
		device.setProvider(account.getProvider());
		DeviceEditorPresenter deviceEditorPresenter = (DeviceEditorPresenter) deviceGridPresenter.addEntity(device, false);
		deviceEditorPresenter.setAccountEditorPresenter(this);
		addToPopupSlot(deviceEditorPresenter);
	}

	@Override
	public void saveEntity(Account entity) {
		// The PIN path is taken only for non-empty text that passes the field's validators, which
		// include a minimum length of 4. For example, "12" fails validation, so the account is
		// saved through super.saveEntity and the PIN is not sent.
		String pin = view.getNewPassword();
		if (pin != null && !pin.isEmpty() && view.password.validate()) {
			saveEntityWithPassword(entity, pin);
		} else {
			super.saveEntity(entity);
		}
	}

	@Override
	public String generatePassword() {
		return EntityPasswordUtils.generatePassword();
	}

	@Override
	public void saveEntityWithPassword(Account account, String password) {
		// Both callbacks unmask the view. On success the PIN field is cleared so the next save
		// does not resend it. The form is then reloaded with the server's account, and an UPDATED
		// EntityModifiedEvent is fired. On failure the error is only logged and the form keeps its
		// values.
		getView().mask(view.getSavingMaskMessage());
		AccountDto passwordDto = new AccountDto(account, password);
		resourceDelegate.withCallback(new RestCallback<Account>() {
			@Override
			public void onSuccess(Account result) {
				logger.log(Level.INFO, "Entity modified success: " + result.toString());
				view.clearPinField();
				getView().edit(result);
				getView().unmask();
				EntityModifiedEvent.fireRemote(AccountEditorPresenter.this,
						EntityModifiedEvent.Action.UPDATED, result);
			}

			@Override
			public void onFailure(Throwable caught) {
				logger.log(Level.INFO, "Entity modified failure: " + caught.toString());
				getView().unmask();
			}
		}).saveWithPassword(passwordDto);
	}

	@Override
	public void loadDeviceCountPerAccountLimit(Account entity) {
		final Integer entityId = entity.getId();
		if (entityId != null) {
			resourceDelegate.withCallback(new RestCallback<String>() {
				@Override
				public void onSuccess(String result) {
					view.setDeviceCountPerAccountLimit(result);
				}

				@Override
				public void onFailure(Throwable caught) {
				}
			}).getDefaultDeviceCountPerAccountLimit(entityId);
		}
	}

}
