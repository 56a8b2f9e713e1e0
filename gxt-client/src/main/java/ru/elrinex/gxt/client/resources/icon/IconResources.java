/*
 * Bundles four PNG icons for add, remove, refresh and reorder buttons. Each Source name is
 * resolved beside this interface and exposed as an ImageResource.
 */
package ru.elrinex.gxt.client.resources.icon;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface IconResources extends ClientBundle {

    @ClientBundle.Source("Add.png")
    ImageResource add();

    @ClientBundle.Source("Remove.png")
    ImageResource remove();

    @ClientBundle.Source("Refresh.png")
    ImageResource refresh();

    @ClientBundle.Source("Reorder.png")
    ImageResource reorder();

}
