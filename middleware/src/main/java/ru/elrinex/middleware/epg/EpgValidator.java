/*
 * Checks EPG data in two ways. The first is whether newly imported events for a channel differ
 * from the stored ones. The second, after an import, is whether each channel's merged event count
 * matches its source's count over the same time window. The change checks compare list sizes first
 * and sum each event's businessHashCode only when the sizes are equal. Each validate overload
 * picks a set of channels and passes them to validateEpgForChannels, which counts events through
 * the repositories. getEpgValidationResult then turns the failing channels into a result holding
 * their distinct EPG source channel ids.
 */
package ru.elrinex.middleware.epg;

import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.EpgSourceEvent;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.EpgEventRepository;
import ru.elrinex.middleware.repository.EpgSourceEventRepository;
import ru.elrinex.middleware.services.media.MediaFacade;
import ru.elrinex.middleware.util.DateProvider;

@Component
public class EpgValidator {

  private static final Logger logger = LogManager.getLogger(EpgValidator.class);

  private final DateProvider dateProvider;
  private final ChannelRepository channelRepository;
  private final EpgEventRepository epgEventRepository;
  private final EpgSourceEventRepository epgSourceEventRepository;
  private final ConfigurationService configurationService;
  private final MediaFacade mediaFacade;

  @Autowired
  public EpgValidator(DateProvider dateProvider, ChannelRepository channelRepository,
                      EpgEventRepository epgEventRepository, EpgSourceEventRepository epgSourceEventRepository,
                      ConfigurationService configurationService, MediaFacade mediaFacade) {
    this.dateProvider = dateProvider;
    this.channelRepository = channelRepository;
    this.epgEventRepository = epgEventRepository;
    this.epgSourceEventRepository = epgSourceEventRepository;
    this.configurationService = configurationService;
    this.mediaFacade = mediaFacade;
  }

  /**
   * Returns true when the two lists differ in size, or when they are the same size but the sums of
   * their businessHashCode values differ. For example, 3 new events against 2 existing ones is a
   * change, and no hashing is done. Because the hashes are summed, [a, b] and [b, a] give the same
   * total, so reordering alone is not reported.
   */
  public boolean isEpgChanged(Channel channel, Date startDate, Date endDate, List<EpgEvent> newEpgForChannel, List<EpgEvent> existingEpgForChannel) {
    boolean hasChangesForChannel = false;

    // Check number of events
    int newEpgForChannelSize = newEpgForChannel.size();
    int existingEpgForChannelSize = existingEpgForChannel.size();
    if (newEpgForChannelSize != existingEpgForChannelSize) {
      // Any difference in number of programs count
      hasChangesForChannel = true;
      logger.debug("EPG import of {}: length changes detected (size new/old:{}/{}) from {} to {}",
          channel, newEpgForChannelSize, existingEpgForChannelSize, startDate, endDate);
    }

    // If not already changed detected, check contents for detail
    if (!hasChangesForChannel) {
      // Start to evaluate existing content hash
      int existingEpgBusinessHashCode = 0;
      // Sums are plain int additions, so large totals wrap around silently; only the equality of
      // the two totals matters.
      for (EpgEvent epgEvent : existingEpgForChannel) {
        existingEpgBusinessHashCode += epgEvent.businessHashCode();
        // Thread.interrupted() tests and also clears the current thread's interrupt flag; on
        // interrupt the method stops hashing and reports no change.
        if (Thread.interrupted()) return false;
      }

      // Start to evaluate new content hash
      int newEpgBusinessHashCode = 0;
      for (EpgEvent epgEvent : newEpgForChannel) {
        newEpgBusinessHashCode += epgEvent.businessHashCode();
        if (Thread.interrupted()) return false;
      }

      // Compare both hashes
      if (newEpgBusinessHashCode != existingEpgBusinessHashCode) {
        // Equal sizes but different hash totals count as a content change.
        hasChangesForChannel = true;
        logger.debug("EPG import of {}: content changes detected (hash) from {} to {}.",
            channel, startDate, endDate);
      }
    }

    return hasChangesForChannel;
  }


