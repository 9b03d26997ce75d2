/*
 * Immutable holder for one day name, passed around as IData.
 */
package com.evvatra.uang.model.domain;

public class Day implements IData {

    private String name;

    public Day(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
