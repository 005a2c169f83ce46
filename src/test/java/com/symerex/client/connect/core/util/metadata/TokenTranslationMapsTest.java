/*
 * Checks how formatProgramData turns a template token name into text from one ProgramData: a short
 * and a spoken season/episode form, the series name, and what happens when the season is blank or
 * the token is unknown.
 */
package com.symerex.client.connect.core.util.metadata;

import static org.junit.Assert.assertEquals;

import com.symerex.client.rest.data.ProgramData;

import org.junit.Test;

/** Metadata template tokens of a program (pending: compiles once the AppManager group does). */
public class TokenTranslationMapsTest {

    @Test
    public void seasonAndEpisodeAndSeriesNameFallBack() {
        ProgramData program = new ProgramData();
        program.name = "Pilot";
        program.season_number = "1";
        program.episode_number = "2";
        assertEquals("S1 E2", TokenTranslationMaps.formatProgramData("season_and_episode", program));
        assertEquals("Season 1 Episode 2",
                TokenTranslationMaps.formatProgramData("season_and_episode_accessibility", program));
        // no series name: the program's own name stands in
        assertEquals("Pilot", TokenTranslationMaps.formatProgramData("series_name", program));
        // A blank season drops the S part rather than leaving it empty, so only the episode
        // remains.
        program.season_number = "";
        assertEquals("E2", TokenTranslationMaps.formatProgramData("season_and_episode", program));
        assertEquals("", TokenTranslationMaps.formatProgramData("no_such_token", program));
    }
}
