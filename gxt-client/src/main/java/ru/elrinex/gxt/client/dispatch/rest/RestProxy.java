/*
 * Turns a GXT LoadConfig into the arguments of the REST CRUD resource's list call. Each sort
 * becomes "field;asc" or "field;desc", each filter becomes "field;op;value" with GXT comparison
 * names mapped to operators, and a non-empty quick search is added as one more filter. These
 * lists, with offset and limit, go to the resource through the delegate. The answer returns via a
 * ListRestCallback that wraps the loader's callback, and executeRequest is the overridable point
 * where the request is made.
 */
package ru.elrinex.gxt.client.dispatch.rest;

import com.google.gwt.core.client.Callback;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.DataProxy;
import com.sencha.gxt.data.shared.loader.FilterConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.data.loader.ListRestCallback;
import ru.elrinex.gxt.client.data.loader.LoadConfig;
import ru.elrinex.gxt.shared.data.loader.PagingListResponse;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

/**
 * GXT proxy for REST Crud resource.
 */
public class RestProxy<T, ID, R extends AbstractCrudResource<T, ID>>
    implements DataProxy<LoadConfig, PagingLoadResult<T>> {

  private final ResourceDelegate<R> resourceDelegate;

  public RestProxy(ResourceDelegate<R> resourceDelegate) {
    this.resourceDelegate = resourceDelegate;
  }

  public ResourceDelegate<R> getResourceDelegate() {
    return resourceDelegate;
  }

  @Override
  public void load(LoadConfig loadConfig, Callback<PagingLoadResult<T>, Throwable> callback) {
    List<String> sorters = new ArrayList<String>();
    List<String> filters = new ArrayList<String>();

    for (SortInfo sortInfo : loadConfig.getSortInfo()) {
      // Anything but DESC is sent as asc; for example, sorting 'name' descending yields
      // "name;desc".
      sorters.add(sortInfo.getSortField()
          + (sortInfo.getSortDir() == SortDir.DESC ? ";desc" : ";asc"));
    }

    for (FilterConfig f : loadConfig.getFilters()) {
      String field = f.getField();
      String op = f.getComparison();
      String property = f.getValue();
      // Type-specific changes run first: booleans always compare with '=', string values have '*'
      // wildcards turned into SQL-style '%', and the date comparisons on, before and after become
      // =, <= and >=; numeric filters pass through.
      switch (f.getType()) {
        case "boolean":
          op = "=";
          break;
        case "string":
          property = property.replace("*", "%");
          break;
        case "date":
          switch (op) {
            case "on":
              op = "=";
              break;
            case "before":
              op = "<=";
              break;
            case "after":
              op = ">=";
              break;
            default:
              break;
          }
          break;
        case "list":
          throw new UnsupportedOperationException("List filter not implemented yet");
        case "numeric":
          break;
      }
      // Maps the remaining GXT comparison names to operators. An empty comparison means equality,
      // and anything unknown, including operators already set above, passes through unchanged. For
      // example, a string filter on title with comparison contains and value 'ab*' yields
      // "title;like;ab%".
      switch (op) {
        case "":
          op = "=";
          break;
        case "eq":
          op = "=";
          break;
        case "lt":
          op = "<";
          break;
        case "le":
          op = "<=";
          break;
        case "gt":
          op = ">";
          break;
        case "ge":
          op = ">=";
          break;
        case "contains":
          op = "like";
          break;
        default:
          break;
      }
      filters.add(field + ";" + op + ";" + property);
    }

    if (loadConfig.getQuickSearch() != null && !loadConfig.getQuickSearch().isEmpty()) {
      // The quick search goes out as a pseudo-field filter with '=' and the raw text, without the
      // wildcard conversion that string filters get.
      filters.add("_quick_search_filter_;=;" + loadConfig.getQuickSearch());
    }

    executeRequest(new ListRestCallback<T>(callback), loadConfig, sorters, filters);
  }

  protected void executeRequest(
      RestCallback<PagingListResponse<T>> restCallback,
      PagingLoadConfig loadConfig,
      List<String> sorters,
      List<String> filters) {

    // The offset is widened to long for the resource; the delegate makes the list call and reports
    // the outcome to restCallback.
    resourceDelegate.withCallback(restCallback).list(
        (long) loadConfig.getOffset(),
        loadConfig.getLimit(),
        sorters,
        filters);
  }

}
