/*
 * Serves the admin REST API for channel tags through the generic CRUD controller. It adds two
 * config endpoints: one reports whether the channel tag configuration is marked dirty in the
 * configuration service, and one asks the channel management service to check tag changes and send
 * notifications. Neither endpoint touches the tag repository directly.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.ChannelTagResource;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.repository.ChannelTagRepository;
import ru.elrinex.middleware.services.ChannelManagementService;

@RestController
@RequestMapping("/admin/rest/channel_tag")
@JsonViewCrudInfo(detailedClass = ChannelTag.FullView.class)
public class ChannelTagController extends AbstractCrudController<ChannelTag, Integer, ChannelTagRepository>
                                  implements ChannelTagResource {

    private ConfigurationService configurationService;
    private ChannelManagementService channelManagementService;

    @Autowired
    public ChannelTagController(ChannelTagRepository repository, ConfigurationService configurationService, ChannelManagementService channelManagementService) {
        super(repository);
        this.configurationService = configurationService;
        this.channelManagementService = channelManagementService;
    }

    /**
     * Reports the dirty flag only, so the client can offer an apply step; it changes nothing.
     */
    @RequestMapping(path = "/check_config_dirty", method = RequestMethod.GET)
    public Boolean checkConfigChanged() {
        return configurationService.isChannelTagConfigStateEnabled();
    }

    /**
     * Hands the apply step to the management service, which decides whether anything has changed
     * and whom to notify.
     */
    @RequestMapping(path = "/apply_config", method = RequestMethod.GET)
    public void applyConfig() {
        channelManagementService.checkAndNotifyOnChannelTagsChanged();
    }
}
