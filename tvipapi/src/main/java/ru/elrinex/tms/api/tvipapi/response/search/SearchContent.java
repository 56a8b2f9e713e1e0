/*
 * Describes one search hit as read-only JSON properties: a start time, links and images, a domain,
 * a name, an orientation, a weight, a duration and descriptive metadata. Several getters are
 * renamed to snake_case keys.
 */
package ru.elrinex.tms.api.tvipapi.response.search;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.Map;

import ru.elrinex.tms.api.core.ImageCore;
import ru.elrinex.tms.api.core.search.SearchDomain;
import ru.elrinex.tms.api.core.search.SearchOrientation;

public interface SearchContent {

    @JsonProperty("start")
    Date getStartAt();

    String getUri();

    @JsonProperty("image_url")
    String getImageUrl();

    /**
     * The background is offered both as a plain URL string here and as an ImageCore object under
     * background_image.
     */
    @JsonProperty("background_url")
    String getBackgroundScreenShot();
    ImageCore getImage();

    @JsonProperty("background_image")
    ImageCore getBackgroundScreenShotImage();

    SearchDomain getDomain();

    String getName();

    SearchOrientation getOrientation();

    double getWeight();

    long getDuration();

    @JsonProperty("parent_name")
    String getParentName();

    String getSource();

    String getYear();

    String getGenre();

    /**
     * Ratings map string keys to string values, so scores pass through as text and are never
     * parsed as numbers.
     */
    Map<String, String> getRatings();

}
