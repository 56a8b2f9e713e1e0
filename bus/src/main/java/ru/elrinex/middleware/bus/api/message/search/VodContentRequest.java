/*
 * Notification message carrying one optional date, received by the listener's
 * on(VodContentRequest).
 */
package ru.elrinex.middleware.bus.api.message.search;

import java.util.Date;

import ru.elrinex.middleware.bus.api.message.AbstractMessage;
import ru.elrinex.middleware.bus.api.message.NotifyMessage;

public class VodContentRequest extends AbstractMessage implements NotifyMessage {

    /**
     * Stays null with the no-argument constructor; the Date passed in is stored as the same
     * object, not copied.
     */
    private Date updatedFrom;

    public VodContentRequest() {}

    public VodContentRequest(Date updatedFrom) {
        this.updatedFrom = updatedFrom;
    }

    public Date getUpdatedFrom() {
        return updatedFrom;
    }

    public void setUpdatedFrom(Date updatedFrom) {
        this.updatedFrom = updatedFrom;
    }
}
