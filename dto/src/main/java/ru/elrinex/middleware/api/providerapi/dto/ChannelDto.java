/*
 * Plain public fields with no logic, named in snake_case as the wire names of the provider API's
 * channel objects.
 */
package ru.elrinex.middleware.api.providerapi.dto;

/**
 * Read-only channel view; logo_url may hold the root URL placeholder until the controller
 * rewrites it, and time_shift_depth (seconds) is filled from the channel's media settings.
 */
public class ChannelDto {

    public Integer id;

    public String name;

    public String text_name;

    public Integer display_number;

    public Boolean enabled;

    public String logo_url;

    public Integer time_shift_depth;
}
