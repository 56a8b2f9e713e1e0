/*
 * Serializable bean holding one search document's fields, filled through setters and read back
 * through plain getters. Most setters are marked @Override against SearchContent or
 * AbstractServiceSearchContent. Every setter stores the value as given, with no checks or
 * conversion, so each field is null until set except duration, which is a primitive long and
 * defaults to 0.
 */
package ru.elrinex.middleware.services.search.export.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import ru.elrinex.middleware.bus.api.message.search.AbstractServiceSearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.tms.api.core.ImageCore;
import ru.elrinex.tms.api.core.search.SearchDomain;
import ru.elrinex.tms.api.core.search.SearchOrientation;
import ru.elrinex.tms.api.core.search.SearchType;
import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;

/**
 * Java serialization of an instance needs every non-null field value to be serializable, including
 * the ratings map and the ImageDto and ImageCore objects.
 */
public class SearchContentDto extends AbstractServiceSearchContent implements SearchContent, Serializable {

    public final static String RATING_DIRECT = "direct";

    private String name;

    private String uid;

    private SearchDomain domain;

    private SearchType type;

    private String source;

    private String parentUid;

    private String data;

    private String channelUid;

    /**
     * imageUrl, image and the two background screenshot fields are independent, so a consumer may
     * find any combination of them set.
     */
    private String imageUrl;

    private String backgroundScreenShot;

    private ImageDto backgroundScreenShotImage;

    private SearchType searchType;

    private String itemUri;

    private SearchOrientation orientation;

    private ImageCore image;

    private String parentName;

    /**
     * The Date is kept by reference, so changing the passed Date afterwards also changes this
     * field.
     */
    private Date startAt;

    /**
     * Primitive, so an unset duration reads as 0 rather than null and cannot be told apart from a
     * real zero.
     */
    private long duration;

    private String year;

    private String genre;

    /**
     * The map passed to setRatings is stored by reference and getRatings returns that same map, so
     * changes made by either side after the call show up in this object.
     */
    private Map<String, String> ratings;


    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public SearchDomain getDomain() {
        return domain;
    }

    @Override
    public void setDomain(SearchDomain domain) {
        this.domain = domain;
    }

    public SearchType getType() {
        return type;
    }

    public void setType(SearchType type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    public String getParentUid() {
        return parentUid;
    }

    @Override
    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public String getData() {
        return data;
    }

    @Override
    public void setData(String data) {
        this.data = data;
    }

    public String getChannelUid() {
        return channelUid;
    }

    @Override
    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBackgroundScreenShot() {
        return backgroundScreenShot;
    }

    @Override
    public void setBackgroundScreenShot(String backgroundScreenShot) {
        this.backgroundScreenShot = backgroundScreenShot;
    }

    public ImageDto getBackgroundScreenShotImage() {
        return backgroundScreenShotImage;
    }

    public void setBackgroundScreenShotImage(ImageDto backgroundScreenShotImage) {
        this.backgroundScreenShotImage = backgroundScreenShotImage;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    @Override
    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public String getItemUri() {
        return itemUri;
    }

    @Override
    public void setItemUri(String itemUri) {
        this.itemUri = itemUri;
    }

    public SearchOrientation getOrientation() {
        return orientation;
    }

    @Override
    public void setOrientation(SearchOrientation orientation) {
        this.orientation = orientation;
    }

    public ImageCore getImage() {
        return image;
    }

    @Override
    public void setImage(ImageCore image) {
        this.image = image;
    }

    public String getParentName() {
        return parentName;
    }

    @Override
    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public Date getStartAt() {
        return startAt;
    }

    @Override
    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getYear() {
        return year;
    }

    @Override
    public void setYear(String year) {
        this.year = year;
    }

    public String getGenre() {
        return genre;
    }

    @Override
    public void setGenre(String genre) {
        this.genre = genre;
    }

    public Map<String, String> getRatings() {
        return ratings;
    }

    @Override
    public void setRatings(Map<String, String> ratings) {
        this.ratings = ratings;
    }
}
