/*
 * One search hit tagged with a domain, described by name, images, timing, source, year, genre and
 * ratings. Every field carries a JsonView. When Jackson writes or reads with the Response or
 * ElasticSearch view, only the fields tagged with that view take part. All fields belong to both
 * views except weight, which belongs only to Response. Jackson joins each renamed field with its
 * accessors into one JSON property.
 */
package ru.elrinex.middleware.api.tvipapi.response.search.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Map;

import ru.elrinex.middleware.api.tvipapi.json.JsonViews;
import ru.elrinex.tms.api.tvipapi.json.UnixTimestampDeserializer;
import ru.elrinex.middleware.api.tvipapi.json.UnixTimestampSerializer;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.ImageDto;

@SuppressWarnings("unused")
public class SearchContentDto {

    /**
     * Exposed as start and converted in both directions by the UnixTimestamp serializer and
     * deserializer instead of Jackson's default Date handling.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    @JsonProperty("start")
    @JsonSerialize(using = UnixTimestampSerializer.class)
    @JsonDeserialize(using = UnixTimestampDeserializer.class)
    private Date startAt;

    /**
     * Exposed under the JSON name uri, while Java code reaches it as itemUri.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    @JsonProperty("uri")
    private String itemUri;

    /**
     * Plain image address string named image_url; the structured form is kept in image.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    @JsonProperty("image_url")
    private String imageUrl;

    /**
     * Despite the field name, the JSON key is background_url; its structured counterpart is
     * background_image.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    @JsonProperty("background_url")
    private String backgroundScreenshot;

    /**
     * Structured image object, written under image alongside the plain image_url string.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    @JsonProperty("image")
    private ImageDto image;

    /**
     * Structured background image, written as background_image next to background_url.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    @JsonProperty("background_image")
    private ImageDto backgroundScreenshotImage;

    /**
     * Written through SearchDomainDto's JsonValue, so it appears as vod or tv, and as null when
     * unset.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    private SearchDomainDto domain;

    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    private String name;

    /**
     * One of V, H or S, written by its constant name.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    private SearchOrientationDto orientation;

    /**
     * The only field outside the ElasticSearch view, so writing or reading with that view skips
     * it; an item read that way keeps the default of 1.
     */
    @JsonView(JsonViews.Response.class)
    private double weight = 1;

    /**
     * A primitive long, so a missing value reads as 0 rather than null.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    private long duration;

    /**
     * Written as parent_name, separate from the item's own name.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    @JsonProperty("parent_name")
    private String parentName;

    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    private String source;

    /**
     * Kept as a string, so any year text passes through unparsed.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    private String year;

    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    private String genre;

    /**
     * String-to-string map that stays null unless set; each entry becomes a field of the ratings
     * object.
     */
    @JsonView({JsonViews.Response.class, JsonViews.ElasticSearch.class})
    private Map<String, String> ratings;

    public Date getStartAt() {
        return startAt;
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public String getItemUri() {
        return itemUri;
    }

    public void setItemUri(String itemUri) {
        this.itemUri = itemUri;
    }

    public String getBackgroundScreenshot() {
        return backgroundScreenshot;
    }

    public void setBackgroundScreenshot(String backgroundScreenshot) {
        this.backgroundScreenshot = backgroundScreenshot;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ImageDto getImage() {
        return image;
    }

    public void setImage(ImageDto image) {
        this.image = image;
    }

    public ImageDto getBackgroundScreenshotImage() {
        return backgroundScreenshotImage;
    }

    public void setBackgroundScreenshotImage(ImageDto backgroundScreenshotImage) {
        this.backgroundScreenshotImage = backgroundScreenshotImage;
    }

    public SearchDomainDto getDomain() {
        return domain;
    }

    public void setDomain(SearchDomainDto domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SearchOrientationDto getOrientation() {
        return orientation;
    }

    public void setOrientation(SearchOrientationDto orientation) {
        this.orientation = orientation;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Any double is accepted; no range is enforced here.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public Map<String, String> getRatings() {
        return ratings;
    }

    public void setRatings(Map<String, String> ratings) {
        this.ratings = ratings;
    }
}
