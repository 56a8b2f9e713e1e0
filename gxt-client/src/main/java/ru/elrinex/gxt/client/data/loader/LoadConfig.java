package ru.elrinex.gxt.client.data.loader;

import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;

/**
 * Represent contract for data grid load configuration.
 */
public interface LoadConfig extends FilterPagingLoadConfig {
  /**
   * Free-text search; RestProxy sends it as an extra filter when non-empty.
   */
  String getQuickSearch();
  void setQuickSearch(String value);
}
