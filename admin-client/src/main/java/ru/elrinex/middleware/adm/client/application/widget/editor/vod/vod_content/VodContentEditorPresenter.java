/*
 * Runs the VOD content editor. saveEntity and the new-content path of onAddVodContentGroup both
 * copy the two images from the view into the entity first, through setImages. getImportData masks
 * the view, asks the content resource for import data by id and IMDb id, and merges an answer into
 * the form only when the form still shows that id. onEditVodContentGroup and onAddVodContentGroup
 * open a group editor from the provider in this presenter's popup slot. Adding to content that is
 * not yet stored saves the content first, because a new group needs its id. getSelectedSeason
 * reads the view's group tree so a new group goes under the selected season.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.View;

import java.util.List;
import java.util.Objects;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.util.MessageBoxFactory;
import ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content_group.VodContentGroupEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentProperties;
import ru.elrinex.middleware.adm.client.rest.RestParams;
import ru.elrinex.middleware.adm.client.rest.TmdbImportCallback;
import ru.elrinex.middleware.api.admin.resource.ImageResource;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentResource;
import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.model.vod.VodContentPersonLink;

/**
 * Edits one VodContent in a popup: the cover and background are uploaded through the image
 * resource, the form can be filled from themoviedb.org by the IMDb id, and the seasons and
 * episodes of a series open in the group editor as a popup of this one. The group editor saves a
 * group on its own; the content view then reloads the content.
 */
