/*
 * Tracks the current and previous screen names for analytics, with all three fields starting as
 * "NA". updateScreenName is the only method that changes them, and it moves the current name into
 * PreviousScreenName before replacing it.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;
import app.util.DataUtils;

import java.util.Objects;

public class ScreenViewInfo extends CachedJsonMap
{
    @SerializedName("screen_name")
    public String ScreenName;

    @SerializedName("previous_screen")
    public String PreviousScreenName;

    @SerializedName("visible_screen")
    public String VisibleScreen;


    public ScreenViewInfo()
    {
        ScreenName = "NA";
        PreviousScreenName = "NA";
        VisibleScreen = "NA";
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }

        if((obj == null) || (getClass() != obj.getClass()))
        {
            return false;
        }

        final ScreenViewInfo objPayload = (ScreenViewInfo) obj;

        return !((!Objects.equals(ScreenName, objPayload.ScreenName)) ||
                 (!Objects.equals(PreviousScreenName, objPayload.PreviousScreenName)) ||
                 (!Objects.equals(VisibleScreen, objPayload.VisibleScreen)));
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(ScreenName, PreviousScreenName, VisibleScreen);
    }

    public void updateScreenName(String newScreen)
    {
        // When DataUtils.isValid rejects the current ScreenName, the new name is also used as the
        // previous one; otherwise going from "home" to "guide" leaves PreviousScreenName as
        // "home".
        PreviousScreenName = DataUtils.isValid(ScreenName) ? ScreenName : newScreen;
        ScreenName = newScreen;
        // VisibleScreen always matches ScreenName after an update.
        VisibleScreen = newScreen;
    }
}
