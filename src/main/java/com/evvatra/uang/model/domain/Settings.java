/*
 * Pairs a setting's label with its stored value; SettingsAdapter shows both and tags the name view
 * with the value.
 */
package com.evvatra.uang.model.domain;

public class Settings implements IData {

    private String name;
    private String value;

    public Settings(String name, String value) {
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
