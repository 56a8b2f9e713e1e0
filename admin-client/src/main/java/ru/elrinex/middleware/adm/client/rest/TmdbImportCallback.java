/*
 * Turns the outcome of one TMDB import request into either data for the editor or a warning box.
 * GWTP first passes the raw response to setResponse, which keeps it in a field, and then calls
 * onSuccess or onFailure. onFailure reads the kept status code to choose its message. Subclasses
 * supply the two hooks, and onImportEnd runs before anything else on both paths, so cleanup
 * happens on every outcome. The response is stored per instance, so each request needs its own
 * callback.
 */
package ru.elrinex.middleware.adm.client.rest;

import com.google.gwt.http.client.Response;
import com.gwtplatform.dispatch.rest.client.RestCallback;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.util.MessageBoxFactory;

/**
 * Callback of an import from themoviedb.org (the getImportData calls of the content and person
 * resources). It reads the HTTP status of a failed import: 503 means the server has no TMDB API key
 * (config item tmdb_api_key), 404 that TMDB does not know the IMDb id; both end in a warning.
 * Other failures only end the import.
 */
public abstract class TmdbImportCallback<T> implements RestCallback<T> {

    /**
     * The server's answer to an import while the TMDB API key is not set.
     */
    public static final int NOT_CONFIGURED = Response.SC_SERVICE_UNAVAILABLE;

    /**
     * The server's answer to an import of an IMDb id TMDB does not know.
     */
    public static final int NOT_FOUND = Response.SC_NOT_FOUND;

    private final MessageBoxFactory messageBoxFactory;
    private final AdmMessages messages;
    private final String notFoundText;
    /**
     * Null until setResponse runs; onFailure then reads a status of 0.
     */
    private Response response;

    /**
     * @param notFoundText the warning shown when TMDB does not know the id
     */
    protected TmdbImportCallback(MessageBoxFactory messageBoxFactory, AdmMessages messages, String notFoundText) {
        this.messageBoxFactory = messageBoxFactory;
        this.messages = messages;
        this.notFoundText = notFoundText;
    }

    /**
     * GWTP hands over the response before onSuccess or onFailure.
     */
    @Override
    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public void onSuccess(T result) {
        onImportEnd();
        // A successful call with no body counts as an unknown id. It shows notFoundText, the same
        // as a 404, and onImported is never given null.
        if (result == null) {
            messageBoxFactory.warning(notFoundText).show();
        } else {
            onImported(result);
        }
    }

    @Override
    public void onFailure(Throwable caught) {
        onImportEnd();
        // With no response the code is 0, which matches neither constant, so no box is shown.
        int statusCode = response == null ? 0 : response.getStatusCode();
        if (statusCode == NOT_CONFIGURED) {
            // Points at the setting to fill in, e.g. "Config: Tmdb API key".
            messageBoxFactory.warning(messages.mainMenu_configItems() + ": "
                    + messages.configLabel("tmdb_api_key")).show();
        } else if (statusCode == NOT_FOUND) {
            messageBoxFactory.warning(notFoundText).show();
        }
    }

    /**
     * Called first on success and on failure, e.g. to unmask the editor.
     */
    protected abstract void onImportEnd();

    /**
     * The imported data, to be put into the editor.
     */
    protected abstract void onImported(T result);
}
