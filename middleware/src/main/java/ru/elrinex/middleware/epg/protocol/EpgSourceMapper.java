/*
 * Maps parsed EPG documents into EpgSourceChannel and EpgSourceEvent objects for one EpgSource.
 * One overload reads the epgservice Tv format and returns a list of channels. For XMLTV, two calls
 * share a map keyed by XML channel id: the channel pass fills that map and the result, then the
 * programme pass looks channels up there and adds a name-only channel for any unknown id.
 * Programmes are filtered for missing fields and import depth, then title, rating, description and
 * screenshot URL are taken from the first usable values. A failure on one item is logged and that
 * item skipped; both XMLTV loops check for thread interruption after each item.
 */
package ru.elrinex.middleware.epg.protocol;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.elrinex.epgutils.xmltv.tag.Channel;
import ru.elrinex.epgutils.xmltv.tag.Programme;
import ru.elrinex.epgutils.xmltv.tag.channel.DisplayName;
import ru.elrinex.epgutils.xmltv.tag.channel.Icon;
import ru.elrinex.epgutils.xmltv.tag.programme.Desc;
import ru.elrinex.epgutils.xmltv.tag.programme.Rating;
import ru.elrinex.epgutils.xmltv.tag.programme.Title;
import ru.elrinex.epgutils.xmltv.util.ElementWithLangAtt;
import ru.elrinex.middleware.epg.protocol.epgservice.Tv;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.EpgSourceEvent;

public class EpgSourceMapper {

	private static final Logger logger = LogManager.getLogger(EpgSourceMapper.class);
	
	// pattern for titles carrying an age rating suffix, e.g. "Name (16+)"
	private final Pattern ratingPattern = Pattern.compile("(.*?)(\\()([0-9]{1,2})(\\+\\))");
			

	/**
	 * Each channel gets exactly one display name: a missing language becomes "EN" and an empty
	 * value falls back to the id. A null channel list gives an empty list.
	 */
	public List<EpgSourceChannel> createEpgSourceChannels(Tv tv, EpgSource epgSource) {
		List<EpgSourceChannel> epgSourceChannels = new ArrayList<>();
		if (tv.getChannel() == null) {
			return epgSourceChannels;
		}
		for (Tv.Channel channel: tv.getChannel()) {
			try {
				String xmlChannelId = channel.getId();
				ElementWithLangAtt elementWithLangAtt = channel.getDisplayName();
				String value = elementWithLangAtt.getValue();
				DisplayName displayName;
				if (StringUtils.isNotEmpty(value)) {
					String lang = elementWithLangAtt.getLang();
					displayName = new DisplayName(StringUtils.isNotEmpty(lang) ? lang : "EN", value);
				} else {
					// no display name: fall back to the channel id
					displayName = new DisplayName("EN", xmlChannelId);
				}
				EpgSourceChannel epgSourceChannel = this.createEpgSourceChannel(epgSource, xmlChannelId, Set.of(displayName));
				epgSourceChannels.add(epgSourceChannel);
			} catch (Exception e) {
				// The failing channel is left out and the loop continues with the next one.
				logger.error("Error processing {}, exception is ", channel, e);
			}
        }
		return epgSourceChannels;
	}

	/* parser for XMLTV files */
	public void createEpgSourceChannels(ru.elrinex.epgutils.xmltv.tag.Tv tv, EpgSource epgSource, Map<String, EpgSourceChannel> epgSourceChannels, EpgSourceProtocolResult result) throws InterruptedException {
		// Each channel is put into both the caller's map and the result under its id; a repeated
		// id replaces the earlier entry in both.
		if (tv.getChannel() == null) return;


		String xmlChannelId;
		EpgSourceChannel epgSourceChannel;

		for (Channel xmlChannel : tv.getChannel()) {
			try {
				xmlChannelId = xmlChannel.getId();
				epgSourceChannel = this.createEpgSourceChannel(epgSource, xmlChannelId, xmlChannel.getDisplayName());
				epgSourceChannels.put(xmlChannelId, epgSourceChannel);
				result.getEpgSourceChannels().put(xmlChannelId, epgSourceChannel);
			} catch (Exception e) {
				logger.error("Error processing {}, exception is ", xmlChannel, e);
			}
			// Thread.interrupted clears the flag while testing it; throwing here stops a cancelled
			// import between channels.
			if (Thread.interrupted()) throw new InterruptedException();
		}

	}
	
