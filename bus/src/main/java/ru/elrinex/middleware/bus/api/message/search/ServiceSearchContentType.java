/*
 * Kind of service a search content item belongs to, set through setServiceType.
 */
package ru.elrinex.middleware.bus.api.message.search;

public enum ServiceSearchContentType {
    EPG, VOD, CHANNEL;
}
