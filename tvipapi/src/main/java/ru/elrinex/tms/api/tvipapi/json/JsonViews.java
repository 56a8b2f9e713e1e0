/*
 * Declares two empty nested classes that carry no fields or methods.
 */
package ru.elrinex.tms.api.tvipapi.json;

public class JsonViews {
    public static class ElasticSearch {}
    public static class Response {}
}
