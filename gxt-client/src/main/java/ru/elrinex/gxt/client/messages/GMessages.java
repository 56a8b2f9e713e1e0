/*
 * Declares the client's UI strings (button captions, confirmation and mask texts, context menu
 * items, image field labels) plus date and time patterns, with English as the default locale. GWT
 * generates the implementation on GWT.create, as BooleanCell does for its Yes/No labels. Other
 * locales supply text keyed by the method names. The prefixes editor_, contextMenu_ and
 * imageField_ group keys by the widget that uses them.
 */
package ru.elrinex.gxt.client.messages;

import com.google.gwt.i18n.client.LocalizableResource;
import com.google.gwt.i18n.client.Messages;

@LocalizableResource.DefaultLocale("en")
public interface GMessages extends Messages {

    @DefaultMessage("ID")
    String id();

    @DefaultMessage("Save")
    String save();

    @DefaultMessage("Save and Close")
    String saveAndClose();

    @DefaultMessage("Cancel")
    String cancel();

    @DefaultMessage("Search")
    String search();

    @DefaultMessage("Add")
    String add();

    @DefaultMessage("Delete")
    String delete();

    @DefaultMessage("Yes")
    String yes();

    @DefaultMessage("No")
    String no();

    @DefaultMessage("Validation error")
    String editor_validationError();

    @DefaultMessage("Entity was changed on backend it will be reloaded")
    String editor_entityWasChangedOnBackendAndWillBeReloaded();

    @DefaultMessage("Are you sure you want to delete {0} items?")
    @AlternateMessage({
        "one", "Are you sure you want to delete item?",
    })
    String confirmEntitiesDelete(@PluralCount int i);

    @DefaultMessage("Saving...")
    String savingMaskText();

    @DefaultMessage("Loading...")
    String loadingMaskText();

    @DefaultMessage("Deleting...")
    String deletingMaskText();

    @DefaultMessage("Ordering ON")
    String dragAndDropOn();

    @DefaultMessage("Ordering OFF")
    String dragAndDropOff();

    /**
     * These three are pattern strings rather than words, so a translation must keep them valid
     * patterns. For example, dd.MM.yyyy gives a two-digit day, a two-digit month and a four-digit
     * year separated by dots.
     */
    @DefaultMessage("HH:mm:ss")
    String timeFormat();

    @DefaultMessage("dd.MM.yyyy HH:mm:ss")
    String dateTimeFormat();

    @DefaultMessage("dd.MM.yyyy")
    String dateFormat();

    @DefaultMessage("Select All On Current Page")
    String contextMenu_selectAllOnCurrentPage();

    @DefaultMessage("Delete")
    String contextMenu_delete();

    @DefaultMessage("Select All")
    String contextMenu_selectAll();

    @DefaultMessage("Enable")
    String contextMenu_enable();

    @DefaultMessage("Disable")
    String contextMenu_disable();

    @DefaultMessage("New entity")
    String newEntity();

    @DefaultMessage("Available")
    String available();

    @DefaultMessage("Assigned")
    String assigned();

    @DefaultMessage("Width")
    String imageField_width();

    @DefaultMessage("Height")
    String imageField_height();

    @DefaultMessage("Size")
    String imageField_size();

    @DefaultMessage("Remove image")
    String imageField_removeButton();

    @DefaultMessage("Upload image file")
    String imageField_uploadImageFile();

    @DefaultMessage("Upload image URL")
    String imageField_uploadImageUrl();

    @DefaultMessage("Upload")
    String imageField_uploadButton();

    @DefaultMessage("Info")
    String imageField_infoLabel();

    @DefaultMessage("Wrong color value")
    String wrongColorValue();
}
