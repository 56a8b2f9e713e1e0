/*
 * Constants only; their ordinals follow declaration order, so inserting one shifts those after it.
 */
package ru.elrinex.middleware.util;

/**
 * Where the merge of an EPG source into channel EPG starts: at the channel's archive depth, at the
 * start of yesterday, or at the default EPG import depth.
 */
public enum EpgMergeDepthMode {
    FROM_CHANNEL_ARCHIVE_DEPTH,
    FROM_TODAY,
    FROM_DEFAULT_EPG_DEPTH
}
