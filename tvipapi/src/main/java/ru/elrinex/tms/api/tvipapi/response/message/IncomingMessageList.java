/*
 * Contract for a batch of incoming messages tied to a device id.
 */
package ru.elrinex.tms.api.tvipapi.response.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Null properties are left out when this type is serialized.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public interface IncomingMessageList {

    @JsonIgnoreProperties(ignoreUnknown = true)
    Integer getDeviceId();

    List<? extends IncomingMessage> getMessages();

    /**
     * Accepts a list of any IncomingMessage implementation.
     */
    void setMessages(List<? extends IncomingMessage> messages);

}
