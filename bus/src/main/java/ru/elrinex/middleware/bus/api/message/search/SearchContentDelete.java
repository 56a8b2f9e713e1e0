/*
 * Message asking for one entry to be removed from the search index, found by uid, with an optional
 * channel id and a flag marking the entry as a channel itself.
 */
package ru.elrinex.middleware.bus.api.message.search;

import ru.elrinex.middleware.bus.api.message.AbstractMessage;

public class SearchContentDelete extends AbstractMessage  {

    private int channelId;
    private String uid;
    private boolean isChannel = false;

    /**
     * Shorthand for of(0, uid, false), giving channel id 0 and a non-channel entry.
     */
    public static SearchContentDelete of(String uid) {
        return of(0, uid, false);
    }

    public static SearchContentDelete of(int channelId, String uid, boolean isChannel) {
        SearchContentDelete searchContentDelete = new SearchContentDelete();
        searchContentDelete.setChannelId(channelId);
        searchContentDelete.setUid(uid);
        searchContentDelete.setChannel(isChannel);
        return searchContentDelete;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isChannel() {
        return isChannel;
    }

    /**
     * Setter for the isChannel field; the bean property name is channel, matching isChannel().
     */
    public void setChannel(boolean channel) {
        isChannel = channel;
    }

}
