/*
 * Holds a programme's audio details as two child string values, present and stereo. Jackson leaves
 * null or empty fields out when writing. equals and hashCode compare both fields in a null-safe
 * way.
 */
package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Parent: programme
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Audio {

    protected String present; // Child
    protected String stereo; // Child

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getStereo() {
        return stereo;
    }

    public void setStereo(String stereo) {
        this.stereo = stereo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Audio audio = (Audio) o;

        // Two instances are equal only when both fields match, and a null field matches only
        // another null.
        if (present != null ? !present.equals(audio.present) : audio.present != null)
            return false;
        return stereo != null ? stereo.equals(audio.stereo) : audio.stereo == null;

    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so two null fields give 31*0+0 = 0. Equal objects therefore
        // hash alike.
        int result = present != null ? present.hashCode() : 0;
        result = 31 * result + (stereo != null ? stereo.hashCode() : 0);
        return result;
    }

}
