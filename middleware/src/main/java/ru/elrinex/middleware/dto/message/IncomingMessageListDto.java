/*
 * Carries a device id with its list of incoming messages. Jackson writes the id under the JSON
 * name device_id and leaves out any field that is null.
 */
package ru.elrinex.middleware.dto.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessage;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessageList;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class IncomingMessageListDto implements IncomingMessageList {
	/* Device id */
	@JsonProperty("device_id")
	private Integer deviceId;
	/* Messages */
	private List<? extends IncomingMessage> messages = new ArrayList<>();

	@Override
	public Integer getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Integer deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public List<? extends IncomingMessage> getMessages() {
		return messages;
	}

	/**
	 * The list starts empty, so it is written as [] unless this setter is given null, in which
	 * case the field is left out.
	 */
	public void setMessages(List<? extends IncomingMessage> messages) {
		this.messages = messages;
	}
}
