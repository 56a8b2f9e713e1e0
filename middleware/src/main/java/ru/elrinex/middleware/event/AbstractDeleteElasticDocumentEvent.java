/*
 * Base Spring event carrying a SearchContentDelete, which serves both as the event source and as
 * the typed value that subclasses expose through the interface.
 */
package ru.elrinex.middleware.event;

import org.springframework.context.ApplicationEvent;

import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;

public abstract class AbstractDeleteElasticDocumentEvent extends ApplicationEvent implements DeleteElasticDocumentEvent {

    private final SearchContentDelete searchContentDelete;

    public AbstractDeleteElasticDocumentEvent(SearchContentDelete searchContentDelete) {
        // ApplicationEvent rejects a null source, so a null request fails here.
        super(searchContentDelete);
        this.searchContentDelete = searchContentDelete;
    }

    @Override
    public SearchContentDelete getSearchContentDelete() {
        return searchContentDelete;
    }
}
