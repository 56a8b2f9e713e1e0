/*
 * Lists and updates the ConfigEnum settings marked visible, as name, value and type DTOs.
 * getAllowed walks the enum and reads each visible setting's current value from
 * ConfigurationService. saveAllowed writes submitted values back for visible names, then answers
 * with a fresh getAllowed so the client sees the stored state.
 */
package ru.elrinex.middleware.api.admin.controller;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.admin.dto.ConfigItemDto;
import ru.elrinex.middleware.api.admin.resource.ConfigItemResource;
import ru.elrinex.middleware.configuration.ConfigEnum;
import ru.elrinex.middleware.configuration.ConfigurationService;

/**
 * The visible ConfigEnum settings, read and saved through ConfigurationService. Names are the
 * lower-cased enum names the admin UI labels.
 */
@RestController
@RequestMapping(path = ConfigItemResource.PATH)
public class ConfigItemController implements ConfigItemResource {

    private final ConfigurationService configurationService;

    @Autowired
    public ConfigItemController(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    @Override
    @RequestMapping(path = ALLOWED, method = RequestMethod.GET)
    public List<ConfigItemDto> getAllowed() {
        List<ConfigItemDto> result = new ArrayList<>();
        // Enum declaration order fixes the order of the returned list.
        for (ConfigEnum configEnum : ConfigEnum.values()) {
            if (configEnum.isVisible()) {
                ConfigItemDto configItem = new ConfigItemDto();
                // e.g. a constant SOME_SETTING is sent as some_setting.
                configItem.setName(configEnum.name().toLowerCase());
                // String.valueOf turns a null setting into the text "null".
                configItem.setValue(String.valueOf(configurationService.getConfigValue(configEnum)));
                // The value class's simple name, upper-cased, must name a Type constant, e.g.
                // Integer gives INTEGER; otherwise valueOf throws IllegalArgumentException and the
                // whole listing fails.
                configItem.setValueType(ConfigItemDto.Type.valueOf(configEnum.getValueType().getSimpleName().toUpperCase()));
                result.add(configItem);
            }
        }
        return result;
    }

    /**
     * Names that are not visible settings are skipped.
     */
    @Override
    @RequestMapping(path = ALLOWED, method = RequestMethod.POST)
    public List<ConfigItemDto> saveAllowed(@RequestBody List<ConfigItemDto> configItems) {
        for (ConfigItemDto configItem : configItems) {
            if (ConfigEnum.isConfigItemVisible(configItem.getName())) {
                // Values go to ConfigurationService as the submitted strings.
                configurationService.setConfigValue(ConfigEnum.getConfigEnum(configItem.getName()), configItem.getValue());
            }
        }
        // Re-reading after the loop returns every visible setting, not only the ones submitted.
        return getAllowed();
    }
}
