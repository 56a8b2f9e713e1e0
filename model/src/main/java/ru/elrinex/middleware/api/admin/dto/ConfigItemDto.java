/*
 * Setting exchanged with the admin UI. Every value travels as text whatever its type, and
 * valueType says how it is to be read.
 */
package ru.elrinex.middleware.api.admin.dto;

/**
 * A configuration setting as the admin UI edits it: the value as text, with its type.
 */
public class ConfigItemDto {

    /**
     * The only three kinds a setting can have here.
     */
    public enum Type {
        INTEGER, BOOLEAN, STRING
    }

    private String name;
    /**
     * For example an integer setting of 30 travels as "30" with valueType INTEGER.
     */
    private String value;
    private Type valueType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Type getValueType() {
        return valueType;
    }

    public void setValueType(Type valueType) {
        this.valueType = valueType;
    }
}
