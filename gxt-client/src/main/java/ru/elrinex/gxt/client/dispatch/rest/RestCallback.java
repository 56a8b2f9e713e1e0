package ru.elrinex.gxt.client.dispatch.rest;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * REST operations callback.
 */
public abstract class RestCallback<T> implements AsyncCallback<T> {
}
