/*
 * Shows the groups of a content as a tree with id, caption and remark columns. setValue takes a
 * flat list, rebuilds each group's childGroups from parentGroup with findParent, then adds the
 * roots to the tree store and passes each to childRecursion. setGridEditable only switches the
 * selection to multiple rows.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.vod;

import com.google.inject.Inject;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.ui.grid.TreeImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentGroupProperties;
import ru.elrinex.middleware.model.vod.VodContentGroup;

/**
 * The seasons of a series with their episodes as a tree, in the content editor. The server sends
 * the groups as one flat list in which each episode names its season (parentGroup); the grid
 * builds each group's childGroups from that. A group itself is edited in the group editor.
 */
public class VodContentGroupGrid extends TreeImprovedGrid<VodContentGroup> {

    private ColumnConfig<VodContentGroup, Integer> idColumnConfig;
    private ColumnConfig<VodContentGroup, String> captionColumnConfig;
    private ColumnConfig<VodContentGroup, String> remarkColumnConfig;

    @Inject
    public VodContentGroupGrid(AdmMessages messages, VodContentGroupProperties properties) {
        // The key provider, the parent provider and the child list provider are all given to the
        // tree builder.
        Builder builder = this.new Builder(properties.keyOrIdentity(), properties.parentGroup(), properties.childGroups());
        idColumnConfig = builder.addIdColumn(properties.id());
        captionColumnConfig = builder.addColumn(messages.vodContentGroup_caption(), 250, properties.caption());
        // The tree toggles and indentation appear in the caption column.
        builder.setTreeColumn(captionColumnConfig);
        remarkColumnConfig = builder.addColumn(messages.vodContentGroup_remark(), 200, properties.remark());
        builder.setAutoExpandColumn(properties.caption());
        // No filters: the filter plugin reloads through a loader, and this grid has none.
        builder.apply(this);
    }

    /**
     * Prepares the tree for the content editor: several groups can be selected for its delete
     * button. The groups are not edited in the rows; a double click opens the group editor.
     */
    public void setGridEditable() {
        getTreeGrid().getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);
    }

    /**
     * Seasons (no parent, or a parent not in the list) become roots, each episode goes under its
     * season. childGroups is not in the JSON, so it is rebuilt here from parentGroup.
     */
    @Override
    public void setValue(List<VodContentGroup> value) {
        // Both the flat store and the tree store are cleared, so a second call never leaves rows
        // of the previous list; a null list leaves the tree empty.
        getTreeGrid().getStore().clear();
        getTreeGrid().getTreeStore().clear();
        if (value == null) {
            return;
        }
        // Every child list is reset first, so repeated calls do not append the same episode twice.
        for (VodContentGroup group : value) {
            group.setChildGroups(new ArrayList<>());
        }
        for (VodContentGroup group : value) {
            VodContentGroup parent = findParent(group, value);
            if (parent != null) {
                parent.getChildGroups().add(group);
            }
        }
        // Example: season S (id 1, no parent) and episodes E1, E2 whose parentGroup is another
        // object with id 1; the loop above gives S.childGroups [E1, E2], and here only S is added
        // as a root.
        for (VodContentGroup group : value) {
            if (findParent(group, value) == null) {
                getTreeGrid().getTreeStore().add(group);
                childRecursion(group);
            }
        }
    }

    /**
     * The list's own instance of the group's parent: the same instance, else the one with the same
     * id. Null for a season.
     */
    private static VodContentGroup findParent(VodContentGroup group, List<VodContentGroup> groups) {
        VodContentGroup parentGroup = group.getParentGroup();
        if (parentGroup == null) {
            return null;
        }
        // The identity match is tried first; the id match then finds the list's own instance when
        // parentGroup is a separate object with the same id. The candidate != group checks keep a
        // group from becoming its own parent.
        for (VodContentGroup candidate : groups) {
            if (candidate == parentGroup && candidate != group) {
                return candidate;
            }
        }
        if (parentGroup.getId() != null) {
            for (VodContentGroup candidate : groups) {
                if (candidate != group && parentGroup.getId().equals(candidate.getId())) {
                    return candidate;
                }
            }
        }
        // A parent missing from the list, or one with a null id that is not the same instance,
        // gives null, so the group is shown as a root.
        return null;
    }

    public ColumnConfig<VodContentGroup, Integer> getIdColumnConfig() {
        return idColumnConfig;
    }

    public ColumnConfig<VodContentGroup, String> getCaptionColumnConfig() {
        return captionColumnConfig;
    }

    public ColumnConfig<VodContentGroup, String> getRemarkColumnConfig() {
        return remarkColumnConfig;
    }
}
