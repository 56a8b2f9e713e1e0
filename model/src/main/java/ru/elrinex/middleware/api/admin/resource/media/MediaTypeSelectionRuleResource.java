/*
 * Admin REST interface for media type selection rules: the inherited AbstractCrudResource
 * operations keyed by Integer id, mounted at the admin root plus /media_type_selection_rule.
 */
package ru.elrinex.middleware.api.admin.resource.media;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;

@Path(MediaTypeSelectionRuleResource.PATH)
public interface MediaTypeSelectionRuleResource extends AbstractCrudResource<MediaTypeSelectionRule, Integer> {

    String PATH = AdminApiPaths.ROOT + "/media_type_selection_rule";
}
