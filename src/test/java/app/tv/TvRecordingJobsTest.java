/*
 * Starts playback on a signed-in TV and records in three ways: the Record key in the guide, the
 * Record key over live TV, and a programme's details page. Each recording or series rule is
 * confirmed by reloading recordings from the backend with RecordingManager and querying
 * RecordingUtils. The guide's focused cell carries only text, so focusedAmong maps it back to
 * candidate ProgramData by name. texts and click walk the current screen's views. Dialogs are
 * answered through StartedTvOnBackend.alertSaying: the positive button takes the single episode
 * and the neutral button opens the series options. Order matters: the guide or the overlay must be
 * up before Record is pressed.
 */
package app.tv;

import static app.tv.StartedTvOnBackend.shown;
import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.recording.RecordingManager;

import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.deeplink.DeepLinks;
import app.media.url.MediaSessionManager;
import app.main.client.connect.tv.settings.manage.ProfileFragment;
import app.playback.PlaybackInfoOverlayFragment;
import app.playback.PlaybackJobsTest;
import app.playback.options.RecordingPlayer2;
import app.recordings.series.AbstractSeriesRecordingsFragment;
import app.recordings.series.RecordedEpisodesFragment;
import app.recording.SeriesRecordingRule;
import app.util.DateUtils;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recordings on the TV started from its launcher: the guide's Record key records the focused episode
 * or its series, and over live TV the programme on now; the DVR key lists what is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = PlaybackJobsTest.SessionTransportControls.class)
