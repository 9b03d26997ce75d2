/*
 * Pairs a month's display name, which MonthAdapter shows, with a separate value string set at
 * construction.
 */
package com.evvatra.uang.model.domain;

public class Month implements IData {

    private String name;
    private String value;

    public Month(String name, String value) {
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
