/*
 * Maps the review element: the inherited lang attribute and text value, plus type, source and
 * reviewer attributes. Equality and hashing build on the parent's checks and add the three
 * attributes.
 */
package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import ru.elrinex.epgutils.xmltv.util.ElementWithLangAtt;

/**
 * Parent: programme. The type is "text" or "url".
 */
public class Review extends ElementWithLangAtt {

    @JacksonXmlProperty(isAttribute=true)
    protected String type;

    @JacksonXmlProperty(isAttribute=true)
    protected String source;

    @JacksonXmlProperty(isAttribute=true)
    protected String reviewer;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    @Override
    public boolean equals(Object o) {
        // The parent's equals already rejects null and any other runtime class through getClass,
        // so the cast below cannot fail and a Review never equals a plain ElementWithLangAtt.
        if (!super.equals(o)) return false;

        Review review = (Review) o;

        if (type != null ? !type.equals(review.type) : review.type != null) return false;
        if (source != null ? !source.equals(review.source) : review.source != null) return false;
        return reviewer != null ? reviewer.equals(review.reviewer) : review.reviewer == null;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash of lang and value, then folds in the three attributes, so
        // two reviews with the same text but different reviewers usually hash differently.
        int result = super.hashCode();
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (reviewer != null ? reviewer.hashCode() : 0);
        return result;
    }
}
