/*
 * Callbacks the account editor view invokes on its presenter for PIN generation, saving with a
 * password, loading the device limit, and opening device editors.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.account;

import com.gwtplatform.mvp.client.UiHandlers;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;

interface AccountEditorUiHandlers extends UiHandlers {
	String generatePassword();
	void saveEntityWithPassword(Account account, String password);
	void loadDeviceCountPerAccountLimit(Account entity);
	void onEditDevice(Device device);
	void onAddDevice();
}
