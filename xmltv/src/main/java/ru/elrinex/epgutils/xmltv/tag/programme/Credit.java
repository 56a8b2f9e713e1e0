/*
 * Maps the credits element: each role is a list of names written as repeated sibling elements
 * without a wrapper, so actors come out as consecutive actor elements in list order. NON_EMPTY
 * leaves out null or empty lists on writing. Equality and hashing compare every role list by
 * position, so the same people in another order make a different Credit.
 */
package ru.elrinex.epgutils.xmltv.tag.programme;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

/**
 * Parent: programme. The element "credits": people in billing order, so lists rather than sets.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "credits")
public class Credit {

    /**
     * useWrapping=false matches XMLTV, where each director is a direct child of credits; with
     * wrapping, Jackson would expect and write an extra enclosing element around the names.
     */
    @JacksonXmlElementWrapper(useWrapping=false)
    protected List<String> director;

    /**
     * Actors keep document order, so a list with Actor A then Actor B stays in that order through
     * reading and writing.
     */
    @JacksonXmlElementWrapper(useWrapping=false)
    protected List<String> actor;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected List<String> writer;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected List<String> adapter;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected List<String> producer;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected List<String> composer;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected List<String> editor;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected List<String> presenter;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected List<String> commentator;

    @JacksonXmlElementWrapper(useWrapping=false)
    protected List<String> guest;

    /**
     * Returns the held list itself, so changes made through it alter this Credit and its hash
     * code, which matters if the Credit sits in a hashed collection.
     */
    public List<String> getDirector() {
        return director;
    }

    /**
     * Stores the given list reference as is; a null list is omitted on writing and counts as equal
     * only to another null list.
     */
    public void setDirector(List<String> director) {
        this.director = director;
    }

    public List<String> getActor() {
        return actor;
    }

    public void setActor(List<String> actor) {
        this.actor = actor;
    }

    public List<String> getWriter() {
        return writer;
    }

    public void setWriter(List<String> writer) {
        this.writer = writer;
    }

    public List<String> getAdapter() {
        return adapter;
    }

    public void setAdapter(List<String> adapter) {
        this.adapter = adapter;
    }

    public List<String> getProducer() {
        return producer;
    }

    public void setProducer(List<String> producer) {
        this.producer = producer;
    }

    public List<String> getComposer() {
        return composer;
    }

    public void setComposer(List<String> composer) {
        this.composer = composer;
    }

    public List<String> getEditor() {
        return editor;
    }

    public void setEditor(List<String> editor) {
        this.editor = editor;
    }

    public List<String> getPresenter() {
        return presenter;
    }

    public void setPresenter(List<String> presenter) {
        this.presenter = presenter;
    }

    public List<String> getCommentator() {
        return commentator;
    }

    public void setCommentator(List<String> commentator) {
        this.commentator = commentator;
    }

    public List<String> getGuest() {
        return guest;
    }

    public void setGuest(List<String> guest) {
        this.guest = guest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Credit credit = (Credit) o;

        // Each role compares null-safely and List.equals then needs the same names in the same
        // order; a null list and an empty list are not equal.
        if (director != null ? !director.equals(credit.director) : credit.director != null) return false;
        if (actor != null ? !actor.equals(credit.actor) : credit.actor != null) return false;
        if (writer != null ? !writer.equals(credit.writer) : credit.writer != null) return false;
        if (adapter != null ? !adapter.equals(credit.adapter) : credit.adapter != null) return false;
        if (producer != null ? !producer.equals(credit.producer) : credit.producer != null) return false;
        if (composer != null ? !composer.equals(credit.composer) : credit.composer != null) return false;
        if (editor != null ? !editor.equals(credit.editor) : credit.editor != null) return false;
        if (presenter != null ? !presenter.equals(credit.presenter) : credit.presenter != null) return false;
        if (commentator != null ? !commentator.equals(credit.commentator) : credit.commentator != null) return false;
        return guest != null ? guest.equals(credit.guest) : credit.guest == null;
    }

    @Override
    public int hashCode() {
        // Folds the ten lists in field order with 31 as multiplier and 0 for null, the same fields
        // equals checks, so equal credits always hash alike.
        int result = director != null ? director.hashCode() : 0;
        result = 31 * result + (actor != null ? actor.hashCode() : 0);
        result = 31 * result + (writer != null ? writer.hashCode() : 0);
        result = 31 * result + (adapter != null ? adapter.hashCode() : 0);
        result = 31 * result + (producer != null ? producer.hashCode() : 0);
        result = 31 * result + (composer != null ? composer.hashCode() : 0);
        result = 31 * result + (editor != null ? editor.hashCode() : 0);
        result = 31 * result + (presenter != null ? presenter.hashCode() : 0);
        result = 31 * result + (commentator != null ? commentator.hashCode() : 0);
        result = 31 * result + (guest != null ? guest.hashCode() : 0);
        return result;
    }
}
