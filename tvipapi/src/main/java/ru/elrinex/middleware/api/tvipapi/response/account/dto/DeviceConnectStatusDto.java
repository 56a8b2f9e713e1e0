/*
 * Three connection states a device record can report: OFFLINE, POLLING, WEBSOCKET.
 */
package ru.elrinex.middleware.api.tvipapi.response.account.dto;

public enum DeviceConnectStatusDto {
    OFFLINE,
    POLLING,
    WEBSOCKET
}
