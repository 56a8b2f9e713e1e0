package ru.elrinex.middleware.bus.api;

import ru.elrinex.middleware.bus.api.message.search.ChannelEpgVersion;
import ru.elrinex.middleware.bus.api.message.search.ChannelsData;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.bus.api.message.search.VodContentRequest;

/**
 * Overloads of on are chosen from the argument's compile-time type, so a SearchContent held as a
 * ServiceSearchContent matches none of them.
 */
public interface BusListenerService {

    /**
     * Хэш по тарифам канала
     * @param message
     */
    void onTariffHashMessage(ChannelsData message);

    /**
     * Версия эпг по каналу
     * @param message
     */
    void onChannelWithEpgVersion(ChannelEpgVersion message);

    /**
     * Удаление из поиска запрошенного элемента(канал. фильм, передача)
     * @param content
     */
    void on(SearchContentDelete content);

    /**
     * Добавить или обновить запрошенный элемент(канал, фильм, передачу)
     * @param content
     */
    void on(SearchContent content);

    /**
     * Обновить все элементы(фильмы) поиска
     * @param message
     */
    void on(VodContentRequest message);

}
