/*
 * Client type descriptor that carries only a name string.
 */
package ru.elrinex.middleware.api.tvipapi.response.account.dto;

public class ClientTypeDto {
    public String name;
}
