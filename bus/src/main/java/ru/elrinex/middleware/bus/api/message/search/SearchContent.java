/*
 * Contract for an entry added to or updated in the search index over the bus, through
 * BusService.send and the listener's on(SearchContent). Beyond the inherited channel id, EPG
 * version and service type, it offers setters for display and classification fields and reads back
 * only the uid and start time.
 */
package ru.elrinex.middleware.bus.api.message.search;

import java.util.Date;
import java.util.Map;

import ru.elrinex.tms.api.core.ImageCore;
import ru.elrinex.tms.api.core.search.SearchDomain;
import ru.elrinex.tms.api.core.search.SearchOrientation;
import ru.elrinex.tms.api.core.search.SearchType;

public interface SearchContent extends ServiceSearchContent  {

    /**
     * Implicitly public static final, like every interface field.
     */
    final String SOURCE_TV = "TV";
    final String SOURCE_MOVIES = "Movies";

    void setName(String name);

    void setData(String data);

    String getUid();

    void setUid(String uid);

    void setSource(String source);

    void setDomain(SearchDomain domain);

    void setSearchType(SearchType searchType);

    void setItemUri(String itemUri);

    void setOrientation(SearchOrientation orientation);

    void setImageUrl(String imageUrl);

    void setImage(ImageCore imageCore);

    void setBackgroundScreenShot(String backgroundScreenShot);

    void setChannelUid(String channelUid);

    void setParentName(String parentName);

    void setParentUid(String parentUid);

    Date getStartAt();

    void setStartAt(Date date);

    void setDuration(long duration);

    void setYear(String year);

    void setGenre(String genre);

    void setRatings(Map<String, String> imdb);
}
