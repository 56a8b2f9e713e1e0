/*
 * Search document written to the index, holding a uid, type, parent uid, data and channel uid.
 * Every field is marked for the ElasticSearch JSON view, and the parent and channel uids are
 * written under the names parent_uid and channel_uid. Plain setters fill it one field at a time.
 */
package ru.elrinex.middleware.services.search.elastic.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonView;

import ru.elrinex.middleware.api.tvipapi.json.JsonViews;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchTypeDto;

public class SearchContent extends ElasticDocument {

    public static final String SOURCE_TV = "TV";
    public static final String SOURCE_MOVIES = "Movies";

    public static final String RATING_DIRECT = "direct";

    /**
     * Hides the uid field of ElasticDocument. The overridden getUid returns this field, which only
     * setUid assigns, so the parent's uid stays null for every SearchContent built through the
     * no-argument constructor.
     */
    @JsonView(JsonViews.ElasticSearch.class)
    private String uid;

    @JsonView(JsonViews.ElasticSearch.class)
    private SearchTypeDto type;

    @JsonView(JsonViews.ElasticSearch.class)
    @JsonProperty("parent_uid")
    private String parentUid;

    @JsonView(JsonViews.ElasticSearch.class)
    private String data;

    /**
     * Serialized under the key channel_uid instead of the Java field name.
     */
    @JsonProperty("channel_uid")
    @JsonView(JsonViews.ElasticSearch.class)
    private String channelUid;

    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public SearchTypeDto getType() {
        return type;
    }

    public void setType(SearchTypeDto type) {
        this.type = type;
    }

    public String getParentUid() {
        return parentUid;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }
}
