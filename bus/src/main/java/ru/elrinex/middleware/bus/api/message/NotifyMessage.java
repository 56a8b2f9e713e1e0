package ru.elrinex.middleware.bus.api.message;

/**
 * Маркер сообщений-уведомлений
 */
public interface NotifyMessage {
}
