/*
 * JPA entity for a TV channel in table channel. Its id comes from a sequence, and it holds scalar
 * settings and optional many-to-one links to type, logo, age group, contract, DVR server, two CAS
 * configs and an EPG source. It also holds several collections. Input URLs and ratings cascade
 * every operation, while stats, report views and EPG events only cascade removal. Jackson writes a
 * channel with identity info, so a channel that is referenced again in the same output is written
 * as its generated id after the first time. The list fields tagged FullView are included only when
 * that view is selected. Accessors are plain, apart from setInputUrls, getEpgVersion (which has no
 * setter) and stringifyDefaultTimeShiftDepth.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

import ru.elrinex.gxt.shared.annotation.ImageEntityField;
import ru.elrinex.middleware.model.dvrserver.DvrServer;
import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.model.rating.Rating;

/**
 * Channel entity. Equality and hash use only the id, as in Account, so unsaved channels with null
 * ids compare equal.
 */
@Entity
@Table(name = "channel")
@JsonIdentityInfo(
            generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Channel extends UpdatedEntityModel implements EnabledEntity {
    /**
     * Filled from channel_id_seq by Hibernate's enhanced SequenceStyleGenerator. It stays null
     * until the channel is persisted, which equals and hashCode depend on.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "channel_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Not null in the schema, and one of the four fields toString prints.
     */
    @Column(nullable = false)
    protected String displayName;

    /**
     * New channels start disabled, with timeshift and recording on and flussonic auth off.
     */
    @Column(nullable = false)
    protected boolean enabled = false;
    /**
     * Stored as a text column rather than varchar. The same holds for channelDescription.
     */
    @Column
    @Type(type = "text")
    protected String channelComment;

    /**
     * Optional link: the join column is nullable, so a channel may have no type.
     */
    @ManyToOne
    @JoinColumn
    protected ChannelType type;

    /**
     * These flags are primitive booleans in not-null columns, so a loaded channel never has an
     * unset value.
     */
    @Column(nullable = false)
    protected boolean timeshiftEnabled = true;

    @Column(nullable = false)
    protected boolean flussonicAuthEnabled = false;

    @Column(nullable = false)
    protected boolean recordEnabled = true;

    /**
     * Nullable Integer with no default; toString prints it, so it may show as "null".
     */
    @Column
    protected Integer displayNumber;
    @Column
    protected Integer offsetMins;
    /**
     * Many channels may point at the same Image row. Changing the logo only repoints the join
     * column and never deletes the Image.
     */
    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image logo;
    @Column
    @Type(type = "text")
    protected String channelDescription;
    @Column
    protected String channelWebsite;

    /**
     * Mapped to the explicit column need_scramble. Defaults to false.
     */
    @Column(name = "need_scramble")
    protected boolean needScramble;

    /**
     * Separate one-to-one link. The mapping alone does not require it to be one of inputUrls.
     */
    @OneToOne
    @JoinColumn
    protected InputUrl activeInputUrl;

    /**
     * Input URLs are owned by the channel. orphanRemoval deletes any removed from this list, so
     * setInputUrls refills it in place.
     */
    @OneToMany(mappedBy = "channel", cascade = CascadeType.ALL, orphanRemoval = true)
    @JsonView(value = Channel.FullView.class)
    protected List<InputUrl> inputUrls = new ArrayList<>();

    /**
     * A single plain URL column, kept apart from the inputUrls list.
     */
    @Column
    protected String url;

    /**
     * The channel owns the channel_media join table. Removing a Media from this list deletes only
     * the join row, because nothing cascades to Media.
     */
    @ManyToMany
    @JsonView(value = Channel.FullView.class)
    @JoinTable(name = "channel_media",
            joinColumns = {@JoinColumn(name = "channel_id")},
            inverseJoinColumns = {@JoinColumn(name = "media_list_id")})
    protected List<Media> mediaList = new ArrayList<>();
    /**
     * Optional links without cascade; saving a channel does not save these rows.
     */
    @ManyToOne
    @JoinColumn
    protected AgeGroup ageGroup;
    @ManyToOne
    @JoinColumn
    protected RightHolderContract rightholderContract;

    @Column
    protected String aspectRatio;

    @ManyToOne
    protected DvrServer dvrServer;

    /**
     * Per-channel depth. stringifyDefaultTimeShiftDepth reports the DVR server's default instead.
     */
    @Column
    protected Integer timeShiftDepth;

    /**
     * CAS config used for timeshift, joined via tshift_cas_config_id. It is independent of
     * casConfig.
     */
    @ManyToOne
    @JoinColumn(name = "tshift_cas_config_id", referencedColumnName = "id")
    protected CasConfig timeShiftCasConfig;

    /**
     * One or more ASCII letters, digits or underscores, e.g. "first_hd". Checked by Bean
     * Validation, and null is rejected by the schema.
     */
    @Pattern(regexp = "^[a-zA-Z0-9_]+$", message = "Channel text name should match [a-zA-Z0-9_]")
    @Column(nullable = false)
    protected String textName;

    /**
     * Main CAS config, joined through its own column.
     */
    @ManyToOne
    @JoinColumn
    protected CasConfig casConfig;

    /**
     * Optional link to the EPG source row; no cascade.
     */
    @ManyToOne
    @JoinColumn
    protected EpgSourceChannel epgSourceChannel;

    /**
     * Written only by the EPG import's native update, so saving a channel leaves it alone.
     */
    @Column(insertable = false, updatable = false)
    protected Long epgVersion;

    /**
     * The channel owns the favorite_group_channel join table with no cascade. setFavorites
     * replaces the list instance.
     */
    @ManyToMany()
    @JsonView(value = Channel.FullView.class)
    @JoinTable(name = "favorite_group_channel",
            joinColumns = {@JoinColumn(name = "channel_id")},
            inverseJoinColumns = {@JoinColumn(name = "favorite_group_id")})
    protected List<FavoriteGroup> favorites = new ArrayList<>();

    /**
     * Tags are loaded sorted by name, descending.
     */
    @ManyToMany()
    @JsonView(value = Channel.FullView.class)
    @JoinTable(name = "channel_tag_channel",
            joinColumns = {@JoinColumn(name = "channel_id")},
            inverseJoinColumns = {@JoinColumn(name = "channel_tag_id")})
    @OrderBy("name DESC")
    protected List<ChannelTag> tags = new ArrayList<>();

    /**
     * Device stats, report views and EPG events are deleted with the channel through cascade
     * REMOVE. All three are hidden from JSON.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "channel", cascade = CascadeType.REMOVE)
    protected List<DeviceStatChannel> deviceStatChannels = new ArrayList<>();
    /**
     * Same removal-only cascade as deviceStatChannels.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "channel", cascade = CascadeType.REMOVE)
    protected List<ReportDateChannelView> reportDateChannelViews = new ArrayList<>();

    /**
     * Without mappedBy or a join column, ratings use a join table. All operations cascade, but
     * ratings removed from the list are not deleted.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @JsonView(value = Channel.FullView.class)
    private List<Rating> ratings = new ArrayList<>();

    /**
     * Same removal-only cascade, so deleting a channel also removes its EPG events.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "channel", cascade = CascadeType.REMOVE)
    protected List<EpgEvent> epgEvents = new ArrayList<>();

    /**
     * Null for an unsaved channel.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFlussonicAuthEnabled() {
        return flussonicAuthEnabled;
    }

    public void setFlussonicAuthEnabled(boolean flussonicAuthEnabled) {
        this.flussonicAuthEnabled = flussonicAuthEnabled;
    }

    public String getChannelComment() {
        return channelComment;
    }

    public void setChannelComment(String channelComment) {
        this.channelComment = channelComment;
    }

    public ChannelType getType() {
        return type;
    }

    public void setType(ChannelType type) {
        this.type = type;
    }

    public Integer getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(Integer displayNumber) {
        this.displayNumber = displayNumber;
    }

    public Image getLogo() {
        return logo;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }

    public Integer getOffsetMins() {
        return offsetMins;
    }

    public void setOffsetMins(Integer offsetMins) {
        this.offsetMins = offsetMins;
    }

    public String getChannelWebsite() {
        return channelWebsite;
    }

    public void setChannelWebsite(String channelWebsite) {
        this.channelWebsite = channelWebsite;
    }

    public boolean isNeedScramble() {
        return needScramble;
    }

    public void setNeedScramble(boolean needScramble) {
        this.needScramble = needScramble;
    }

    public InputUrl getActiveInputUrl() {
        return activeInputUrl;
    }

    public void setActiveInputUrl(InputUrl activeInputUrl) {
        this.activeInputUrl = activeInputUrl;
    }

    public List<InputUrl> getInputUrls() {
        return inputUrls;
    }

    /**
     * Same in-place refill as Account.setAccountSubscriptions. Null throws NullPointerException,
     * and passing the getter's own list empties it.
     */
    public void setInputUrls(List<InputUrl> inputUrls) {
        this.inputUrls.clear();
        this.inputUrls.addAll(inputUrls);
    }

    public List<DeviceStatChannel> getDeviceStatChannels() {
        return deviceStatChannels;
    }

    public void setDeviceStatChannels(List<DeviceStatChannel> deviceStatChannels) {
        this.deviceStatChannels = deviceStatChannels;
    }

    public List<ReportDateChannelView> getReportDateChannelViews() {
        return reportDateChannelViews;
    }

    public void setReportDateChannelViews(List<ReportDateChannelView> reportDateChannelViews) {
        this.reportDateChannelViews = reportDateChannelViews;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AgeGroup getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(AgeGroup ageGroup) {
        this.ageGroup = ageGroup;
    }

    public RightHolderContract getRightholderContract() {
        return rightholderContract;
    }

    public void setRightholderContract(RightHolderContract rightholderContract) {
        this.rightholderContract = rightholderContract;
    }

    public List<FavoriteGroup> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<FavoriteGroup> favorites) {
        this.favorites = favorites;
    }

    public EpgSourceChannel getEpgSourceChannel() {
        return epgSourceChannel;
    }

    public void setEpgSourceChannel(EpgSourceChannel epgSourceChannel) {
        this.epgSourceChannel = epgSourceChannel;
    }

    public List<ChannelTag> getTags() {
        return tags;
    }

    /**
     * Replaces the list instance, unlike setInputUrls, which refills the existing one.
     */
    public void setTags(List<ChannelTag> groups) {
        this.tags = groups;
    }

    public List<EpgEvent> getEpgEvents() {
        return epgEvents;
    }

    public void setEpgEvents(List<EpgEvent> epgEvents) {
        this.epgEvents = epgEvents;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public DvrServer getDvrServer() {
        return dvrServer;
    }

    public void setDvrServer(DvrServer dvrServer) {
        this.dvrServer = dvrServer;
    }

    public Integer getTimeShiftDepth() {
        return timeShiftDepth;
    }

    public void setTimeShiftDepth(Integer timeShiftDepth) {
        this.timeShiftDepth = timeShiftDepth;
    }

    public CasConfig getTimeShiftCasConfig() {
        return timeShiftCasConfig;
    }

    public void setTimeShiftCasConfig(CasConfig timeShiftCasConfig) {
        this.timeShiftCasConfig = timeShiftCasConfig;
    }

    /**
     * There is no setter, which matches the column being neither insertable nor updatable; the
     * value only comes from loading the row.
     */
    public Long getEpgVersion() {
        return epgVersion;
    }

    public String getTextName() {
        return textName;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    public CasConfig getCasConfig() {
        return casConfig;
    }

    public void setCasConfig(CasConfig casConfig) {
        this.casConfig = casConfig;
    }

    public boolean isTimeshiftEnabled() {
        return timeshiftEnabled;
    }

    public void setTimeshiftEnabled(boolean timeshiftEnabled) {
        this.timeshiftEnabled = timeshiftEnabled;
    }

    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    public void setRecordEnabled(boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    public List<Rating> getRatings() {
        return ratings;
    }

    /**
     * Replaces the list instance instead of refilling it as setInputUrls does.
     */
    public void setRatings(List<Rating> ratings) {
        this.ratings = ratings;
    }

    /**
     * The DVR server's default depth in seconds as text, e.g. "3600". Empty string when there is
     * no server or no default.
     */
    public String stringifyDefaultTimeShiftDepth() {
        // Both checks are needed: String.valueOf on a null Integer would return "null" instead of
        // the empty string.
        if (dvrServer != null && dvrServer.getDefaultTimeShiftDepthSeconds() != null) {
            return String.valueOf(dvrServer.getDefaultTimeShiftDepthSeconds());
        }

        return "";
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * Leaves out collections, so printing a channel does not touch its lists.
     */
    @Override
    public String toString() {
        return "Channel{" +
                "id=" + id +
                ", displayName='" + displayName + '\'' +
                ", enabled=" + enabled +
                ", displayNumber=" + displayNumber +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Comparing getClass means that an instance of a Channel subclass never equals a plain
        // Channel, even with the same id.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Channel channel = (Channel) o;
        // Ids are compared with Objects.equals. For example, ids 5 and 5 are equal, while ids 5
        // and null are not.
        return Objects.equals(id, channel.id);
    }

    @Override
    public int hashCode() {
        // The hash is derived from the id only, so it changes when the first save assigns an id.
        // An unsaved channel placed in a hash set or map before persisting will not be found there
        // afterwards.
        return Objects.hash(id);
    }

    /**
     * FullView extends this view, so serializing with FullView also includes anything tagged with
     * this view.
     */
    public interface WithGroupsAndFavoritesView {
    }

    /**
     * This view is selected to include inputUrls, mediaList, favorites, tags and ratings.
     */
    public interface FullView extends WithGroupsAndFavoritesView {

    }
}
