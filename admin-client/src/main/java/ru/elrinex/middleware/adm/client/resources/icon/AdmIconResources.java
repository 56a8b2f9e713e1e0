/*
 * An image bundle holding the library's icons plus the main menu's. Each method names a png beside
 * this interface, and GWT builds the bundle at compile time from those files. ClientModule binds
 * IconResources to this interface, so library widgets and admin menus draw from one instance.
 */
package ru.elrinex.middleware.adm.client.resources.icon;

import com.google.gwt.resources.client.ImageResource;

import ru.elrinex.gxt.client.resources.icon.IconResources;

/**
 * The library's icons and those of the main menu.
 */
public interface AdmIconResources extends IconResources {

    @Source("actor.png")
    ImageResource actor();

    @Source("administrator.png")
    ImageResource administrator();

    @Source("age.png")
    ImageResource age();

    @Source("category.png")
    ImageResource category();

    @Source("channels.png")
    ImageResource channels();

    @Source("clients.png")
    ImageResource clients();

    @Source("contract.png")
    ImageResource contract();

    @Source("copyright.png")
    ImageResource copyright();

    @Source("device.png")
    ImageResource device();

    @Source("devices.png")
    ImageResource devices();

    @Source("domain.png")
    ImageResource domain();

    @Source("epg.png")
    ImageResource epg();

    @Source("favorite.png")
    ImageResource favorite();

    @Source("lock.png")
    ImageResource lock();

    @Source("movie.png")
    ImageResource movie();

    @Source("movieProjector.png")
    ImageResource movieProjector();

    @Source("network.png")
    ImageResource network();

    @Source("pack.png")
    ImageResource pack();

    @Source("pallet.png")
    ImageResource pallet();

    @Source("provider.png")
    ImageResource provider();

    @Source("quality.png")
    ImageResource quality();

    @Source("remoteControl.png")
    ImageResource remoteControl();

    @Source("reportCard.png")
    ImageResource reportCard();

    @Source("retroTv.png")
    ImageResource retroTv();

    @Source("settings.png")
    ImageResource settings();

    @Source("tv.png")
    ImageResource tv();

    @Source("verticalSettingsMixer.png")
    ImageResource verticalSettingsMixer();

    @Source("videoCall.png")
    ImageResource videoCall();

    @Source("vodTag.png")
    ImageResource vodTag();
}
