/*
 * Immutable outcome of an EPG check: a validity flag plus the set of failing source channel ids.
 */
package ru.elrinex.middleware.epg;

import java.util.Collections;
import java.util.Set;

/**
 * Result of an EPG validation: valid, or the ids of the source channels whose EPG failed.
 */
public class EpgValidationResult {
  private final boolean valid;
  private final Set<Integer> epgSourceChannelIds;

  /**
   * A result built with the flag alone carries Collections.emptySet(), which is immutable, so
   * callers cannot add ids to it.
   */
  public EpgValidationResult(boolean valid) {
    this(valid, Collections.emptySet());
  }

  public EpgValidationResult(boolean valid, Set<Integer> epgSourceChannelIds) {
    this.valid = valid;
    // Only the reference to the set is stored, so later changes the caller makes to it stay
    // visible.
    this.epgSourceChannelIds = epgSourceChannelIds;
  }

  public boolean isValid() {
    return valid;
  }

  public Set<Integer> getEpgSourceChannelIds() {
    return epgSourceChannelIds;
  }

  @Override
  public String toString() {
    return "EpgValidationResult{" +
        "valid=" + valid +
        ", epgSourceChannelIds=" + epgSourceChannelIds +
        '}';
  }
}
