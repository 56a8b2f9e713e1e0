/*
 * A plain enum with no fields, so the constant names and their order are all it carries.
 */
package ru.elrinex.middleware.model.provisioning;

/**
 * Device applications a start-application command can open. The admin UI shows each constant by
 * name (AdmMessages.commandEditor_applicationTypeComboBoxItem).
 */
public enum ApplicationType {
    TV_PLAYER,
    MEDIA_PLAYER,
    DVR,
    CC_TV,
    VOD,
    NAVIGATOR,
    PREFERENCES
}
