/*
 * Stands in for the generated REST delegate of the image resource. Each call on the proxy returned
 * by withCallback sends a plain HTTP request to the REST base path plus the resource path, and
 * returns null at once; the real result arrives later through the given callback. The response
 * body is read by a gwt-jackson mapper chosen per call, or skipped for calls with no body. Since
 * nothing goes through the dispatcher, AdmRestDispatchHooks never sees these requests.
 */
package ru.elrinex.middleware.adm.client.rest;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.gwtplatform.dispatch.client.DelegatingDispatchRequest;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.shared.dispatch.rest.response.UploadImageResponse;
import ru.elrinex.middleware.api.admin.resource.ImageResource;
import ru.elrinex.middleware.model.Image;

/**
 * The image resource's delegate, written by hand: GWTP generates delegates only for resources
 * whose every method is a REST call, and the image resource also builds the URLs that the image
 * field puts into its img src and upload form. The three REST calls go out as plain requests.
 */
public class ImageResourceDelegate implements ResourceDelegate<ImageResource> {

    /**
     * gwt-jackson generates readers from these empty interfaces when GWT.create is called on them.
     */
    interface ImageMapper extends ObjectMapper<Image> {
    }

    interface UploadImageResponseMapper extends ObjectMapper<UploadImageResponse> {
    }

    /**
     * Created once per class and shared by every call.
     */
    private static final ImageMapper IMAGE_MAPPER = GWT.create(ImageMapper.class);
    private static final UploadImageResponseMapper UPLOAD_MAPPER = GWT.create(UploadImageResponseMapper.class);

    private final String host;

    @Inject
    ImageResourceDelegate(RestParams restParams) {
        // The same base path ClientModule gives GWTP, so these hand-built URLs line up with
        // generated calls.
        host = restParams.getPath();
    }

    @Override
    public ResourceDelegate<ImageResource> withDelegatingDispatchRequest(DelegatingDispatchRequest delegatingDispatchRequest) {
        // The dispatch request is not kept, so the same delegate is returned for every call.
        return this;
    }

    @Override
    public ImageResource getResource() {
        // Calls made through these two send the request but drop its response, because the
        // callback is null.
        return withoutCallback();
    }

    @Override
    public ImageResource withoutCallback() {
        return withCallback(null);
    }

    @Override
    public ImageResource withCallback(AsyncCallback<?> callback) {
        // A new proxy for each call, holding the callback that every request it sends will report
        // to.
        return new ImageResource() {
            @Override
            public Image save(String key) {
                // The key is put in place of the {key} placeholder; the method returns null, and
                // the saved image reaches the callback's onSuccess.
                send(RequestBuilder.POST, TEMP_IMAGE_SAVE.replace("{key}", key), callback, IMAGE_MAPPER);
                return null;
            }

            @Override
            public UploadImageResponse uploadTempImageFromUrl(String key, String url) {
                // The source URL is query-encoded, so characters such as & or ? in it do not split
                // the query string.
                send(RequestBuilder.POST, TEMP_IMAGE_FROM_URL.replace("{key}", key) + "?url=" + URL.encodeQueryString(url),
                        callback, UPLOAD_MAPPER);
                return null;
            }

            @Override
            public void clearTempImage(String path) {
                // No mapper is passed, so a successful delete calls onSuccess with null.
                send(RequestBuilder.DELETE, TEMP_IMAGE_CLEAR + "?path=" + URL.encodeQueryString(path), callback, null);
            }
        };
    }

    /**
     * The cast assumes the caller passed a callback whose type matches the mapper; the proxy
     * methods above pair them.
     */
    @SuppressWarnings("unchecked")
    private <T> void send(RequestBuilder.Method method, String path, AsyncCallback<?> callback, ObjectMapper<T> mapper) {
        // The full URL joins the REST base path, the image resource's path and the call's own path
        // with its query.
        RequestBuilder builder = new RequestBuilder(method, host + ImageResource.PATH + path);
        builder.setCallback(new RequestCallback() {
            @Override
            public void onResponseReceived(Request request, Response response) {
                // With no callback there is no one to report to, so the response is ignored.
                if (callback == null) {
                    return;
                }
                // Only status 200 counts as success; its body is parsed by the mapper when there
                // is one.
                if (response.getStatusCode() == Response.SC_OK) {
                    ((AsyncCallback<T>) callback).onSuccess(mapper == null ? null : mapper.read(response.getText()));
                } else {
                    // Any other status fails with the code and text, e.g. "404 Not Found".
                    callback.onFailure(new RequestException(response.getStatusCode() + " " + response.getStatusText()));
                }
            }

            @Override
            public void onError(Request request, Throwable exception) {
                // Network-level errors reach the same onFailure path as bad statuses.
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
        try {
            builder.send();
        } catch (RequestException exception) {
            if (callback != null) {
                callback.onFailure(exception);
            }
        }
    }
}