	/**
	 * Expects the map already filled by the channel pass above, so events attach to those
	 * channels.
	 */
	public void createEpgSourceEventsByEpgSourceChannels(ru.elrinex.epgutils.xmltv.tag.Tv tv, EpgSource epgSource, Map<String, EpgSourceChannel> epgSourceChannels, Date epgImportDepthDate, EpgSourceProtocolResult result) throws InterruptedException {
		logger.debug("Parsing channels in {}", epgSource);
		if (tv.getProgramme() == null) return;


		String xmlChannelId;
		EpgSourceChannel epgSourceChannel;

		for (Programme programme : tv.getProgramme()) {
			try{

				/* skip event if one of title / start / stop is null*/
				if ( programme.getTitle() == null ) { logger.warn("Ignore wrong epg (title is null): {}", programme); }
				else if ( programme.getStart() == null ) { logger.warn("Ignore wrong epg (start is null): {}", programme); }
				else if ( programme.getStop() == null ) { logger.warn("Ignore wrong epg (stop is null): {}", programme); }
				/* skip event if stop is older than start */
				else if ( programme.getStop().getTime() < programme.getStart().getTime() ) { logger.warn("Ignore wrong epg (item stop<start) : {}", programme); }
				else {

				/* if event in frame */
				Date startDate = programme.getStart();
				// Events starting before the depth date are dropped; one starting exactly at it is
				// kept. A stop equal to the start passes the checks above.
				if (startDate.before(epgImportDepthDate)) {
					continue;
				}

				EpgSourceEvent item = new EpgSourceEvent();
				xmlChannelId = programme.getChannel();
				epgSourceChannel = epgSourceChannels.get(xmlChannelId);
				// An id with no channel entry gets a channel named by its id, stored in both maps
				// so later programmes reuse it.
				if (epgSourceChannel == null) {
					epgSourceChannel = this.createEpgSourceChannel(epgSource, xmlChannelId);
					epgSourceChannels.put(xmlChannelId, epgSourceChannel);
					result.getEpgSourceChannels().put(xmlChannelId, epgSourceChannel);
				}

				item.setEpgSourceChannel(epgSourceChannel);

				/* fill in tags */
				item.setStart(programme.getStart());
				item.setStop(programme.getStop());

				Set<Title> titles = programme.getTitle();
				if (	titles != null ) {
					String title;
					// Takes the first non-empty title in the set's iteration order; the others are
					// ignored.
					for (Title t: titles) {
						title = t.getValue();
						if (StringUtils.isNotEmpty(title)) {
							Matcher m = ratingPattern.matcher(title);
							// A title like "Film (12+)" becomes "Film " and adds rating "12" with
							// that title's language to the programme's ratings, creating the set
							// if needed so the computation below sees it.
							if (m.matches()) {
								title = m.group(1);
								String rating = m.group(3);
								if ( programme.getRating() == null ) programme.setRating(new HashSet<>());
								programme.getRating().add(new Rating(t.getLang(), rating));
							}
							item.setTitle(title);
							break;
						}
					}
				}
				// A subtitle is joined with ". ", e.g. "Film " and "Part 2" give "Film . Part 2".
				appendValue(programme.getSubTitle(), item::getTitle, item::setTitle);

				Set<Rating> ageRatings = programme.getRating();
				if (ageRatings != null) {
					// The highest numeric rating wins after "+" is removed: {"16+", "12", "PG"}
					// gives 16; with no parsable value the rating is null.
					Integer rating = ageRatings.stream()
							.filter(ar -> ar != null && ar.getValue() != null)
							.map(ar -> ar.getValue().replaceAll("\\+", ""))
							.filter(NumberUtils::isParsable)
							.map(Integer::parseInt)
							.max(Integer::compare).orElse(null);
					item.setRating(rating);
				}

				Set<Desc> descriptions = programme.getDesc();
				if (descriptions != null) {
					String description;
					for (Desc d: descriptions) {
						description = d.getValue();
						if (StringUtils.isNotEmpty(description)) {
							item.setDescription(description);
							break;
						}
					}
				}

				String year = programme.getYear();
				if ( year != null && year.trim().length() > 0 ) {
					// The year is joined after any description with ". ", or becomes the
					// description.
					if ( item.getDescription() != null ) item.setDescription(item.getDescription() + ". " + year.trim());
					else item.setDescription(year.trim());
				}
				appendValue(programme.getCountry(), item::getDescription, item::setDescription);

				Set<Icon> icons = programme.getIcon();
				// The first icon whose src parses as a URL becomes the screenshot; malformed ones
				// are logged and the next is tried.
				if ( icons != null && !icons.isEmpty() ) for (Icon icon: icons) {
					String srcURL = icon.getSrc();
					try {
						new URL(srcURL);
						item.setScreenshotUrl(srcURL);
						break;
					} catch (MalformedURLException e) {
						logger.error("Malformed poster URL: {}, {}, EPG channel item {}, EPG channel {}", srcURL, e.getMessage(), item, item.getEpgSourceChannel());
					}
					
				}

				// Events are grouped in the result by the programme's XML channel id.
				result.getEpgSourceEventListForChannel(xmlChannelId).add(item);
				}
			} catch ( Exception e ) {
				// The programme is dropped; the loop moves on.
				logger.error("Error processing {}, exception is {} ", programme, ExceptionUtils.getStackTrace(e));
			}

			if (Thread.interrupted()) throw new InterruptedException();
		}
	}

