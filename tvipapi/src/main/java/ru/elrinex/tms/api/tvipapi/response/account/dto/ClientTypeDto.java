/*
 * Client type of a device, carrying only a name.
 */
package ru.elrinex.tms.api.tvipapi.response.account.dto;

public class ClientTypeDto {
    public String name;
}
