/*
 * Checks StartOverPlaybackOptionModel on a program built to be on air now. fetchReplayOptions
 * returns a single ReplayType and fills the model's start-over options, so the tests read
 * getStartOverOptions after the blocking call.
 */
package com.symerex.client.connect.core.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ProgramData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.content.source.ContentDataMapper;
import app.util.DateUtils;

/** Start over: a live program with start-over offers itself; one without it, nothing. */
@RunWith(RobolectricTestRunner.class)
public class StartOverPlaybackOptionModelTest {

    private static ContentData liveProgram(boolean startOver) {
        ProgramData program = new ProgramData();
        program.id = "p1";
        // Started 600 s ago and 3600 s long, the program is on air now, with 3000 s still to go.
        program.start_time = DateUtils.getCurrentTimeSeconds() - 600;
        program.end_time = program.start_time + 3600;
        program.duration = 3600;
        program.is_startover_enabled = startOver;
        // The model gets the program as ContentData, mapped from this ProgramData with its id and
        // start-over setting.
        return ContentDataMapper.fromProgram(program);
    }

    @Test
    public void aStartOverProgramIsItsOwnSingleOption() {
        StartOverPlaybackOptionModel model = new StartOverPlaybackOptionModel();
        ContentData program = liveProgram(true);

        // toBlocking().value() waits for the single result; the option list then holds that same
        // program, with id p1.
        assertEquals(StartOverPlaybackOptionModel.ReplayType.START_OVER,
                model.fetchReplayOptions(program).toBlocking().value());
        assertEquals(1, model.getStartOverOptions().size());
        assertEquals("p1", model.getStartOverOptions().get(0).getId());
    }

    @Test
    public void aPlainProgramOffersNothing() {
        StartOverPlaybackOptionModel model = new StartOverPlaybackOptionModel();

        assertEquals(StartOverPlaybackOptionModel.ReplayType.NONE,
                model.fetchReplayOptions(liveProgram(false)).toBlocking().value());
        // With start-over off, NONE comes with an empty option list.
        assertTrue(model.getStartOverOptions().isEmpty());
    }
}
