/*
 * Base for bus messages: each instance records when it was built and carries a request id that
 * stays null until set.
 */
package ru.elrinex.middleware.bus.api.message;

import java.io.Serializable;
import java.util.Date;

public abstract class AbstractMessage implements Serializable {

    private final Date date = new Date();
    private Long requestId;

    public Date getDate() {
        return date;
    }

    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }
}
