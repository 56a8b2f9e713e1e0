/*
 * Connection state of a device, referenced from the device details.
 */
package ru.elrinex.tms.api.tvipapi.response.account.dto;

public enum DeviceConnectStatusDto {
    OFFLINE,
    POLLING,
    WEBSOCKET;
}
