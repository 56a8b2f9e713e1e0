/*
 * Groups incoming messages under a device id. Because of NON_NULL inclusion, a null device_id is
 * left out of the written JSON, and messages starts as an empty list.
 */
package ru.elrinex.middleware.api.tvipapi.response.message.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class IncomingMessageListDto {
    @JsonIgnoreProperties(ignoreUnknown = true)
    public Integer device_id;

    public List<IncomingMessageDto> messages = new ArrayList<>();
}
