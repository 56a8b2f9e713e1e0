/*
 * Shows and edits the person links of a content, one row per person and role. The constructor
 * builds a person and a role column that hold the objects and render their labels; setGridEditable
 * attaches a row editor with the two combo boxes, a check that both are set, and a factory that
 * ties each new link to the content flushed from the editor.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.vod;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.gxt.client.ui.grid.RowEditingImprovedGrid;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.PersonComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.PersonRoleComboBox;
import ru.elrinex.middleware.adm.client.data.properties.vod.PersonProperties;
import ru.elrinex.middleware.adm.client.data.properties.vod.PersonRoleProperties;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentPersonLinkProperties;
import ru.elrinex.middleware.model.vod.Person;
import ru.elrinex.middleware.model.vod.PersonRole;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentPersonLink;

/**
 * The persons of a VOD content (actors, directors...), edited in place in the content editor:
 * person and role, both required.
 */
public class VodContentPersonListGrid extends ImprovedGrid<VodContentPersonLink> {

    private ColumnConfig<VodContentPersonLink, Person> personColumnConfig;
    private ColumnConfig<VodContentPersonLink, PersonRole> roleColumnConfig;

    @Inject
    public VodContentPersonListGrid(AdmMessages messages, VodContentPersonLinkProperties properties,
                                    PersonProperties personProperties, PersonRoleProperties personRoleProperties) {
        // keyOrIdentity: no id is set on a link made by createEntity below before it enters the
        // store.
        super(properties.keyOrIdentity());
        Builder builder = this.new Builder();
        // The row editor's combo boxes edit these two columns, so they hold the objects themselves.
        personColumnConfig = builder.addColumn(messages.person(), 250, properties.person());
        // Renders the person's full-name label escaped; a null person renders an empty cell.
        personColumnConfig.setCell(new AbstractCell<Person>() {
            @Override
            public void render(Context context, Person value, SafeHtmlBuilder sb) {
                if (value != null) sb.appendEscaped(personProperties.fullnameLabel().getLabel(value));
            }
        });
        roleColumnConfig = builder.addColumn(messages.personList_role(), 150, properties.role());
        // Same for the role: its name label, escaped, or nothing when the role is null.
        roleColumnConfig.setCell(new AbstractCell<PersonRole>() {
            @Override
            public void render(Context context, PersonRole value, SafeHtmlBuilder sb) {
                if (value != null) sb.appendEscaped(personRoleProperties.nameLabel().getLabel(value));
            }
        });
        builder.apply(this);
    }

    /**
     * Makes the rows editable in place: add and delete buttons under the grid, a double click edits
     * a row. A new link belongs to the content as the editor currently shows it. A link without a
     * person or a role is dropped when its editing ends.
     *
     * @param editorView         the content editor holding this grid
     * @param personComboBox     the person cell editor; used by this grid only
     * @param personRoleComboBox the role cell editor; used by this grid only
     */
    public void setGridEditable(AbstractEditorView<VodContent, Integer> editorView,
                                PersonComboBox personComboBox, PersonRoleComboBox personRoleComboBox) {
        // Marking the combo boxes as required flags an empty person or role while the row is
        // edited; validate below checks the finished link as well.
        personComboBox.setAllowBlank(false);
        personRoleComboBox.setAllowBlank(false);

        // The anonymous subclass supplies the two hooks of the row editor: validate for a finished
        // row and createEntity for a new one.
        RowEditingImprovedGrid<VodContentPersonLink> rowEditing = new RowEditingImprovedGrid<VodContentPersonLink>(this) {
            @Override
            public boolean validate(VodContentPersonLink entity) {
                // Both must be set: a link with a person but no role gives false.
                return entity.getPerson() != null && entity.getRole() != null;
            }

            @Override
            public VodContentPersonLink createEntity() {
                // Flushing gives the content with the form's current values, including unsaved
                // edits; the server needs the link's content.
                VodContent vodContent = editorView.driverFlushEntity();
                // The flush runs for every new row, so each link gets the content as it stands
                // when that row is added.
                VodContentPersonLink link = new VodContentPersonLink();
                link.setVodContent(vodContent);
                return link;
            }
        };
        // Only person and role get editors; the content is set by createEntity and is not edited
        // in the row.
        rowEditing.addEditor(personColumnConfig, personComboBox);
        rowEditing.addEditor(roleColumnConfig, personRoleComboBox);
    }

    public ColumnConfig<VodContentPersonLink, Person> getPersonColumnConfig() {
        return personColumnConfig;
    }

    public ColumnConfig<VodContentPersonLink, PersonRole> getRoleColumnConfig() {
        return roleColumnConfig;
    }
}