public class TvRecordingJobsTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");

    /** Opens the guide and waits until its focused cell shows a programme. */
    private List<ProgramData> focusedInTheGuide() throws Exception {
        app.press(KeyEvent.KEYCODE_GUIDE);
        return focusedAmong("ch-101"); // the start-up channel plays, and the guide opens on it
    }

    /**
     * What of the channels' next hours bears the name the guide's focused cell shows, once it shows
     * one (the guide's focus stands at its own time, not always now, and a name may air more than
     * once; until the programmes have come in the cell is a placeholder, which has no recording rights).
     */
    private List<ProgramData> focusedAmong(String... channels) throws InterruptedException {
        // The guide's view is read once, before the wait, so every poll looks for the focused cell
        // in this same view.
        View guide = app.host.getUIFragment().getView();
        List<ProgramData> airing = new ArrayList<>();
        for (String channel : channels) {
            // Five hours in half-hour steps means ten blocking look-ups per channel, so a long
            // programme appears several times in airing.
            for (long at = DateUtils.getCurrentTimeSeconds(); at < DateUtils.getCurrentTimeSeconds() + 5 * 3600; at += 1800) {
                airing.add(AppManager.getModels().getEpgDataLoader().getProgramDataFromChannelId(channel, at).toBlocking().value());
            }
        }
        List<ProgramData> shown = new ArrayList<>();
        // peek adds each match to shown as count walks the filtered stream. A poll that matches
        // nothing adds nothing, so shown holds only the matches from the poll that ended the wait.
        // Those can include repeats of one programme sampled at several half hours.
        waitFor(() -> guide.findFocus() instanceof TextView && airing.stream()
                .filter(p -> p.name.contentEquals(((TextView) guide.findFocus()).getText())).peek(shown::add).count() > 0);
        return shown;
    }

    /** Also stay signed in: the server has ended the session (its token expired); the recording renews the token and goes on. */
    @Test
    public void recordKeyInTheGuideRecordsTheEpisodeOnTheBackend() throws Exception {
        app.startPlaying();
        StartedAppOnBackend.clearOfAProgrammeChange();
        // The bearer is read before the tokens expire, so the last assertion can show the
        // recording call replaced it.
        String token = AppManager.getDependencyProvider().provideAuthController().getAccessTokenBearer();
        app.backend.expireAccessTokens();
        List<ProgramData> focused = focusedInTheGuide();
        app.press(KeyEvent.KEYCODE_MEDIA_RECORD);
        StartedTvOnBackend.alertSaying("Record this episode only").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Any candidate may be the programme the guide meant, so the wait ends once one of them
        // has an individual recording.
        waitFor(() -> focused.stream().anyMatch(p -> RecordingUtils.INSTANCE.getFirstIndividualRecording(p.id) != null));
        ProgramData recorded = focused.stream().filter(p -> RecordingUtils.INSTANCE.getFirstIndividualRecording(p.id) != null).findFirst().get();
        // The expected toast depends on that programme: one that starts after now is scheduled,
        // one already on has started.
        assertEquals(recorded.start_time > DateUtils.getCurrentTimeSeconds() ? "Recording scheduled" : "Recording started", ShadowToast.getTextOfLatestToast());
        assertNotEquals(token, AppManager.getDependencyProvider().provideAuthController().getAccessTokenBearer());
    }

    /**
     * Record over live TV, nothing else on screen, asks episode or series and records the programme
     * on now on the playing channel (ch-101); on another channel (105, tuned by its number), Record
     * on the Pause overlay does the same for that channel's programme on now.
     */
    @Test
    public void recordKeyOverLiveRecordsTheProgrammeOnNow() throws Exception {
        app.startPlaying();
        StartedAppOnBackend.clearOfAProgrammeChange();
        // Hides the menu so that Record lands on live TV with nothing else on screen.
        app.hideMenu();
        recordsTheProgrammeOnNow("ch-101");
        // Tunes channel 105 by its number; the wait below confirms the player has moved to its
        // stream.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_5}) app.press(key);
        waitFor(() -> MediaSessionManager.getInstance().getMobiMediaSession().player.isPlaying()
                && MediaSessionManager.getInstance().getMobiMediaSession().player.streamUrl.contains("/media-ch-105/"));
        app.hideMenu();
        // Pause brings up the playback overlay, where Record acts on the playing channel.
        app.press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        waitFor(() -> app.host.getUIFragment() instanceof PlaybackInfoOverlayFragment);
        recordsTheProgrammeOnNow("ch-105");
    }

    /** Record, then "Record this episode only": the programme on now on the channel is recorded on the backend. */
    private void recordsTheProgrammeOnNow(String channel) throws Exception {
        // The programme on now is read before Record, so the check below looks for that exact ID.
        ProgramData onNow = AppManager.getModels().getEpgDataLoader().getProgramDataFromChannelId(channel, DateUtils.getCurrentTimeSeconds()).toBlocking().value();
        // Clears earlier toasts, so the wait below ends only on the toast from this Record.
        ShadowToast.reset();
        app.press(KeyEvent.KEYCODE_MEDIA_RECORD);
        StartedTvOnBackend.alertSaying("Record this episode only").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        RecordingManager.INSTANCE.loadRecordings().await(); // what the backend holds
        assertNotNull(RecordingUtils.INSTANCE.getFirstIndividualRecording(onNow.id));
    }

    /**
     * The news episode on now (ch-101), recorded with its details page's Record button (the page opened by its TV
     * details link): the page's Play offers the recording, past its buffer, beside live, and it plays from the
     * programme's start; the DVR key opens the recordings screen, which lists the show being recorded; its tile's details
     * manage the recording on the show's episodes screen, whose "Delete all" deletes them on the
     * backend, and the recordings screen lists the show no more.
     */
    @Test
    public void dvrKeyListsTheRecordedShowWhoseEpisodesScreenDeletesThemAll() throws Exception {
        app.startPlaying();
        StartedAppOnBackend.clearOfAProgrammeChange();
        ProgramData program = AppManager.getModels().getEpgDataLoader().getProgramDataFromChannelId("ch-101", DateUtils.getCurrentTimeSeconds()).toBlocking().value();
        app.recordFromItsDetails(DeepLinks.getProgramEpisodeDetails(program.id));
        StartedTvOnBackend.alertSaying("Record this episode only").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String id = program.id;
        waitFor(() -> RecordingUtils.INSTANCE.getFirstIndividualRecording(id) != null);
        // The option's label is built from the channel name the EPG loader gives for the
        // programme's channel.
        click("Play");
        click("Recording now on " + AppManager.getModels().getEpgDataLoader().getChannel(program.channel_id).getName());
        // Waits for the recording player before its position is compared with the programme's
        // start.
        waitFor(() -> MediaSessionManager.getInstance().getMobiMediaSession().player instanceof RecordingPlayer2);
        TvPlaybackControlsTest.playsOnFromItsStart(program);
        app.press(KeyEvent.KEYCODE_DVR);
        String show = program.series_name;
        // The recordings screen fills its list after it opens, so the wait needs both the fragment
        // type and the series name among its texts.
        waitFor(() -> app.host.getUIFragment() instanceof ProfileFragment && texts(app.host.getUIFragment().getView()).contains(show));
        assertTrue(texts(app.host.getUIFragment().getView()).contains(show));

        click(show); // the tile shows its episode inline
        click("More info");
        click("Manage recording");
        waitFor(() -> app.host.getUIFragment() instanceof RecordedEpisodesFragment && texts(app.host.getUIFragment().getView()).contains("1 episode"));
        // texts ends each TextView's text with a newline, so a title view followed by the count
        // view reads as the name, " recordings", a newline and "1 episode".
        assertTrue(texts(app.host.getUIFragment().getView()).contains(show + " recordings\n1 episode"));
        click("Delete all");
        StartedTvOnBackend.alertSaying("Delete all episodes").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting all closes the episodes screen, and the test then steps back by hand.
        waitFor(() -> !(app.host.getUIFragment() instanceof RecordedEpisodesFragment));
        app.press(KeyEvent.KEYCODE_BACK); // from the details back to the recordings screen
        waitFor(() -> app.host.getUIFragment() instanceof ProfileFragment && !texts(app.host.getUIFragment().getView()).contains(show));
        assertTrue(app.host.getUIFragment() instanceof ProfileFragment);
        assertFalse(texts(app.host.getUIFragment().getView()).contains(show));
        RecordingManager.INSTANCE.loadRecordings().await(); // what the backend holds
        assertNull(RecordingUtils.INSTANCE.getFirstIndividualRecording(program.id));
    }

    /**
     * Record on the guide's focused episode asks episode or series, and the series options, set to
     * record reruns too on the series' channel, schedule the series on the backend. Record on the
     * episode again opens the series' recordings screen, whose Stop ends the series recording.
     */
    @Test
    public void seriesOptionsFromTheGuideScheduleTheSeriesAndItsRecordingsScreenStopsIt() throws Exception {
        app.startPlaying();
        // The first candidate is taken as the focused episode; its series and channel IDs key the
        // checks below.
        ProgramData episode = focusedInTheGuide().get(0);
        String seriesId = episode.series_id, channelId = episode.channel_id;
        app.press(KeyEvent.KEYCODE_MEDIA_RECORD);
        // The neutral button of the episode-or-series dialog leads to the series options instead
        // of a single recording.
        StartedTvOnBackend.alertSaying("Record this episode only").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The series options dialog is the latest dialog once its New episodes only option has
        // been laid out.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("New episodes only"));
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String channel = AppManager.getModels().getEpgDataLoader().getChannel(channelId).getName();
        // The episode's own channel is ticked from the start, so the rule should cover that
        // channel alone.
        assertTrue(((CheckBox) shown(options, channel)).isChecked());
        shown(options, "New episodes only").performClick(); // reruns too
        shown(options, "Record").performClick();
        waitFor(() -> RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId, channelId));
        RecordingManager.INSTANCE.loadRecordings().await();
        SeriesRecordingRule rule = RecordingManager.INSTANCE.getSimplifiedSeriesRecordingForSeriesId(seriesId);
        assertNotNull(rule);
        assertTrue(rule.getAllowReruns());
        // A singleton set: the rule covers only the episode's channel.
        assertEquals(Collections.singleton(channelId), rule.getChannelIds());

        app.press(KeyEvent.KEYCODE_MEDIA_RECORD); // now opens the series' recordings
        // stopButton is null or hidden until the screen has loaded the series rule, hence all
        // three checks.
        waitFor(() -> app.host.getUIFragment() instanceof AbstractSeriesRecordingsFragment
                && ((AbstractSeriesRecordingsFragment) app.host.getUIFragment()).stopButton != null
                && ((AbstractSeriesRecordingsFragment) app.host.getUIFragment()).stopButton.getVisibility() == View.VISIBLE);
        ((AbstractSeriesRecordingsFragment) app.host.getUIFragment()).stopButton.performClick();
        StartedTvOnBackend.alertSaying("Stop recording new episodes").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the local state first; the reload after it makes the final assertion read the
        // rules the backend holds.
        waitFor(() -> !RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId));
        RecordingManager.INSTANCE.loadRecordings().await();
        assertFalse(RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId));
    }

    /**
     * Joins the text of every TextView depth-first, each followed by a newline. Unlike the guide
     * filter test's helper it keeps hidden views, and callers search the result with contains.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Clicks the view on the current screen that shows the text, once shown (or the view holding it that takes clicks). */
    private void click(String text) throws InterruptedException {
        // A one-element array lets the lambda keep the view it found, since a lambda cannot assign
        // a local variable.
        View[] found = new View[1];
        // The current screen is fetched on every poll, so the text may be found on a screen that
        // replaced the one showing when click was called.
        waitFor(() -> (found[0] = shown(app.host.getUIFragment().getView(), text)) != null);
        StartedTvOnBackend.click(found[0]);
    }
}