  /**
   * Same size-then-hash-sum comparison as isEpgChanged, applied to source events before they are
   * merged.
   */
  public boolean isSourceEpgChanged(EpgSourceChannel channel, Date startDate, Date endDate,
                                    List<EpgSourceEvent> newSourceEpgForChannel, List<EpgSourceEvent> existingSourceEpgForChannel) {
    boolean hasChangesForChannel = false;

    // Check number of events
    int newEpgForChannelSize = newSourceEpgForChannel.size();
    int existingEpgForChannelSize = existingSourceEpgForChannel.size();
    if (newEpgForChannelSize != existingEpgForChannelSize) {
      // Any difference in number of programs count
      hasChangesForChannel = true;
      logger.debug("EPG source import of {}: length changes detected (size new/old:{}/{}) from {} to {}",
          channel, newEpgForChannelSize, existingEpgForChannelSize, startDate, endDate);
    }

    // If not already changed detected, check contents for detail
    if (!hasChangesForChannel) {
      // Start to evaluate existing content hash
      int existingEpgBusinessHashCode = 0;
      for (EpgSourceEvent epgSourceEvent : existingSourceEpgForChannel) {
        existingEpgBusinessHashCode += epgSourceEvent.businessHashCode();
        // Unlike isEpgChanged, isInterrupted() leaves the interrupt flag set, so code further up
        // the call stack can still see it after this method returns false.
        if (Thread.currentThread().isInterrupted()) return false;
      }

      // Start to evaluate new content hash
      int newEpgBusinessHashCode = 0;
      for (EpgSourceEvent epgSourceEvent : newSourceEpgForChannel) {
        newEpgBusinessHashCode += epgSourceEvent.businessHashCode();
        if (Thread.currentThread().isInterrupted()) return false;
      }

      // Compare both hashes
      if (newEpgBusinessHashCode != existingEpgBusinessHashCode) {
        hasChangesForChannel = true;
        logger.debug("EPG source import of {}: content changes detected (hash) from {} to {}.",
            channel, startDate, endDate);
      }
    }

    return hasChangesForChannel;
  }

  /**
   * Validates only the channels bound to this source channel, checking them against the source
   * that owns it.
   */
  EpgValidationResult validate(EpgSourceChannel epgSourceChannel) {
    logger.info("Validate EPG source channel import result for {}.", epgSourceChannel);
    List<Channel> channels = channelRepository.findAllByEpgSourceChannel(epgSourceChannel);
    List<Channel> failedChannels = validateEpgForChannels(channels, epgSourceChannel.getSource());
    return getEpgValidationResult(channels, failedChannels);
  }

  /**
   * Passes every channel to the check, and validateEpgForChannel skips those whose source channel
   * belongs to another source. A source with no bound channels therefore validates as successful.
   */
  EpgValidationResult validate(EpgSource epgSource) {
    List<Channel> channels = channelRepository.findAll();
    List<Channel> failedChannels = validateEpgForChannels(channels, epgSource);
    return getEpgValidationResult(channels, failedChannels);
  }

  private EpgValidationResult getEpgValidationResult(List<Channel> channels, List<Channel> failedChannels) {
    // An empty channel list or an empty failure list both yield a valid result with no ids.
    boolean isEpgValid = channels.isEmpty() || failedChannels.isEmpty();
    if (isEpgValid) {
      return new EpgValidationResult(true);
    }
    // A failed channel always has a source channel, because validateEpgForChannel returns only
    // such channels. The null filter keeps this step from throwing even so. The set removes
    // duplicates when several channels share one source channel.
    Set<Integer> epgSourceChannelIds = failedChannels
        .stream()
        .filter(channel -> channel.getEpgSourceChannel() != null)
        .map(channel -> channel.getEpgSourceChannel().getId())
        .collect(Collectors.toSet());

    return new EpgValidationResult(false, epgSourceChannelIds);
  }

  private List<Channel> validateEpgForChannels(List<Channel> channels, EpgSource epgSource) {
    // The upper bound comes from dateProvider using the configured default channel EPG depth in
    // days. It is computed once, so every channel in this run is checked against the same window
    // end.
    Date epgMaxDate = dateProvider.getStartOfDayNowWithInterval(configurationService.getChannelEpgDefaultDepth(), ChronoUnit.DAYS);
    List<Channel> failedChannels = channels
        .stream()
        .filter(channel ->
            validateEpgForChannel(channel, epgSource, epgMaxDate) != null)
        .collect(Collectors.toList());

    logger.info("Validate EPG import result for EPG source {} completed. {} channels detected as uncompleted",
        epgSource, failedChannels.size());
    return failedChannels;
  }

  /**
   * Returns the channel when its merged event count differs from its source event count within the
   * window, and null otherwise. A null result is what keeps the channel out of the failure list.
   */
  private Channel validateEpgForChannel(Channel channel, EpgSource epgSource, Date epgMaxDate) {
    // The merge start date is requested before the source check, so mediaFacade is called even for
    // channels that are then skipped.
    Date resultMergeStartDate = mediaFacade.getResultMergeStartDate(epgSource, channel);
    EpgSourceChannel epgSourceChannel = channel.getEpgSourceChannel();
    // Channels with no source channel, or bound to a different source, are treated as passing.
    if (epgSourceChannel != null && epgSource.equals(epgSourceChannel.getSource())) {
      // Both counts use the same bounds: events starting after the merge start date and stopping
      // before epgMaxDate.
      long epgSize = epgEventRepository
          .countByChannelAndStartAfterAndStopBefore(channel, resultMergeStartDate, epgMaxDate);
      long epgSourceSize = epgSourceEventRepository
          .countByEpgSourceChannelAndStartAfterAndStopBefore(epgSourceChannel, resultMergeStartDate, epgMaxDate);
      if (epgSize != epgSourceSize) {
        logger.warn("EPG for {} between {} and {}: source size {}, actual size {}",
            channel, resultMergeStartDate, epgMaxDate, epgSourceSize, epgSize);
        return channel;
      }
    }
    return null;
  }
}
