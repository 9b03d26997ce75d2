/*
 * Immutable holder for one menu entry's name, passed around as IData.
 */
package com.evvatra.uang.model.domain;

public class Menu implements IData {

    private String name;

    public Menu(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
