/*
 * Maps one programme entry to and from XML or JSON through Jackson annotations. Scalar identifiers
 * such as times and channel become attributes, repeated children become unwrapped sets, and single
 * children are nested objects. Date fields are written with a fixed pattern but read through
 * DataCustomDeserialize. The boolean `isNew` flag is hidden from Jackson and reaches the output
 * only through a private getter/setter pair that turns it into an empty `new` element. `equals`
 * and `hashCode` cover every field, so a hash-based set of programmes treats two entries as
 * duplicates only when all of their content matches.
 */
package ru.elrinex.epgutils.xmltv.tag;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Date;
import java.util.Set;

import ru.elrinex.epgutils.xmltv.tag.channel.Icon;
import ru.elrinex.epgutils.xmltv.tag.programme.Audio;
import ru.elrinex.epgutils.xmltv.tag.programme.Category;
import ru.elrinex.epgutils.xmltv.tag.programme.Country;
import ru.elrinex.epgutils.xmltv.tag.programme.Credit;
import ru.elrinex.epgutils.xmltv.tag.programme.Desc;
import ru.elrinex.epgutils.xmltv.tag.programme.EpisodeNum;
import ru.elrinex.epgutils.xmltv.tag.programme.Keyword;
import ru.elrinex.epgutils.xmltv.tag.programme.Language;
import ru.elrinex.epgutils.xmltv.tag.programme.LastChance;
import ru.elrinex.epgutils.xmltv.tag.programme.Length;
import ru.elrinex.epgutils.xmltv.tag.programme.OrigLanguage;
import ru.elrinex.epgutils.xmltv.tag.programme.Premiere;
import ru.elrinex.epgutils.xmltv.tag.programme.PreviouslyShown;
import ru.elrinex.epgutils.xmltv.tag.programme.Production;
import ru.elrinex.epgutils.xmltv.tag.programme.Rating;
import ru.elrinex.epgutils.xmltv.tag.programme.Review;
import ru.elrinex.epgutils.xmltv.tag.programme.StarRating;
import ru.elrinex.epgutils.xmltv.tag.programme.SubTitle;
import ru.elrinex.epgutils.xmltv.tag.programme.Subtitle;
import ru.elrinex.epgutils.xmltv.tag.programme.Title;
import ru.elrinex.epgutils.xmltv.tag.programme.Video;
import ru.elrinex.epgutils.xmltv.util.custom.DataCustomDeserialize;

