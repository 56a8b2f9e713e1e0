/*
 * Sets up dependency injection for the admin client: it installs the GWTP place handling, the REST
 * dispatch with its failure hooks, and the application's presenters. It also binds the
 * library-level interfaces (messages, icons, the entity class factory) to the admin
 * implementations and supplies the REST base path. The image resource gets its hand-written
 * delegate instead of a generated one.
 */
package ru.elrinex.middleware.adm.client.gin;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.dispatch.rest.client.RestApplicationPath;
import com.gwtplatform.dispatch.rest.client.gin.RestDispatchAsyncModule;
import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;
import com.gwtplatform.mvp.client.gin.DefaultModule;

import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.resources.icon.IconResources;
import ru.elrinex.gxt.client.util.EntityClassFactory;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ApplicationModule;
import ru.elrinex.middleware.adm.client.application.place.NameTokens;
import ru.elrinex.middleware.adm.client.resources.AppResources;
import ru.elrinex.middleware.adm.client.resources.icon.AdmIconResources;
import ru.elrinex.middleware.adm.client.rest.AdmRestDispatchHooks;
import ru.elrinex.middleware.adm.client.rest.ImageResourceDelegate;
import ru.elrinex.middleware.adm.client.rest.RestParams;
import ru.elrinex.middleware.adm.client.util.AdmEntityClassFactory;
import ru.elrinex.middleware.api.admin.resource.ImageResource;

/**
 * The admin UI's GIN module: places, REST dispatch, and what the GXT library asks for.
 * An unknown token shows home.
 */
public class ClientModule extends AbstractPresenterModule {

    @Override
    protected void configure() {
        // Error and unauthorized cases go to the home place too, so no failure ever leaves the
        // user on an empty place.
        install(new DefaultModule.Builder()
                .defaultPlace(NameTokens.HOME)
                .errorPlace(NameTokens.HOME)
                .unauthorizedPlace(NameTokens.HOME)
                .build());
        // Every REST call dispatched through GWTP passes its failures to AdmRestDispatchHooks,
        // which reopens the login window on 401 or 403.
        install(new RestDispatchAsyncModule.Builder()
                .dispatchHooks(AdmRestDispatchHooks.class)
                .build());
        // The application's own presenters and views are registered in ApplicationModule.
        install(new ApplicationModule());

        // Binding the concrete class as a singleton before aliasing the library interface to it
        // gives code asking for GMessages and code asking for AdmMessages the same instance.
        bind(AdmMessages.class).in(Singleton.class);
        bind(GMessages.class).to(AdmMessages.class);
        bind(AdmIconResources.class).in(Singleton.class);
        // Icons follow the same pattern, so library widgets that ask for IconResources get the
        // admin bundle with the menu icons.
        bind(IconResources.class).to(AdmIconResources.class);
        bind(AppResources.class).in(Singleton.class);
        // The library creates entities through this factory, with one admin-specific instance for
        // the whole app.
        bind(EntityClassFactory.class).to(AdmEntityClassFactory.class).in(Singleton.class);
        // The TypeLiteral keeps the generic type, so GIN supplies the hand-written delegate
        // wherever a ResourceDelegate<ImageResource> is injected.
        bind(new TypeLiteral<ResourceDelegate<ImageResource>>() {
        }).to(ImageResourceDelegate.class);
    }

    /**
     * Provides the REST base path once from RestParams; GWTP prefixes it to every REST call, and
     * ImageResourceDelegate reads the same path for its own requests.
     */
    @Provides
    @Singleton
    @RestApplicationPath
    String restApplicationPath(RestParams restParams) {
        return restParams.getPath();
    }
}
