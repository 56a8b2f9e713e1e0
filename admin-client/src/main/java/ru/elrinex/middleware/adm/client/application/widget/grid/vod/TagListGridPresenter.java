/*
 * Shows TagList records in an admin grid. AbstractGridPresenter does the common grid work, given
 * the event bus, the nested view, a REST delegate for TagListResource and TagListProperties. The
 * nested view turns off its add and delete buttons.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid.vod;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.vod.TagListGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.vod.tag_list.TagListEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.TagListProperties;
import ru.elrinex.middleware.api.admin.resource.vod.TagListResource;
import ru.elrinex.middleware.model.vod.TagList;

public class TagListGridPresenter extends AbstractGridPresenter<TagList, Integer, TagListResource,
		TagListEditorPresenter> {

	static class View extends AbstractGridView<TagList, Integer, TagListGrid> {

		@Inject
		public View(TagListGrid grid) {
			
			super(grid);
			
			// Both buttons are turned off right after the base view constructor runs, so this grid
			// starts with no create or delete action.
			addButton.setEnabled(false);
			deleteButton.setEnabled(false);
			
		}
		
	}

	@Inject
	public TagListGridPresenter(EventBus eventBus, 
								View view, 
								ResourceDelegate<TagListResource> resourceDelegate,
								TagListProperties properties) {
		// TagList.class is passed along with the delegate and properties so the base presenter is
		// typed to TagList rows with Integer keys.
		super(eventBus, view, TagList.class, resourceDelegate, properties);
	}

}
