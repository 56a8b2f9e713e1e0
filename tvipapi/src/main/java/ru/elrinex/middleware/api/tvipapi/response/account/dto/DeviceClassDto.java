/*
 * Device class descriptor, a nested object holding only a name.
 */
package ru.elrinex.middleware.api.tvipapi.response.account.dto;

public class DeviceClassDto {
    public String name;
}
