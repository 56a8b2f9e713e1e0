/*
 * Identifies what an event is about: a numeric id, a class and an EventAction, with Default used
 * when no action is given.
 */
package ru.elrinex.middleware.event;

public class SourceEntity {

    private Number entityId;
    private Class<?> entityClass;
    private EventAction type;

    public SourceEntity(EventAction eventAction){
        // For an action alone, the ordinal becomes the id and EventAction the class;
        // ChannelDeleted gives id 7.
        this(eventAction.ordinal(), eventAction.getClass(), eventAction);
    }

	public SourceEntity(Number entityId, Class<?> entityClass){
    	this(entityId, entityClass, EventAction.Default);
	}

	public SourceEntity(Number entityId, Class<?> entityClass, EventAction eventAction) {
		this.entityId = entityId;
		this.entityClass = entityClass;
		this.type = eventAction;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	public Number getEntityId() {
		return entityId;
	}

    /**
     * The action is left out of this text.
     */
    @Override
    public String toString() {
        return "SourceEntity" + "{" +
            "entityClass=" + entityClass +
            ", entityId=" + entityId +
            "}";
    }
}
