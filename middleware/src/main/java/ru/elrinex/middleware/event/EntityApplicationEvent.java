package ru.elrinex.middleware.event;

import org.springframework.context.ApplicationEvent;

/**
 * Base for events whose source is always a SourceEntity.
 */
public class EntityApplicationEvent extends ApplicationEvent {

    /**
     * Create a new ApplicationEvent.
     * @param source the object on which the event initially occurred (never {@code null})
     */
    public EntityApplicationEvent(SourceEntity source) {
        super(source);
    }

    /**
     * The cast always holds, because the only constructor accepts just a SourceEntity.
     */
    @Override
    public SourceEntity getSource() {
        return (SourceEntity) super.getSource();
    }
}
