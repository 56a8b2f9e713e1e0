/*
 * Adapts the REST list response to GXT's loader callback: a successful PagingListResponse is
 * wrapped in a PagingLoadResult view that reads offset, total length and data straight from the
 * response, and a failure is handed on unchanged. The view copies nothing, so each read reflects
 * the wrapped response.
 */
package ru.elrinex.gxt.client.data.loader;

import com.google.gwt.core.client.Callback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.shared.data.loader.PagingListResponse;

/**
 * RestCallback for loading lists of objects.
 */
public class ListRestCallback<T> extends RestCallback<PagingListResponse<T>> {

  /**
   * Receives the adapted result or the error; it is set once in the constructor.
   */
  private Callback<PagingLoadResult<T>, Throwable> callback;
  
  public ListRestCallback(Callback<PagingLoadResult<T>, Throwable> callback) {
    this.callback = callback;
  }
  
  @Override
  public void onSuccess(final PagingListResponse<T> result) {
    callback.onSuccess(new PagingLoadResult<T>() {

      @Override
      public int getOffset() {
        return (int) result.getOffset();
      }

      @Override
      public int getTotalLength() {
        return (int) result.getTotalLength();
      }

      // Offset and total length always come from the response, so they cannot be changed through
      // this view.
      @Override
      public void setOffset(int offset) {
        
      }

      @Override
      public void setTotalLength(int totalLength) {
      }

      @Override
      public List<T> getData() {
        return result.getData();
      }
      
    });
  }

  @Override
  public void onFailure(Throwable caught) {
    callback.onFailure(caught);
  }
  
}
