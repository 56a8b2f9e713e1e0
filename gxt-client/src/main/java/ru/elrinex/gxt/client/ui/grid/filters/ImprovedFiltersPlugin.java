/*
 * Extends GXT GridFilters so that filter changes trigger a reload through a RestPagingLoader
 * instead of an automatic reload. A change of filter state calls deferLoad on that loader.
 * setLoader swaps the handlers that route the loader's before-load and load events to GridFilters'
 * own handleBeforeLoad and handleLoad.
 */
package ru.elrinex.gxt.client.ui.grid.filters;

import com.google.web.bindery.event.shared.HandlerRegistration;
import com.google.web.bindery.event.shared.HandlerRegistrations;
import com.sencha.gxt.data.shared.loader.BeforeLoadEvent;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;
import com.sencha.gxt.widget.core.client.grid.filters.GridFilters;

import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;

public class ImprovedFiltersPlugin<T> extends GridFilters<T> {

  private RestPagingLoader<T, ?, ?> restLoader;
  private HandlerRegistration handlerRegistration;

  public ImprovedFiltersPlugin() {
    setAutoReload(false);
  }

  public void initPlugin(ImprovedGrid<T> component) {
    super.initPlugin(component);
  }

  public ImprovedGrid<T> getGrid() {
    return (ImprovedGrid<T>) grid;
  }

  @Override
  protected void onStateChange(Filter<T, ?> filter) {
    super.onStateChange(filter);
    // setLoader must have run before any filter changes state, because restLoader is null until
    // then.
    restLoader.deferLoad();
  }

  public void setLoader(RestPagingLoader<T, ?, ?> restLoader) {
    this.restLoader = restLoader;
    // Removes the handlers of a previous loader so they neither fire twice nor keep the old loader
    // bound.
    if (handlerRegistration != null) {
      handlerRegistration.removeHandler();
    }

    // Both handlers share one registration, so the next setLoader removes them together.
    handlerRegistration = HandlerRegistrations.compose(
        restLoader.addBeforeLoadHandler(event -> handleBeforeLoad((BeforeLoadEvent) event)),
        restLoader.addLoadHandler(this::handleLoad)
    );
  }
}
