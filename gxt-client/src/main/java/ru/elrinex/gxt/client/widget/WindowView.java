/*
 * Base class that adapts a GXT Window to the GWTP PopupView contract. The subclass's widget must
 * be a GXT Window, which asWindow casts to, and show, hide and positioning calls are forwarded to
 * it. Closing is reported through a PopupViewCloseHandler, navigation events can auto-hide the
 * window, and a browser resize re-runs onReposition and shows the window again while it is
 * visible.
 */
package ru.elrinex.gxt.client.widget;

import com.google.gwt.user.client.Window;
import com.google.web.bindery.event.shared.EventBus;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.gwtplatform.mvp.client.PopupView;
import com.gwtplatform.mvp.client.PopupViewCloseHandler;
import com.gwtplatform.mvp.client.ViewImpl;
import com.gwtplatform.mvp.client.proxy.NavigationEvent;
import com.gwtplatform.mvp.client.view.CenterPopupPositioner;
import com.gwtplatform.mvp.client.view.PopupPositioner;

public abstract class WindowView extends ViewImpl implements PopupView {

  private final EventBus eventBus;
  private PopupPositioner positioner;
  private PopupViewCloseHandler popupViewCloseHandler;
  private HandlerRegistration autoHideHandler;
  private HandlerRegistration closeHandlerRegistration;

  public WindowView(EventBus eventBus) {
    this(eventBus, new CenterPopupPositioner());
  }

  protected WindowView(final EventBus eventBus, PopupPositioner positioner) {
    this.eventBus = eventBus;
    setPopupPositioner(positioner);
    // repositionOnWindowResize is called from this constructor, before subclass fields are
    // initialized, so an override must not rely on them.
    if (repositionOnWindowResize()) {
      Window.addResizeHandler(event -> {
        if (asWindow().isVisible()) {
          showAndReposition();
        }
      });
    }
  }

  @Override
  @Deprecated
  public void center() {
    // use PopupPositioner / showAndReposition()
  }

  @Override
  public void hide() {
    asWindow().hide();
    if (popupViewCloseHandler != null) {
      popupViewCloseHandler.onClose();
    }
  }

  @Override
  public void setAutoHideOnNavigationEventEnabled(boolean enabled) {
    if (enabled) {
      // Prevents registering a second NavigationEvent handler when auto-hide is enabled twice.
      if (autoHideHandler != null) {
        // already enabled
        return;
      }
      autoHideHandler = eventBus.addHandler(NavigationEvent.getType(), navigationEvent -> hide());
    } else {
      if (autoHideHandler != null) {
        autoHideHandler.removeHandler();
        autoHideHandler = null;
      }
    }
  }

  @Override
  public void setCloseHandler(PopupViewCloseHandler closeHandler) {
    this.popupViewCloseHandler = closeHandler;
    // The hide listener is registered once and reads the field on each hide, so later calls only
    // swap the callback; passing null silences it without removing the listener.
    if (closeHandlerRegistration == null) {
      closeHandlerRegistration = asWindow().addHideHandler(event -> {
        if (popupViewCloseHandler != null) {
          popupViewCloseHandler.onClose();
        }
      });
    }
  }

  @Override
  public void setPopupPositioner(PopupPositioner popupPositioner) {
    positioner = popupPositioner;
  }

  @Override
  @Deprecated
  public void setPosition(int left, int top) {
    asWindow().setPosition(left, top);
  }

  @Override
  public void show() {
    asWindow().show();
  }

  @Override
  public void showAndReposition() {
    // onReposition runs before show so the window appears at its computed position rather than
    // moving after it is displayed.
    onReposition();
    com.sencha.gxt.widget.core.client.Window w = asWindow();
    w.show();
  }

  protected com.sencha.gxt.widget.core.client.Window asWindow() {
    // Throws ClassCastException unless initWidget was given a GXT Window.
    return (com.sencha.gxt.widget.core.client.Window) asWidget();
  }

  /**
   * (Re)calculate popup position. Called before showing the window.
   */
  protected void onReposition() {
  }

  /**
   * Override to modify behaviour on window-resize.
   *
   * @return true, if reposition-logic shall be called, if window is resized
   */
  protected boolean repositionOnWindowResize() {
    return true;
  }
}
