/*
 * Drives the phone app end to end through Robolectric: the StartedAppOnBackend rule starts it on
 * its backend data and signs in, and each test then opens screens by deep link, clicks views found
 * by their text and waits for the resulting state. Recording state is read through
 * RecordingManager and RecordingUtils, and recordedOnTheBackend reloads recordings first, so an
 * assertion sees what the backend holds rather than the local copy. waitFor and next poll for a
 * condition and fetch the next started intent. tearDown resets the shared recording state, config
 * overrides and alert dialog so tests don't see each other's state.
 */
package com.symerex.client.connect.core.recording;

import static com.symerex.client.connect.mobile.StartedAppOnBackend.clearOfAProgrammeChange;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.next;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.google.android.material.tabs.TabLayout;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.recordings.RecordingsSeeAllActivity;
import com.symerex.client.rest.data.ProgramData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.content.source.ContentDataMapper;
import app.core.config.ConfigOverrides;
import app.deeplink.DeepLinks;
import app.dictionary.ClientDictionary;
import app.media.url.MediaSessionManager;
import app.mobile.list.IntentKeys;
import app.playback.PlaybackJobsTest;
import app.playback.options.RecordingPlayer2;
import app.playback.resolution.MediaPlayer2;
import app.tv.StartedTvOnBackend;
import app.ui.alert.dialog.Alert2;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recordings on the phone started from its launcher and signed in: a program's details page
 * records it and stops it (or says the package is missing, or asks first when little time is left);
 * a series page sets up the series from its options and the DVR tab's series list stops it; the DVR
 * tab shows what was recorded, which plays. All against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingJobsTest {
    /** ch-105 airs Planet Kitchen alone: its one episode, on now, is the latest its series page's Play takes. */
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend("offer-basic", data -> data.replace(
            ",\n    {\n     \"series_id\": \"se-wild\",\n     \"minutes\": 30\n    }", ""));
    /**
     * The main screen that sign-in returns; dvrTab finds its tabs and fragments here.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        main = started.startAndSignIn();
        // The tests compare the quota against the usage summary, so setup waits until that summary
        // has loaded.
        waitFor(() -> RecordingManager.INSTANCE.getRecordingUsageSummary() != null);
    }

    @After
    public void tearDown() {
        // RecordingManager.INSTANCE, ConfigOverrides and the Alert2 dialog outlive a single test,
        // so each is reset after it.
        RecordingManager.INSTANCE.clear();
        ConfigOverrides.clear();
        Alert2.resetDialog();
    }

    private ProgramData onNow(String channelId) {
        return at(channelId, DateUtils.getCurrentTimeSeconds());
    }

    private ProgramData at(String channelId, long time) {
        // Blocks on the EPG loader for the program on channelId at time, given in seconds as
        // DateUtils gives them.
        return AppManager.getModels().getEpgDataLoader().getProgramDataFromChannelId(channelId, time).toBlocking().value();
    }

    /** Opens the link as the system delivers it: to the app's screen for it. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Resolves the intent through the package manager as the system would, then builds and
        // sets up that activity class with the intent.
        String name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private static Activity detailsPage(String link) throws ClassNotFoundException {
        // Setting the package keeps the link from resolving to any other app.
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** The record button of the details page, once the page shows it. */
    private static View recordButton(Activity details) throws InterruptedException {
        RecyclerView page = details.findViewById(R.id.details_recycler_view);
        // The one-element array lets the polling lambda hand the view back out.
        View[] button = new View[1];
        waitFor(() -> {
            // Robolectric does not lay out the list by itself, so each poll measures and lays it
            // out at 1080 by 6000 pixels to create its first holder.
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 6000);
            RecyclerView.ViewHolder top = page.findViewHolderForAdapterPosition(0);
            button[0] = top == null ? null : top.itemView.findViewById(R.id.btn_record);
            // The button counts only once it is visible, so callers never click it before the page
            // has shown it.
            return button[0] != null && button[0].getVisibility() == View.VISIBLE;
        });
        return button[0];
    }

    /** What the backend holds for the program (the recordings loaded again). */
    private static boolean recordedOnTheBackend(ProgramData program) {
        // Reloading first makes the check read what the backend returns now, not the state from
        // before the last click.
        RecordingManager.INSTANCE.loadRecordings().await();
        return RecordingUtils.INSTANCE.isRecordingSet(program);
    }

    /**
     * The record button of the next movie's details page checks package, blackout and quota, then
     * records it; the button then cancels it (a recording that has not started). The quota shrinks
     * and grows back.
     */
    @Test
    public void recordAndCancelAMovieOnItsDetailsPage() throws Exception {
        // The quota is a fixed amount of time, so recording the movie must lower time_available
        // and cancelling it must restore the exact value.
        assertEquals(QuotaType.FIXED, RecordingManager.INSTANCE.getRecordingQuotaType());
        long before = RecordingManager.INSTANCE.getRecordingUsageSummary().time_available;
        // Starting at the end of the program on now gives a program not yet started, whatever the
        // clock; the loop then steps on to the first program with an empty series_id.
        ProgramData program = at("ch-104", onNow("ch-104").end_time); // after the one on now, whatever the time
        while (!program.series_id.isEmpty()) {
            program = at("ch-104", program.end_time); // a show, then two movies
        }
        ProgramData movie = program;
        Activity page = detailsPage(DeepLinks.getDetailsPath(ContentDataMapper.fromProgram(movie)));

        recordButton(page).performClick();
        // The usage summary is polled until it falls below the value before recording.
        waitFor(() -> RecordingManager.INSTANCE.getRecordingUsageSummary().time_available < before);
        assertTrue(recordedOnTheBackend(movie));

        // The button is looked up again after the change and waited on until it is clickable; its
        // label must be the cancel text from the dictionary.
        View cancel = recordButton(page);
        waitFor(cancel::isClickable);
        assertEquals(ClientDictionary.getInstance().getString(R.string.cancel_recording_text), ((TextView) cancel).getText().toString());
        cancel.performClick();
        // Cancelling a recording that has not started gives all its time back: available time
        // equals the value before recording.
        waitFor(() -> RecordingManager.INSTANCE.getRecordingUsageSummary().time_available == before);
        assertFalse(recordedOnTheBackend(movie));
    }

    /** Error path: the record button on a program of a package the account lacks (premium) says so and records nothing. */
    @Test
    public void recordButtonOnUnpurchasedContentSaysSoAndRecordsNothing() throws Exception {
        clearOfAProgrammeChange();
        ProgramData program = onNow("ch-106");
        Activity page = detailsPage(DeepLinks.getDetailsPath(ContentDataMapper.fromProgram(program)));
        recordButton(page).performClick();
        String title = page.getString(R.string.rec_not_purchased_title);
        // Polls until the latest alert dialog has the not-purchased title read from the page's
        // resources.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The refused attempt must leave nothing recorded for the program.
        assertFalse(recordedOnTheBackend(program));
    }

    /**
     * Rule: with less recording time left than a movie needs (other recordings took the rest), its
     * record button asks first, telling the minutes left; Cancel records nothing.
     */
    @Test
    public void recordWithTooLittleTimeLeftAsksFirst() throws Exception {
        ProgramData movie = at("ch-104", onNow("ch-104").end_time);
        while (!movie.series_id.isEmpty()) {
            movie = at("ch-104", movie.end_time); // the next movie, two hours long
        }
        // The movie's length in minutes, e.g. 7200 s gives 120; it is used only in the failure
        // message.
        long needed = (movie.end_time - movie.start_time) / 60;
        recordSeriesOnItsPage(onNow("ch-103"), true); // its airings, reruns too, take the time as far as it goes
        // The summary is loaded again so left reflects the time the series airings took.
        RecordingManager.INSTANCE.loadRecordingUsageSummary().await(); // what the backend has left
        long left = RecordingManager.INSTANCE.getRecordingUsageSummary().time_available;

        recordButton(detailsPage(DeepLinks.getDetailsPath(ContentDataMapper.fromProgram(movie)))).performClick();
        AlertDialog alert = StartedTvOnBackend.alertSaying("recording time left");
        String message = String.valueOf(shadowOf(alert).getMessage());
        // The message must name the minutes left, clamped at zero when the series took more than
        // the quota, so -30 shows as " 0 minutes"; on failure the message, left and needed are
        // printed.
        assertTrue(message + " / " + left + " / " + needed, message.contains(" " + Math.max(left, 0) + " minutes"));
        // The negative button declines, and nothing being recorded afterwards is the rule under
        // test.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(recordedOnTheBackend(movie));
    }

    /**
     * The series page's record button opens the series options; Record schedules the series, and
     * the DVR tab's "Series recordings" list stops it.
     */
    @Test
    public void seriesOptionsScheduleTheSeriesAndTheDvrTabStopsIt() throws Exception {
        clearOfAProgrammeChange();
        ProgramData episode = onNow("ch-103");
        String seriesId = episode.series_id;
        String channelId = episode.channel_id;
        recordSeriesOnItsPage(episode, false);
        RecordingManager.INSTANCE.loadRecordings().await();
        // The series must be set for the episode's series id on its channel.
        assertTrue(RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId, channelId));

        // Clicking the "Series recordings" label on the DVR tab starts its activity; next returns
        // that intent and open builds it.
        click(dvrTab(), "Series recordings");
        Activity list = open(next());
        // Stop shows only once the list has loaded, so the click waits for it.
        waitFor(() -> hasText(list.getWindow().getDecorView(), "Stop"));
        click(list.getWindow().getDecorView(), "Stop");
        // Waits on the local state first, then reloads from the backend to confirm the stop
        // reached it.
        waitFor(() -> !RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId));
        RecordingManager.INSTANCE.loadRecordings().await();
        assertFalse(RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId));
    }

    /** The episode's series page: its record button opens the series options, whose Record schedules the series. */
    private static void recordSeriesOnItsPage(ProgramData episode, boolean reruns) throws Exception {
        // The series page is opened by the deep link for the episode's series id.
        recordButton(detailsPage(DeepLinks.getSeriesDetails(episode.series_id))).performClick();
        // Waits until the latest dialog is the options dialog showing Record before clicking in
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Record"));
        // With reruns, "New episodes only" is clicked before Record.
        if (reruns) click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "New episodes only");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Record");
        // Done once the series is set for that series id and channel.
        waitFor(() -> RecordingUtils.INSTANCE.isSeriesRecordingSet(episode.series_id, episode.channel_id));
    }

    /** The main screen's DVR tab, chosen as the user does; returns its view. */
    private View dvrTab() throws InterruptedException {
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The DVR tab is the last tab of the main screen.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        View[] tab = new View[1];
        // The tab's fragment is the one whose view shows "Series recordings"; the assignment
        // inside the lambda keeps that view for the return.
        waitFor(() -> (tab[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && hasText(f.getView(), "Series recordings"))
                .map(f -> f.getView()).findFirst().orElse(null)) != null);
        return tab[0];
    }

    private static boolean hasText(View view, String label) {
        // Collects every text under view, one per line, so a label is found as a substring of any
        // of them.
        StringBuilder shown = new StringBuilder();
        texts(view, shown);
        return shown.indexOf(label) >= 0;
    }

    private static void click(View view, String label) {
        // Clicks every TextView whose text equals label exactly, anywhere under view; a label
        // shown twice is clicked twice.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    /**
     * The programmes on now on ch-101 (news) and ch-105, recorded from their pages: each page's
     * "Manage recording" opens its series' page; the main screen's DVR tab shows the storage left
     * and both shows in its recently recorded list; "See all shows" lists both, and the series page
     * each opens plays its recording from its start on. Left at a minute (a seek, then the stop
     * command), the ch-105 one plays from there when it is played again.
     */
    @Test
    @Config(shadows = PlaybackJobsTest.SessionTransportControls.class)
    public void dvrTabShowsTheRecordingsWhichPlayAndResumeWhereLeft() throws Exception {
        clearOfAProgrammeChange();
        List<ProgramData> programs = new ArrayList<>();
        // Records the program on now on each channel in turn, ch-101 first, so the list ends with
        // the ch-105 program.
        for (String channel : new String[]{"ch-101", "ch-105"}) {
            ProgramData program = onNow(channel);
            programs.add(program);
            Activity page = detailsPage(DeepLinks.getDetailsPath(ContentDataMapper.fromProgram(program)));
            recordButton(page).performClick();
            // The alert's positive button records this episode only.
            StartedTvOnBackend.alertSaying("Record this episode only").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> RecordingUtils.INSTANCE.isRecordingSet(program));
            // After recording, the same button becomes Manage recording, whose click opens the
            // series page.
            View manage = recordButton(page);
            String manageText = ClientDictionary.getInstance().getString(R.string.manage_recording_button_title);
            waitFor(() -> manage.isClickable() && manageText.contentEquals(((TextView) manage).getText()));
            manage.performClick();
            Activity series = open(next());
            // Waits for the series page to show the program's name before going on to the next
            // channel.
            waitFor(() -> StartedAppOnBackend.find(series.getWindow().getDecorView(), program.name) != null);
        }
        View tab = dvrTab();

        StringBuilder shown = new StringBuilder();
        // shown is cleared on each poll so old text cannot satisfy the check; polling goes on
        // until both names appear.
        waitFor(() -> {
            shown.setLength(0);
            texts(tab, shown);
            return programs.stream().allMatch(p -> shown.indexOf(p.name) >= 0);
        });
        // The tab's storage line must read in hours left.
        assertTrue(shown.toString(), shown.indexOf("hours left") >= 0);

        click(tab, "See all shows");
        Intent seeAll = next();
        assertEquals(RecordingsSeeAllActivity.class.getName(), seeAll.getComponent().getClassName());
        // See all shows must open RecordingsSeeAllActivity with the recorded-series data source.
        assertEquals(ManageRecordingsModel.RECORDED_SERIES, seeAll.getStringExtra(IntentKeys.DATA_SOURCE_ID_KEY));
        RecordingsSeeAllActivity list = (RecordingsSeeAllActivity) open(seeAll);
        waitFor(() -> list.listView.getAdapter().getCount() == programs.size());
        MediaPlayer2 player = null;
        Activity page = null;
        for (ProgramData program : programs) {
            View item = StartedAppOnBackend.find(list.listView, program.name);
            while (item.getParent() != list.listView) item = (View) item.getParent();
            list.listView.performItemClick(item, list.listView.getPositionForView(item), 0);
            page = open(next());
            player = play(page);
            // The stream URL carries the program's channel id as "/media-<channel>/", so each row
            // plays its own recording.
            assertTrue(player.streamUrl, player.streamUrl.contains("/media-" + program.channel_id + "/"));
        }
        // Only the last player, the ch-105 one, is left a minute in, measured from that program's
        // start time.
        StartedAppOnBackend.leaveAMinuteIn(player, programs.get(1).start_time);

        MediaPlayer2 again = play(page);
        // Played again, the media time must be 60 s past the program start, give or take 5 s.
        assertEquals(60, again.getMediaTime() - programs.get(1).start_time, 5);
    }

    /** Presses the page's Play; returns the recording's player once it plays. */
    private static MediaPlayer2 play(Activity page) throws Exception {
        // The player before Play is pressed, so the new one can be told from it.
        MediaPlayer2 before = player();
        StartedAppOnBackend.pressPlay(page);
        open(next());
        // Waits for a RecordingPlayer2, other than the earlier player, that is playing.
        waitFor(() -> player() instanceof RecordingPlayer2 && player() != before && player().isPlaying());
        return player();
    }

    private static MediaPlayer2 player() {
        // null until a mobile media session exists.
        return MediaSessionManager.getInstance().getMobiMediaSession() == null ? null : MediaSessionManager.getInstance().getMobiMediaSession().player;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // Each text ends with a newline, so texts of neighbouring views don't run together
            // into a false match.
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
