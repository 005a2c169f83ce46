/*
 * Pairs a country code with its name; the empty constructor allows field-by-field population.
 */
package com.symerex.client.connect.core.location.data;

public class CountryInformation {
    public String countryCode;
    public String countryName;

    public CountryInformation() {
    }

    public CountryInformation(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }
}
