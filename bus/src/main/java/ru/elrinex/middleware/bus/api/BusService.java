package ru.elrinex.middleware.bus.api;

import ru.elrinex.middleware.bus.api.message.NotifyMessage;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.bus.api.routing.Route;

/**
 * Deletion takes no Route, unlike additions and notifications, so callers choose the destination
 * only for those two.
 */
public interface BusService {

    /**
     * Отправить уведомление по указанному маршруту
     * @param message
     * @param route
     */
    void notify(NotifyMessage message, Route route);

    /**
     * Удаление из поискового индекса с помощью сообщений
     * @param entry
     */
    void send(SearchContentDelete entry);

    /**
     * Добавить в поисковый индекс посредством отправки сообщений
     * @param searchContent
     * @param route
     */
    void send(SearchContent searchContent, Route route);

}
