/*
 * Holds two public, mutable fields with no validation; any code may read or overwrite them
 * directly.
 */
package ru.elrinex.middleware.model.type;

/**
 * How often a device polls the server (interval, in seconds) and where in that period its own
 * poll falls (timeslot, a fraction from 0 to 1), so that devices spread their requests.
 */
public class PollParameters {
    public Integer interval;
    public Float timeslot;

    public PollParameters() {
    }

    /**
     * The primitive arguments are boxed, so this constructor never leaves a field null, while the
     * empty constructor leaves both null.
     */
    public PollParameters(int interval, float timeslot) {
        this.interval = interval;
        this.timeslot = timeslot;
    }
}
