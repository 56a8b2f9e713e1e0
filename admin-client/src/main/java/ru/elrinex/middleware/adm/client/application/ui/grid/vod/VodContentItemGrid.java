/*
 * Shows and edits the stream items of a content or episode. The constructor builds id, caption,
 * item type and URL columns and hides the id; setGridEditable then attaches a row editor with a
 * combo box for caption and type and a required text field for the URL, and refreshes the caption
 * choices from the current rows before each edit.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.vod;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.gxt.client.ui.grid.RowEditingImprovedGrid;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.VodContentItemCaptionComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.VodContentItemTypeComboBox;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentItemProperties;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentItemTypeProperties;
import ru.elrinex.middleware.model.vod.VodContentItem;
import ru.elrinex.middleware.model.vod.VodContentItemType;

/**
 * The playable items (streams) of a VOD content or of an episode, edited in place in their editor:
 * caption, quality and URL; the URL is required.
 */
public class VodContentItemGrid extends ImprovedGrid<VodContentItem> {

    private ColumnConfig<VodContentItem, Integer> idColumnConfig;
    private ColumnConfig<VodContentItem, String> captionColumnConfig;
    private ColumnConfig<VodContentItem, VodContentItemType> itemTypeColumnConfig;
    private ColumnConfig<VodContentItem, String> urlColumnConfig;

    @Inject
    public VodContentItemGrid(AdmMessages messages, VodContentItemProperties properties,
                              VodContentItemTypeProperties itemTypeProperties) {
        // keyOrIdentity rather than key: rows made by createEntity below enter the store with no
        // id set.
        super(properties.keyOrIdentity());
        Builder builder = this.new Builder();
        idColumnConfig = builder.addIdColumn(properties.id());
        captionColumnConfig = builder.addColumn(messages.vodContentItem_caption(), 150, properties.caption());
        // The row editor's item type combo box edits this column, so it holds the type itself.
        itemTypeColumnConfig = builder.addColumn(messages.vodContentItem_itemType(), 100, properties.itemType());
        // The cell renders the type's label escaped, and nothing for a null type, so an item with
        // no type shows an empty cell.
        itemTypeColumnConfig.setCell(new AbstractCell<VodContentItemType>() {
            @Override
            public void render(Context context, VodContentItemType value, SafeHtmlBuilder sb) {
                if (value != null) sb.appendEscaped(itemTypeProperties.nameLabel().getLabel(value));
            }
        });
        urlColumnConfig = builder.addColumn(messages.url(), 300, properties.url());
        // The URL column takes up any spare width.
        builder.setAutoExpandColumn(properties.url());
        builder.apply(this);
        // Hidden after apply: the column stays in the model and its getter still returns it, but
        // it is not shown.
        idColumnConfig.setHidden(true);
    }

    /**
     * Makes the rows editable in place: add and delete buttons under the grid, a double click edits
     * a row. A row without a URL is dropped when its editing ends. Before each row edit the caption
     * combo box is offered the captions the rows already have.
     *
     * @param editorView             the content or episode editor holding this grid. Items do not
     *                               refer to their owner (the owner's join column holds the key),
     *                               so new rows take nothing from it.
     * @param itemTypeComboBox       the quality cell editor; used by this grid only
     * @param captionComboBox        the caption cell editor; used by this grid only
     */
    public void setGridEditable(AbstractEditorView<?, Integer> editorView,
                                VodContentItemTypeComboBox itemTypeComboBox,
                                VodContentItemCaptionComboBox captionComboBox) {
        TextField urlField = new TextField();
        // The field itself rejects an empty URL while the row is edited; validate below checks the
        // entity again when editing ends.
        urlField.setAllowBlank(false);

        RowEditingImprovedGrid<VodContentItem> rowEditing = new RowEditingImprovedGrid<VodContentItem>(this) {
            @Override
            public boolean validate(VodContentItem entity) {
                // Trimming makes a URL of only spaces fail, e.g. "  " gives false; any non-blank
                // text passes, with no check of its form.
                return entity.getUrl() != null && !entity.getUrl().trim().isEmpty();
            }

            @Override
            public VodContentItem createEntity() {
                // A blank item: no field is set, and the editor view is not consulted.
                return new VodContentItem();
            }
        };
        // Each editor is tied to one column; caption and URL are edited as Strings, the type as
        // the object itself.
        rowEditing.addEditor(captionColumnConfig, captionComboBox);
        rowEditing.addEditor(itemTypeColumnConfig, itemTypeComboBox);
        rowEditing.addEditor(urlColumnConfig, urlField);
        // The captions are read again before every edit, so a caption typed into one row is
        // offered when the next row is edited.
        rowEditing.addBeforeStartEditHandler(event -> captionComboBox.setCaptions(getCaptions()));
    }

    private List<String> getCaptions() {
        List<String> captions = new ArrayList<>();
        // One entry per row in store order, with duplicates and nulls kept: two rows captioned
        // "HD" and one without a caption give ["HD", "HD", null].
        for (VodContentItem item : getStore().getAll()) {
            captions.add(item.getCaption());
        }
        return captions;
    }

    public ColumnConfig<VodContentItem, Integer> getIdColumnConfig() {
        return idColumnConfig;
    }

    public ColumnConfig<VodContentItem, String> getCaptionColumnConfig() {
        return captionColumnConfig;
    }

    public ColumnConfig<VodContentItem, VodContentItemType> getItemTypeColumnConfig() {
        return itemTypeColumnConfig;
    }

    public ColumnConfig<VodContentItem, String> getUrlColumnConfig() {
        return urlColumnConfig;
    }
}
