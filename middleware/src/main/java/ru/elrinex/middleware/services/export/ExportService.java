/*
 * Renders an extended M3U playlist: a header line carrying the optional guide URL and the refresh
 * interval, then for each channel in channel-number order an EXTINF line, tagged with the
 * favourite group containing it, followed by its stream URL.
 */
package ru.elrinex.middleware.services.export;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.dto.cached.FavoriteGroupCachedDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto;

@Service
public class ExportService {

    private final ConfigurationService configurationService;

    @Autowired
    public ExportService(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    public String exportChannelsList(List<ChannelDto> channels,
                                     String epgFileURL,
                                     List<FavoriteGroupCachedDto> favoriteGroups){
        StringBuilder sb = new StringBuilder("#EXTM3U");

        if(StringUtils.isNotEmpty(epgFileURL)){
            sb.append(String.format(" url-tvg=\"%s\"", epgFileURL));
        }

        // The refresh interval comes from configuration and closes the header line whether or not
        // url-tvg was added.
        sb.append(String.format(" refresh=\"%d\"\n", configurationService.getChannelListUpdateInterval()));

        // Maps channel id to favourite-group name; a channel listed in several groups ends up with
        // the name of the last such group in the list.
        Map<Integer, String> favoritesIndex = new HashMap<>();
        for(FavoriteGroupCachedDto favoriteGroup : favoriteGroups){
            for(Integer item: favoriteGroup.getItems()){
                favoritesIndex.put(item, favoriteGroup.getFavoriteName());
            }
        }

        // Sorts the caller's list in place, ascending by number.
        channels.sort(Comparator.comparing(o -> o.number));
        for(ChannelDto channel: channels){
            // Each entry is two lines, e.g. #EXTINF:-1 group-title="News" tvg-logo="L", Title and
            // then the stream URL; group-title and tvg-logo are left out when there is no value.
            sb.append("#EXTINF:-1");
            String groupTitle = favoritesIndex.get(channel.id);
            if(groupTitle != null){
                sb.append(" group-title=\"").append(groupTitle).append("\"");
            }
            String logo;
            if((logo = channel.logo) != null){
                sb.append(" tvg-logo=\"").append(logo).append("\"");
            }
            sb.append(", ").append(channel.title)
                    .append("\n");
            sb.append(channel.url).append("\n");
        }

        return sb.toString();
    }
}
