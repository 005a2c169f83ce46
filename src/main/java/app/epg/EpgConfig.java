package app.epg;

import java.util.concurrent.TimeUnit;

/**
 * Time span of the guide: how far it reaches back (catch-up) and ahead of now.
 */
public class EpgConfig
{
    /** The guide covers today plus eight days ahead, and as much back for catch-up. */
    public static final int FULL_EPG_DAYS = 8;

    private static EpgConfig instance;

    public static synchronized EpgConfig getInstance() {
        if (instance == null) {
            instance = new EpgConfig();
        }
        return instance;
    }

    /**
     * The guide's full span in seconds.
     */
    public long getFullEpgDuration() {
        return TimeUnit.DAYS.toSeconds(FULL_EPG_DAYS);
    }
}
