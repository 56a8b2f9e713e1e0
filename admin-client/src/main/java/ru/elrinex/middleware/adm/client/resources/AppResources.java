/*
 * Bundles the admin client's stylesheets and logo through GWT ClientBundle, so each resource
 * method returns the CSS or image from its named file.
 */
package ru.elrinex.middleware.adm.client.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface AppResources extends ClientBundle {

    @Source("AccordionLayoutContainer.css")
    AccordionLayoutContainer accordionLayoutContainer();

    @Source("BorderLayoutContainer.css")
    BorderLayoutContainer borderLayoutContainer();

    @Source("Toolbar.css")
    Toolbar toolbar();

    /**
     * preventInlining keeps the logo from being embedded as a data URL, so it is served as its own
     * image file.
     */
    @ImageResource.ImageOptions(preventInlining = true)
    @Source("tvip_tms_logo.png")
    ImageResource logo();

    /**
     * Each String method returns the class name of the matching selector in the source stylesheet,
     * as renamed by GWT.
     */
    interface AccordionLayoutContainer extends CssResource {
        String accordionItem();
    }

    interface BorderLayoutContainer extends CssResource {
        String backgroundWhite();

        String vScrollable();

        String saveButton();
    }

    interface Toolbar extends CssResource {

        String toolbar();

        String logo();

        String container();

        String labelVersion();

        String valueVersion();

        String hidden();
    }
}
