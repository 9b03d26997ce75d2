/*
 * Pairs a category type's display name, which CategoryTypeAdapter shows, with a separate value
 * string.
 */
package com.evvatra.uang.model.domain;

public class CategoryType implements IData {

    private String name;
    private String value;

    public CategoryType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
