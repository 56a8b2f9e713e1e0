package ru.elrinex.middleware.bus.api;

/**
 * Starts consumers: one for the update channels, one for the data channel.
 */
public interface BusManageService {

    /**
     * Слушаем каналы обновлений
     */
    void startNotifyListener();

    /**
     * Слушаем канал данных
     */
    void startDataListener();


}