public class VodContentEditorPresenter extends AbstractEditorPresenter<VodContent, Integer, VodContentResource>
        implements VodContentEditorUiHandlers {

    /**
     * Contract for a view that calls back through VodContentEditorUiHandlers.
     */
    public interface MyView extends View, HasUiHandlers<VodContentEditorUiHandlers> {
    }

    private final VodContentEditorView view;
    /**
     * Asked for a group editor each time a group popup opens.
     */
    private final Provider<VodContentGroupEditorPresenter> groupEditorProvider;
    private final MessageBoxFactory messageBoxFactory;
    private final AdmMessages messages;

    @Inject
    public VodContentEditorPresenter(EventBus eventBus, VodContentEditorView view,
                                     ResourceDelegate<VodContentResource> resourceDelegate,
                                     VodContentProperties properties,
                                     ResourceDelegate<ImageResource> imageResourceDelegate, RestParams restParams,
                                     Provider<VodContentGroupEditorPresenter> groupEditorProvider,
                                     MessageBoxFactory messageBoxFactory, AdmMessages messages) {
        super(eventBus, view, VodContent.class, resourceDelegate, properties);
        this.view = view;
        this.groupEditorProvider = groupEditorProvider;
        this.messageBoxFactory = messageBoxFactory;
        this.messages = messages;
        // setUiHandlers lets the view call the import and group methods on this presenter; the
        // delegate and base path serve the cover and background image fields.
        view.setUiHandlers(this);
        view.setImageResourceDelegate(imageResourceDelegate);
        view.setServerHost(restParams.getPath());
    }

    @Override
    public void saveEntity(VodContent entity) {
        // The images come from the view's fields on every save.
        setImages(entity);
        super.saveEntity(entity);
    }

    /**
     * Shared by saveEntity and onAddVodContentGroup, whose own save does not pass through
     * saveEntity.
     */
    private void setImages(VodContent entity) {
        entity.setImage(view.getImage());
        entity.setBackgroundScreenshot(view.getBackgroundScreenshot());
    }

    /**
     * The id comes from the view rather than from a flush, and is sent to the server along with
     * the IMDb id.
     */
    @Override
    public void getImportData(Integer id, String imdbId) {
        getView().mask(messages.import_process());
        resourceDelegate.withCallback(new TmdbImportCallback<VodContent>(messageBoxFactory, messages,
                messages.vodContentEditor_movieNotFoundOnTmdb()) {
            @Override
            protected void onImportEnd() {
                getView().unmask();
            }

            @Override
            protected void onImported(VodContent imported) {
                VodContent current = getView().driverFlushEntity();
                // Objects.equals treats two null ids as equal. Example: asked for id 40, the form
                // now shows 41, so the answer is dropped.
                if (!Objects.equals(id, current.getId())) {
                    return;
                }
                merge(imported, current);
                getView().edit(current);
            }
        }).getImportData(id, imdbId);
    }

    /**
     * What the import found replaces the form's values; what it did not find keeps them. Its tags
     * and person links are added to those the content has (a person already in the same role is
     * not added again). Items, groups, view mode and the enabled flag stay as they are.
     */
    private static void merge(VodContent imported, VodContent current) {
        // Example: an import with a name and year but no description changes the name and year and
        // leaves the description as typed.
        if (imported.getName() != null) current.setName(imported.getName());
        if (imported.getOriginalName() != null) current.setOriginalName(imported.getOriginalName());
        if (imported.getDescription() != null) current.setDescription(imported.getDescription());
        if (imported.getYear() != null) current.setYear(imported.getYear());
        if (imported.getDuration() != null) current.setDuration(imported.getDuration());
        if (imported.getImdbId() != null) current.setImdbId(imported.getImdbId());
        if (imported.getTmdbId() != null) current.setTmdbId(imported.getTmdbId());
        if (imported.getKinopoiskId() != null) current.setKinopoiskId(imported.getKinopoiskId());
        if (imported.getCategory() != null) current.setCategory(imported.getCategory());
        if (imported.getAgeGroup() != null) current.setAgeGroup(imported.getAgeGroup());
        if (imported.getImage() != null) current.setImage(imported.getImage());
        if (imported.getBackgroundScreenshot() != null) current.setBackgroundScreenshot(imported.getBackgroundScreenshot());

        // The flushed entity's tag list is extended in place, and edit then shows it again.
        if (imported.getTags() != null) {
            for (Tag tag : imported.getTags()) {
                if (!containsTag(current.getTags(), tag)) {
                    current.getTags().add(tag);
                }
            }
        }
        if (imported.getPersonLinks() != null) {
            for (VodContentPersonLink link : imported.getPersonLinks()) {
                // Links lacking a person or a role are skipped, which also keeps
                // containsPersonLink from reading an id off null.
                if (link.getPerson() != null && link.getRole() != null
                        && !containsPersonLink(current.getPersonLinks(), link)) {
                    // The id is cleared and the link is pointed at the content being edited, so it
                    // carries no id or owner from the import.
                    link.setId(null);
                    link.setVodContent(current);
                    current.getPersonLinks().add(link);
                }
            }
        }
    }

    /**
     * The same instance or the same non-null id counts as present; a tag without an id matches
     * only itself, so another id-less tag is still added.
     */
    private static boolean containsTag(List<Tag> tags, Tag tag) {
        for (Tag existing : tags) {
            if (existing == tag || (tag.getId() != null && tag.getId().equals(existing.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same person (by id) in the same role (by id); persons or roles without an id never match.
     */
    private static boolean containsPersonLink(List<VodContentPersonLink> links, VodContentPersonLink link) {
        // Both getters are non-null here, since the caller checks person and role first.
        Integer personId = link.getPerson().getId();
        Integer roleId = link.getRole().getId();
        // Example: an imported person without an id never matches, so such a link is always added.
        if (personId == null || roleId == null) {
            return false;
        }
        for (VodContentPersonLink existing : links) {
            if (existing.getPerson() != null && existing.getRole() != null
                    && personId.equals(existing.getPerson().getId())
                    && roleId.equals(existing.getRole().getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEditVodContentGroup(VodContentGroup vodContentGroup) {
        VodContentGroupEditorPresenter groupEditor = groupEditorProvider.get();
        // A group the server has not stored cannot be read by id, so it is edited as it is.
        if (vodContentGroup.getId() == null) {
            groupEditor.setNeedReloadOnEdit(false);
        }
        // The popup is shown before the entity is decorated and loaded into it.
        addToPopupSlot(groupEditor);
        groupEditor.decorateEditEntryView(vodContentGroup);
        groupEditor.edit(vodContentGroup);
    }

    @Override
    public void onAddVodContentGroup() {
        // Flushing takes the form's current values, which are what gets saved if the content is
        // new.
        VodContent vodContent = getView().driverFlushEntity();
        // Stored content already has the id a group needs, so the popup opens at once.
        if (vodContent.getId() != null) {
            addVodContentGroup(vodContent.getId());
            return;
        }
        // A group refers to its content by id, so new content is saved first.
        if (getView().driverHasErrors()) {
            // Validation errors are reported, and nothing is saved or opened.
            onEditorErrors(getView().getDriverErrors());
            return;
        }
        // This save goes straight to the resource, not through saveEntity, so the images must be
        // copied here.
        setImages(vodContent);
        getView().mask(messages.savingMaskText());
        resourceDelegate.withCallback(new RestCallback<VodContent>() {
            @Override
            public void onSuccess(VodContent result) {
                // postSaveEntity handles the saved content through the base class before the group
                // popup opens with the id the server assigned.
                postSaveEntity(result);
                addVodContentGroup(result.getId());
            }

            @Override
            public void onFailure(Throwable caught) {
                // On failure only the mask is undone; no group popup opens.
                getView().unmask();
            }
        }).save(vodContent);
    }

    private void addVodContentGroup(Integer vodContentId) {
        // The new group carries its content and season as bare references (ids only), which is all
        // the server reads of them.
        VodContent vodContent = new VodContent();
        vodContent.setId(vodContentId);
        VodContentGroup group = new VodContentGroup();
        group.setVodContent(vodContent);
        // With no stored season selected, the group gets no parent group.
        VodContentGroup season = getSelectedSeason();
        if (season != null) {
            // Only the id and caption are copied into a fresh group, so the rest of the selected
            // season is not sent.
            VodContentGroup parentGroup = new VodContentGroup();
            parentGroup.setId(season.getId());
            parentGroup.setCaption(season.getCaption());
            group.setParentGroup(parentGroup);
        }

        VodContentGroupEditorPresenter groupEditor = groupEditorProvider.get();
        addToPopupSlot(groupEditor);
        groupEditor.decorateAddEntryView();
        // decorateAddEntryView precedes editPhantom here, just as decorateEditEntryView precedes
        // edit for an existing group.
        groupEditor.editPhantom(group);
    }

    /**
     * The selected season, or the season of the selected episode; null when no stored group is
     * selected.
     */
    private VodContentGroup getSelectedSeason() {
        // Reads the single selection of the view's group tree grid through its groups field.
        VodContentGroup selected = view.groups.getTreeGrid().getSelectionModel().getSelectedItem();
        if (selected == null) {
            return null;
        }
        // Example: with an episode under season 5 selected, season 5 is returned; with season 5
        // itself selected, it is returned as is; if season 5 has no id, the result is null.
        VodContentGroup season = selected.getParentGroup() != null ? selected.getParentGroup() : selected;
        return season.getId() != null ? season : null;
    }
}
