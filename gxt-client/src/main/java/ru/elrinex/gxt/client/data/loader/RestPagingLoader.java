/*
 * Paging loader that fetches pages through a RestProxy with remote sorting, and falls back to a
 * default sort when a config carries none. Subclasses choose the default by overriding
 * getDefaultSortField and getDefaultSortDir. The fallback is applied in the constructor and again
 * to each prepared config before a load. deferLoad debounces requests through a DelayedTask.
 */
package ru.elrinex.gxt.client.data.loader;

import com.google.gwt.core.client.GWT;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.core.client.util.DelayedTask;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;

import java.util.Collections;

import ru.elrinex.gxt.client.dispatch.rest.RestProxy;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

/**
 * Gxt loader for REST Crud resource.
 */
public class RestPagingLoader<T, ID, R extends AbstractCrudResource<T, ID>>
    extends PagingLoader<LoadConfig, PagingLoadResult<T>> {

  /**
   * Calling delay again before the task fires restarts the wait, so a burst of deferLoad calls
   * ends in a single load.
   */
  protected DelayedTask deferredLoadTask = new DelayedTask() {

    @Override
    public void onExecute() {
      load();
    }
  };

  private ResourceDelegate<R> resourceDelegate;
  /**
   * Delay in milliseconds used by deferLoad; 200 unless changed.
   */
  private int deferredLoadDelay = 200;

  public RestPagingLoader(RestProxy<T, ID, R> restProxy) {
    this(restProxy, new LoadConfigBean());
  }

  public RestPagingLoader(RestProxy<T, ID, R> restProxy, LoadConfig loadConfigBean) {
    super(restProxy);
    this.resourceDelegate = restProxy.getResourceDelegate();
    // The given config becomes the loader's reused config, with the default sort filled in first.
    useLoadConfig(addDefaultSortInfo(loadConfigBean));
    setRemoteSort(true);
    // The limit starts at 0 and reaches the server as is, through RestProxy.
    setLimit(0);
  }

  public int getDeferredLoadDelay() {
    return deferredLoadDelay;
  }

  public void setDeferredLoadDelay(int deferredLoadDelay) {
    this.deferredLoadDelay = deferredLoadDelay;
  }

  public void deferLoad() {
    deferredLoadTask.delay(deferredLoadDelay);
  }

  /**
   * Only configs with no sort info are changed. If a default exists, it becomes the config's
   * single sort and also replaces the loader's own sort list, so the two agree. Otherwise the
   * config stays unsorted and the missing field is logged.
   */
  private LoadConfig addDefaultSortInfo(LoadConfig loadConfig) {
    // add default sort if empty
    if (loadConfig.getSortInfo().isEmpty()) {
      final SortInfo defaultSortInfo = getDefaultSortInfo();

      if (defaultSortInfo != null) {
        loadConfig.setSortInfo(Collections.singletonList(defaultSortInfo));
        GWT.log("Sort info empty. Add default ('"
            + defaultSortInfo.getSortField()
            + "' " + defaultSortInfo.getSortDir() + ")");

        // Clearing first keeps the loader from holding the default twice.
        clearSortInfo();
        addSortInfo(defaultSortInfo);
      } else {
        GWT.log("Sort info empty, no default specified (" + getDefaultSortField() + ")");
      }
    }
    return loadConfig;
  }

  public ResourceDelegate<R> getResourceDelegate() {
    return resourceDelegate;
  }

  protected String getDefaultSortField() {
    return null;
  }

  protected SortDir getDefaultSortDir() {
    return SortDir.ASC;
  }

  private SortInfo getDefaultSortInfo() {
    // A null or empty field means there is no default. With the base class, which returns null,
    // this returns null and loads go out with no sorters.
    if (getDefaultSortField() != null && !getDefaultSortField().isEmpty()) {
      // The returned SortInfo calls the overridable getters on each read and ignores its setters.
      return new SortInfo() {
        @Override
        public SortDir getSortDir() {
          return RestPagingLoader.this.getDefaultSortDir();
        }

        @Override
        public String getSortField() {
          return RestPagingLoader.this.getDefaultSortField();
        }

        @Override public void setSortDir(SortDir sortDir) {}
        @Override public void setSortField(String sortField) {}
      };
    }
    return null;
  }

  @Override
  protected LoadConfig prepareLoadConfig(LoadConfig config) {
    LoadConfig loadConfig = super.prepareLoadConfig(config);
    // The default is re-added whenever the prepared config ends up with no sort info.
    addDefaultSortInfo(loadConfig);
    return loadConfig;
  }
}
