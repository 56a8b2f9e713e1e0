/*
 * Adds a quick-search string to GXT's filter-paging config bean; RestProxy sends it as one extra
 * filter when it is non-empty.
 */
package ru.elrinex.gxt.client.data.loader;

import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfigBean;

public class LoadConfigBean extends FilterPagingLoadConfigBean implements LoadConfig {
  String quickSearch;

  @Override
  public String getQuickSearch() {
    return quickSearch;
  }

  @Override
  public void setQuickSearch(String quickSearch) {
    this.quickSearch = quickSearch;
  }
}
