/*
 * Device class of a device, carrying only a name.
 */
package ru.elrinex.tms.api.tvipapi.response.account.dto;

public class DeviceClassDto {
    public String name;
}
