/*
 * Grid presenter for VOD persons with no behaviour of its own. AbstractGridPresenter loads Person
 * rows through the PersonResource delegate and opens PersonEditorPresenter for add and edit. The
 * properties give the base its value and key providers.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid.vod;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.vod.PersonGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.vod.person.PersonEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.PersonProperties;
import ru.elrinex.middleware.api.admin.resource.vod.PersonResource;
import ru.elrinex.middleware.model.vod.Person;

public class PersonGridPresenter extends AbstractGridPresenter<Person, Integer, PersonResource, PersonEditorPresenter> {

    /**
     * Only passes the injected PersonGrid to AbstractGridView.
     */
    static class View extends AbstractGridView<Person, Integer, PersonGrid> {

        @Inject
        public View(PersonGrid grid) {
            super(grid);
        }
    }

    @Inject
    public PersonGridPresenter(EventBus eventBus, View view, ResourceDelegate<PersonResource> resourceDelegate,
                               PersonProperties properties) {
        // Person.class is passed as a runtime value, since the generic Person argument is erased.
        super(eventBus, view, Person.class, resourceDelegate, properties);
    }
}
