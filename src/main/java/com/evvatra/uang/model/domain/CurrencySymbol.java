/*
 * Holds fixed language and country names with their codes, plus an optional region, for picking a
 * currency symbol through a Locale.
 */
package com.evvatra.uang.model.domain;

/**
 * A language and country pair whose Locale gives a currency symbol; region, when set, is the
 * Locale variant.
 */
public class CurrencySymbol implements IData {

    private String languageName;
    private String countryName;
    private String languageCode;
    private String countryCode;
    /**
     * Null unless the five-argument constructor was given one.
     */
    private String region;

    public CurrencySymbol(String languageName, String countryName, String languageCode, String countryCode) {
        // Passes a null region, so getRegion returns null for symbols that need no Locale variant.
        this(languageName, countryName, languageCode, countryCode, null);
    }

    public CurrencySymbol(String languageName, String countryName, String languageCode, String countryCode, String region) {
        this.languageName = languageName;
        this.countryName = countryName;
        this.languageCode = languageCode;
        this.countryCode = countryCode;
        this.region = region;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }
}
