/*
 * Holds a list of permitted countries as CountryInformation entries.
 */
package com.symerex.client.connect.core.location.data;

import java.util.List;

public class CountriesPermitted {
    public List<CountryInformation> countriesPermitted;
}
