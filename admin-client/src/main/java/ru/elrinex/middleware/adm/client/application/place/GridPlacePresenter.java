/*
 * Base presenter for a grid screen. It sets the heading on the view at construction and is
 * revealed into the layout's SLOT_MAIN. On bind it puts its grid presenter into SLOT_GRID, which
 * the view binds to its panel.
 */
package ru.elrinex.middleware.adm.client.application.place;

import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.Presenter;
import com.gwtplatform.mvp.client.PresenterWidget;
import com.gwtplatform.mvp.client.View;
import com.gwtplatform.mvp.client.presenter.slots.SingleSlot;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.ApplicationPresenter;

/**
 * A menu screen: one entity's grid presenter in SLOT_MAIN, under the menu link's text. Each menu
 * token has its own subclass, which holds the token's proxy.
 */
public abstract class GridPlacePresenter<P extends ProxyPlace<?>> extends Presenter<GridPlacePresenter.MyView, P> {

    public interface MyView extends View {
        void setHeading(String heading);
    }

    /**
     * Single slot: setting a widget replaces whatever the slot held.
     */
    public static final SingleSlot<PresenterWidget<?>> SLOT_GRID = new SingleSlot<>();

    private final PresenterWidget<?> gridPresenter;

    protected GridPlacePresenter(EventBus eventBus, MyView view, P proxy, PresenterWidget<?> gridPresenter, String heading) {
        super(eventBus, view, proxy, ApplicationPresenter.SLOT_MAIN);
        this.gridPresenter = gridPresenter;
        view.setHeading(heading);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Done in onBind, once per presenter, so the same grid stays in place across later reveals
        // of the screen.
        setInSlot(SLOT_GRID, gridPresenter);
    }
}
