/*
 * Lists the filter options, each paired with a fixed string value exposed by getValue.
 */
package com.symerex.client.connect.core.filters;

/**
 * Filter types with their string values.
 */
public enum FilterType
{
    MY_PACKS("filter_my_packs"),
    FREE("filter_free"),
    PREMIUM("filter_premium"),
    DRM_TABLET("filter_tablet"),
    ALL("filter_all"),

    RATING_KIDS("filter_rating_kids"),
    RATING_FAMILY("filter_rating_family"),
    RATING_TEENS("filter_rating_teens"),
    RATING_ADULT("filter_rating_adult"),
    RATING_NO_RATING("filter_rating_no_rating");

    private final String mValue;


    FilterType(String value)
    {
        mValue = value;
    }


    public String getValue()
    {
        return mValue;
    }


    public boolean isEqualTo(String value)
    {
        // An exact, case-sensitive match; a null argument gives false.
        return mValue.equals(value);
    }
}
