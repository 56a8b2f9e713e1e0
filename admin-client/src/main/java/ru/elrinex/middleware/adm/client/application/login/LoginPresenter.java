/*
 * Drives the login popup and the start of the application. restoreSession asks the server whether
 * this session is known: success goes to onLoggedIn, anything else shows the popup. login sends
 * the typed credentials. On success it hides the popup and calls onLoggedIn; a failure or refusal
 * writes the message into the popup. The started flag makes onLoggedIn reveal the current place
 * once and fire ShowMainViewportEvent on every later login.
 */
package ru.elrinex.middleware.adm.client.application.login;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.PopupView;
import com.gwtplatform.mvp.client.PresenterWidget;
import com.gwtplatform.mvp.client.proxy.PlaceManager;
import com.gwtplatform.mvp.client.proxy.RevealRootPopupContentEvent;

import ru.elrinex.gxt.client.event.ShowMainViewportEvent;
import ru.elrinex.middleware.api.admin.resource.SystemResource;
import ru.elrinex.middleware.api.admin.type.LoginRequest;
import ru.elrinex.middleware.api.admin.type.LoginResponse;

/**
 * The admin session. The application starts (reveals the current place) only once the server
 * knows the admin; until then, and whenever the session is lost, the login window shows.
 */
public class LoginPresenter extends PresenterWidget<LoginPresenter.MyView> implements LoginUiHandlers {

    public interface MyView extends PopupView, HasUiHandlers<LoginUiHandlers> {
        void showMessage(String message);
    }

    private final ResourceDelegate<SystemResource> systemResourceDelegate;
    private final PlaceManager placeManager;
    /**
     * False until the first successful login or restore, and only ever set to true. This is why
     * the widget is bound as a singleton.
     */
    private boolean started;

    @Inject
    LoginPresenter(EventBus eventBus, MyView view, ResourceDelegate<SystemResource> systemResourceDelegate,
            PlaceManager placeManager) {
        super(eventBus, view);
        this.systemResourceDelegate = systemResourceDelegate;
        this.placeManager = placeManager;
        getView().setUiHandlers(this);
    }

    /**
     * Asks the server whether this session has an admin already.
     */
    public void restoreSession() {
        systemResourceDelegate.withCallback(new AsyncCallback<LoginResponse>() {
            @Override
            public void onFailure(Throwable caught) {
                // A failed check counts as no session: the popup shows.
                show();
            }

            @Override
            public void onSuccess(LoginResponse response) {
                if (response.isSuccess()) {
                    onLoggedIn();
                } else {
                    show();
                }
            }
        }).restoreSession();
    }

    public void show() {
        // Guards against revealing the popup twice when it is already open. The message is cleared
        // only on a fresh show.
        if (!isVisible()) {
            getView().showMessage("");
            // This widget is both source and content, so it appears as a root popup over the
            // layout.
            RevealRootPopupContentEvent.fire(this, this);
        }
    }

    @Override
    public void login(String login, String password) {
        LoginRequest request = new LoginRequest();
        // The password goes out as typed, marked CLEAR_TEXT in the request.
        request.setType(LoginRequest.Type.CLEAR_TEXT);
        request.setLogin(login);
        request.setPassword(password);
        systemResourceDelegate.withCallback(new AsyncCallback<LoginResponse>() {
            @Override
            public void onFailure(Throwable caught) {
                // A transport failure shows the exception's message; a refusal, below, shows the
                // server's message.
                getView().showMessage(caught.getMessage());
            }

            @Override
            public void onSuccess(LoginResponse response) {
                if (response.isSuccess()) {
                    // The popup closes before the application starts or refreshes.
                    getView().hide();
                    onLoggedIn();
                } else {
                    getView().showMessage(response.getMessage());
                }
            }
        }).login(request);
    }

    /**
     * The first login reveals the place of the URL; a later one (after the session was lost) has
     * the shown grids load again.
     */
    private void onLoggedIn() {
        // First success: started is false, so it becomes true and the URL's place is revealed. Any
        // later success fires ShowMainViewportEvent instead.
        if (started) {
            fireEvent(new ShowMainViewportEvent());
        } else {
            started = true;
            placeManager.revealCurrentPlace();
        }
    }
}
