/*
 * Declares a MapStruct mapper, using the shared DRM mapper config, that turns a device into a CAS
 * user record and cached channels into CAS access entries. The list method applies the
 * single-channel mapping to each element.
 */
package ru.elrinex.middleware.api.drm.mapper;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.springframework.stereotype.Component;

import ru.elrinex.cas.models.AccessInfoDto;
import ru.elrinex.cas.models.UserDto;
import ru.elrinex.middleware.api.drm.mapper.config.DrmApiMapperConfig;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.model.Device;

@Component
@Mapper(config = DrmApiMapperConfig.class)
public interface UserInfoMapper {


    @Mappings({
            @Mapping(target = "id", source = "device.uniqueId"),
            @Mapping(target = "enabled", expression = "java(device.checkAccountEnabled())")
    })
    UserDto mapDevice(Device device);

    /**
     * contentId comes from the channel's textName through the method qualified as GET_CONTENT_ID.
     */
    @Mapping(target = "contentId", source = "textName", qualifiedByName = "GET_CONTENT_ID")
    AccessInfoDto mapChannel(ChannelCachedDto channelDto);

    List<AccessInfoDto> mapChannels(List<ChannelCachedDto> channelDto);


}
