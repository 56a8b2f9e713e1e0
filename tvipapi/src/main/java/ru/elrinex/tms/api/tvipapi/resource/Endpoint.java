/*
 * Holds the endpoint name and its slash-prefixed path, "/tvipapi".
 */
package ru.elrinex.tms.api.tvipapi.resource;

public interface Endpoint {
    String ENDPOINT_NAME = "tvipapi";
    String ENDPOINT_PATH = "/" + ENDPOINT_NAME;
}
