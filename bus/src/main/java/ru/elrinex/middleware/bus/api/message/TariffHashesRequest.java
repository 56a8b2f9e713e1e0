/*
 * Notification message with no data beyond the inherited timestamp and request id.
 */
package ru.elrinex.middleware.bus.api.message;

public class TariffHashesRequest extends AbstractMessage implements NotifyMessage  {
}
