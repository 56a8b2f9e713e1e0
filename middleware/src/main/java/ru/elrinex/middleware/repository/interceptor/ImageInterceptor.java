/*
 * Spring-managed handler for Image entities, reached by the Hibernate dispatcher through a static
 * instance rather than through injection. The @Autowired constructor supplies the event publisher,
 * @PostConstruct stores the bean in the static field, and getInterceptor() hands that field out.
 * Insert and dirty-flush only run the base handler; delete also publishes an event with the
 * removed image's file id.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.image.ImageDeleted;
import ru.elrinex.middleware.model.Image;

@Component
public class ImageInterceptor extends BasicModelInterceptor<Image> {

	private static final Logger logger = LogManager.getLogger(ImageInterceptor.class);
	
	private static ImageInterceptor interceptor;
	
    private ApplicationEventPublisher eventPublisher;
	
	public ImageInterceptor() {
		super();
	}
	
	@Autowired
    public ImageInterceptor(final ApplicationEventPublisher eventPublisher) {
        this();
        this.eventPublisher = eventPublisher;
    }
	
	@Override
	@PostConstruct
	public void setInterceptor() {
	    // Each initialized instance overwrites the static field, so the most recent one is what
	    // getInterceptor() returns; before this runs, it returns null.
	    interceptor = this;
	}
	
	/**
	 * Gives interceptor.
	 * 
	 * @return an interceptor
	 */
	static ImageInterceptor getInterceptor() {
	    return interceptor;
	}
	
	@Override
	public void onInsert(final Image entity) {
	    super.onInsert(entity);
	}
	
	@Override
	public void onFlushDirty(final Image entity, final Object[] currentState, final Object[] previousState,
	        final String[] propertyNames) {
	       super.onFlushDirty(entity, currentState, previousState, propertyNames);
	}
	
	@Override
	public void onDelete(final Image entity) {
	    super.onDelete(entity);
	    // Published after the base onDelete, carrying the source built from the entity and its
	    // file id. eventPublisher is set only by the @Autowired constructor.
	    eventPublisher.publishEvent(new ImageDeleted(SourceEntityFactory.sourceOf(entity), entity.getFileId()));
	}
}