	/**
	 * Uses only the first element with a non-blank value: its trimmed text is joined to the
	 * current value with ". ", or set if that value is null. A null set or all-blank values leave
	 * the target unchanged.
	 */
	private void appendValue(Set<? extends ElementWithLangAtt> elements, Supplier<String> stringSupplier, Consumer<String> stringConsumer) {
		if ( elements != null ) {
			String value;
			for (ElementWithLangAtt e: elements) {
				value = e.getValue();
				if ( value != null && value.trim().length() > 0 ) {
					String s = stringSupplier.get();
					if ( s != null ) stringConsumer.accept(s + ". " + value.trim());
					else stringConsumer.accept( value.trim());
					break;
				}
			}
		}
	}

    private EpgSourceChannel createEpgSourceChannel(EpgSource epgSource, String xmlChannelId) {
		return this.createEpgSourceChannel(epgSource, xmlChannelId, null);
	}

	/**
	 * A non-null set takes the first non-empty display name; if none is non-empty the name stays
	 * unset. Only a null set falls back to the id as the name.
	 */
	private EpgSourceChannel createEpgSourceChannel(EpgSource epgSource, String xmlChannelId, Set<DisplayName> displayNames) {
		EpgSourceChannel epgSourceChannel = new EpgSourceChannel();
        epgSourceChannel.setSource(epgSource);
        epgSourceChannel.setSourceChannelId(xmlChannelId);
		if ( displayNames != null ) for (DisplayName displayName : displayNames) {
			String name = displayName.getValue();
			if (StringUtils.isNotEmpty(name)) {
				epgSourceChannel.setSourceChannelName(name);
				break;
			}
		}
		else epgSourceChannel.setSourceChannelName( xmlChannelId );
		return epgSourceChannel;
    }
}
