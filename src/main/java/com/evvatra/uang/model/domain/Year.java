/*
 * Immutable holder for one year label, which YearAdapter shows.
 */
package com.evvatra.uang.model.domain;

public class Year implements IData {

    private String name;

    public Year(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