/**
 * `NON_EMPTY` here drops null fields, empty strings and empty sets from the output. Fields marked
 * `ALWAYS` override this and are written even when null or empty.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Programme {
    /**
     * Always emitted, even when null. The pattern writes 14 digits, a space and a zone offset such
     * as +0300. Input is parsed by DataCustomDeserialize rather than by this pattern, so the two
     * must accept the same text for a round trip to work.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    @JacksonXmlProperty(isAttribute=true)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMddHHmmss Z")
    @JsonDeserialize(using = DataCustomDeserialize.class)
    protected Date start;

    /**
     * Optional end time in the same format as `start`. When null it is omitted under the
     * class-level `NON_EMPTY` rule.
     */
    @JacksonXmlProperty(isAttribute=true)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMddHHmmss Z")
    @JsonDeserialize(using = DataCustomDeserialize.class)
    protected Date stop;

    /**
     * `localName` gives the hyphenated attribute name, which differs from the camel-case field
     * name.
     */
    @JacksonXmlProperty(localName="pdc-start", isAttribute=true)
    protected String pdcStart;

    @JacksonXmlProperty(localName="vps-start", isAttribute=true)
    protected String vpsStart;

    @JacksonXmlProperty(isAttribute=true)
    protected String showview;

    @JacksonXmlProperty(isAttribute=true)
    protected String videoplus;

    /**
     * Always written, like `start`, so output keeps a `channel` attribute even when no value is
     * set.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    @JacksonXmlProperty(isAttribute=true)
    protected String channel;

    @JacksonXmlProperty(isAttribute=true)
    protected String clumpidx;

    /**
     * With `useWrapping=false` each `Title` is written as its own repeated element directly under
     * the programme, not grouped inside a wrapper element. `ALWAYS` keeps the property even when
     * the set is empty.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Title> title;

    /**
     * `SubTitle` (mapped as `sub-title`) and `Subtitle` (mapped as `subtitles`, further down) are
     * distinct types under distinct names. Mixing them up would move data to the wrong element.
     */
    @JsonProperty("sub-title")
    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<SubTitle> subTitle;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Desc> desc;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Category> category;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Keyword> keyword;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Icon> icon;

    /**
     * Plain strings, so each URL becomes a text-only repeated element.
     */
    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<String> url;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Country> country;

    @JsonProperty("episode-num")
    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<EpisodeNum> episodeNum;

    /**
     * The JSON/XML name is `subtitles` even though the field is `subtitle`.
     */
    @JsonProperty("subtitles")
    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Subtitle> subtitle;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Rating> rating;

    @JsonProperty("star-rating")
    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<StarRating> starRating;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Review> review;


    /**
     * Single-valued children carry no wrapper annotation: each is one nested object, or nothing
     * when null.
     */
    @JsonProperty("orig-language")
    protected OrigLanguage origLanguage;

    /**
     * Same date handling as `start`: pattern on output, DataCustomDeserialize on input.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMddHHmmss Z")
    @JsonDeserialize(using = DataCustomDeserialize.class)
    protected Date date;

    @JsonProperty("previously-shown")
    protected PreviouslyShown previouslyShown;

    @JsonProperty("credits")
    protected Credit credit;

    /**
     * Starts as false, so a programme read without a `new` element stays false. It reaches Jackson
     * only through `serializeNew` and `deserializeNew`, because its public accessors are ignored.
     */
    protected Boolean isNew = false;

    @JsonProperty("last-chance")
    protected LastChance lastChance;
    protected Video video;
    protected Audio audio;
    protected Premiere premiere;
    protected Language language;
    protected Length length;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected Set<Production> production;

    /**
     * The accessors are named `getYear`/`setYear`, so the property Jackson sees is `year`, not
     * `years`.
     */
    protected String years;

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getStop() {
        return stop;
    }

    public void setStop(Date stop) {
        this.stop = stop;
    }

    public String getPdcStart() {
        return pdcStart;
    }

    public void setPdcStart(String pdcStart) {
        this.pdcStart = pdcStart;
    }

    public String getVpsStart() {
        return vpsStart;
    }

    public void setVpsStart(String vpsStart) {
        this.vpsStart = vpsStart;
    }

    public String getShowview() {
        return showview;
    }

    public void setShowview(String showview) {
        this.showview = showview;
    }

    public String getVideoplus() {
        return videoplus;
    }

    public void setVideoplus(String videoplus) {
        this.videoplus = videoplus;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getClumpidx() {
        return clumpidx;
    }

    public void setClumpidx(String clumpidx) {
        this.clumpidx = clumpidx;
    }

    /**
     * Returns the stored set itself, so a caller that changes it also changes this programme and
     * its hash code.
     */
    public Set<Title> getTitle() {
        return title;
    }

    /**
     * Stores the given set by reference, without copying or merging, replacing any earlier value.
     */
    public void setTitle(Set<Title> title) {
        this.title = title;
    }

    public Set<SubTitle> getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(Set<SubTitle> subTitle) {
        this.subTitle = subTitle;
    }

    public Set<Desc> getDesc() {
        return desc;
    }

    public void setDesc(Set<Desc> desc) {
        this.desc = desc;
    }

    public Set<Category> getCategory() {
        return category;
    }

    public void setCategory(Set<Category> category) {
        this.category = category;
    }

    public Set<Keyword> getKeyword() {
        return keyword;
    }

    public void setKeyword(Set<Keyword> keyword) {
        this.keyword = keyword;
    }

    public Set<Icon> getIcon() {
        return icon;
    }

    public void setIcon(Set<Icon> icon) {
        this.icon = icon;
    }

    public Set<String> getUrl() {
        return url;
    }

    public void setUrl(Set<String> url) {
        this.url = url;
    }

    public Set<Country> getCountry() {
        return country;
    }

    public void setCountry(Set<Country> country) {
        this.country = country;
    }

    public Set<EpisodeNum> getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(Set<EpisodeNum> episodeNum) {
        this.episodeNum = episodeNum;
    }

    public Set<Subtitle> getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(Set<Subtitle> subtitle) {
        this.subtitle = subtitle;
    }

    public Set<Rating> getRating() {
        return rating;
    }

    public void setRating(Set<Rating> rating) {
        this.rating = rating;
    }

    public Set<StarRating> getStarRating() {
        return starRating;
    }

    public void setStarRating(Set<StarRating> starRating) {
        this.starRating = starRating;
    }

    public Set<Review> getReview() {
        return review;
    }

    public void setReview(Set<Review> review) {
        this.review = review;
    }

    public OrigLanguage getOrigLanguage() {
        return origLanguage;
    }

    public void setOrigLanguage(OrigLanguage origLanguage) {
        this.origLanguage = origLanguage;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public PreviouslyShown getPreviouslyShown() {
        return previouslyShown;
    }

    public void setPreviouslyShown(PreviouslyShown previouslyShown) {
        this.previouslyShown = previouslyShown;
    }

    public Premiere getPremiere() {
        return premiere;
    }

    public void setPremiere(Premiere premiere) {
        this.premiere = premiere;
    }

    public LastChance getLastChance() {
        return lastChance;
    }

    public void setLastChance(LastChance lastChance) {
        this.lastChance = lastChance;
    }

    /**
     * Ignored so that the Boolean is not written as a plain property, which would clash with the
     * `new` property defined by `serializeNew`.
     */
    @JsonIgnore
    public Boolean isNew() {
        return isNew;
    }

    @JsonIgnore
    public void setNew(Boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * Produces the `new` property. If the flag is true it returns "", which becomes an element
     * with no content. If false it returns null, and `NON_NULL` leaves the element out.
     */
    @JsonGetter("new")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String serializeNew() {
        if (isNew) {
            return "";
        } else {
            return null;
        }
    }

    /**
     * The mere presence of `new` sets the flag; its content is discarded. When the element is
     * absent this is never called and the default false stays.
     */
    @JsonSetter("new")
    private void deserializeNew(String newTag) {
        isNew = true;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public Length getLength() {
        return length;
    }

    public void setLength(Length length) {
        this.length = length;
    }

    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    public Set<Production> getProduction() {
        return production;
    }

    public void setProduction(Set<Production> production) {
        this.production = production;
    }

    /**
     * Reads the `years` field under the name `year`.
     */
    public String getYear() {
        return years;
    }

    public void setYear(String year) {
        this.years = year;
    }

    /**
     * Equal only for the exact same class with every field matching. A null field matches only
     * null, and sets match when they hold equal elements, in any order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Programme programme = (Programme) o;

        // Each check returns false at the first differing field; the order of checks has no effect
        // on the result.
        if (start != null ? !start.equals(programme.start) : programme.start != null) return false;
        if (stop != null ? !stop.equals(programme.stop) : programme.stop != null) return false;
        if (pdcStart != null ? !pdcStart.equals(programme.pdcStart) : programme.pdcStart != null) return false;
        if (vpsStart != null ? !vpsStart.equals(programme.vpsStart) : programme.vpsStart != null) return false;
        if (showview != null ? !showview.equals(programme.showview) : programme.showview != null) return false;
        if (videoplus != null ? !videoplus.equals(programme.videoplus) : programme.videoplus != null) return false;
        if (channel != null ? !channel.equals(programme.channel) : programme.channel != null) return false;
        if (clumpidx != null ? !clumpidx.equals(programme.clumpidx) : programme.clumpidx != null) return false;
        if (title != null ? !title.equals(programme.title) : programme.title != null) return false;
        if (subTitle != null ? !subTitle.equals(programme.subTitle) : programme.subTitle != null) return false;
        if (desc != null ? !desc.equals(programme.desc) : programme.desc != null) return false;
        if (category != null ? !category.equals(programme.category) : programme.category != null) return false;
        if (keyword != null ? !keyword.equals(programme.keyword) : programme.keyword != null) return false;
        if (icon != null ? !icon.equals(programme.icon) : programme.icon != null) return false;
        if (url != null ? !url.equals(programme.url) : programme.url != null) return false;
        if (country != null ? !country.equals(programme.country) : programme.country != null) return false;
        if (episodeNum != null ? !episodeNum.equals(programme.episodeNum) : programme.episodeNum != null) return false;
        if (subtitle != null ? !subtitle.equals(programme.subtitle) : programme.subtitle != null) return false;
        if (rating != null ? !rating.equals(programme.rating) : programme.rating != null) return false;
        if (starRating != null ? !starRating.equals(programme.starRating) : programme.starRating != null) return false;
        if (review != null ? !review.equals(programme.review) : programme.review != null) return false;
        if (origLanguage != null ? !origLanguage.equals(programme.origLanguage) : programme.origLanguage != null)
            return false;
        if (date != null ? !date.equals(programme.date) : programme.date != null) return false;
        if (previouslyShown != null ? !previouslyShown.equals(programme.previouslyShown) : programme.previouslyShown != null)
            return false;
        if (credit != null ? !credit.equals(programme.credit) : programme.credit != null) return false;
        // `isNew` is compared by value, so a new and a non-new programme with otherwise identical
        // content are not equal.
        if (isNew != null ? !isNew.equals(programme.isNew) : programme.isNew != null) return false;
        if (lastChance != null ? !lastChance.equals(programme.lastChance) : programme.lastChance != null)
            return false;
        if (video != null ? !video.equals(programme.video) : programme.video != null) return false;
        if (audio != null ? !audio.equals(programme.audio) : programme.audio != null) return false;
        if (premiere != null ? !premiere.equals(programme.premiere) : programme.premiere != null) return false;
        if (language != null ? !language.equals(programme.language) : programme.language != null) return false;
        if (length != null ? !length.equals(programme.length) : programme.length != null) return false;
        if (production != null ? !production.equals(programme.production) : programme.production != null)
            return false;
        // The last field decides the result once all the others have matched.
        return years != null ? years.equals(programme.years) : programme.years == null;

    }

    /**
     * Folds the same fields as `equals` in the same order, so adding a field to one method
     * requires adding it to the other. A null field contributes 0, so an all-null programme hashes
     * to 0. If only `start` is set, its hash ends up multiplied by 31 to the 33rd power, one
     * factor per later field, wrapping on int overflow. Changing a field after the programme is
     * placed in a hash set changes this value, and the set can no longer find the programme.
     */
    @Override
    public int hashCode() {
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (stop != null ? stop.hashCode() : 0);
        result = 31 * result + (pdcStart != null ? pdcStart.hashCode() : 0);
        result = 31 * result + (vpsStart != null ? vpsStart.hashCode() : 0);
        result = 31 * result + (showview != null ? showview.hashCode() : 0);
        result = 31 * result + (videoplus != null ? videoplus.hashCode() : 0);
        result = 31 * result + (channel != null ? channel.hashCode() : 0);
        result = 31 * result + (clumpidx != null ? clumpidx.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subTitle != null ? subTitle.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (keyword != null ? keyword.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (episodeNum != null ? episodeNum.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (rating != null ? rating.hashCode() : 0);
        result = 31 * result + (starRating != null ? starRating.hashCode() : 0);
        result = 31 * result + (review != null ? review.hashCode() : 0);
        result = 31 * result + (origLanguage != null ? origLanguage.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (previouslyShown != null ? previouslyShown.hashCode() : 0);
        result = 31 * result + (credit != null ? credit.hashCode() : 0);
        result = 31 * result + (isNew != null ? isNew.hashCode() : 0);
        result = 31 * result + (lastChance != null ? lastChance.hashCode() : 0);
        result = 31 * result + (video != null ? video.hashCode() : 0);
        result = 31 * result + (audio != null ? audio.hashCode() : 0);
        result = 31 * result + (premiere != null ? premiere.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (length != null ? length.hashCode() : 0);
        result = 31 * result + (production != null ? production.hashCode() : 0);
        result = 31 * result + (years != null ? years.hashCode() : 0);
        return result;
    }

}
