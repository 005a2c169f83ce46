package com.symerex.client.connect.core.recording;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.RecordingRequestType;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.menu.MenuItem;
import com.symerex.client.connect.mobile.recordings.RecordingsSeeAllActivity;
import com.symerex.client.connect.mobile.recordings.SeriesRecordingsListActivity;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import app.content.source.ContentDataMapper;
import app.core.config.ConfigOverrides;
import app.content.source.RecentlyRecordedSource;
import app.mobile.list.IntentKeys;
import app.recording.ContentLoader;
import app.recording.RecordingActionHandler;
import app.recording.SeriesRecordingRule;
import app.recording.ui.PresenterFactory;
import app.recordings.series.RecordedEpisodesFragment;
import app.recordings.series.ScheduledRecordingsFragment;
import app.tabs.FragmentTabs;
import app.tv.StartedTvOnBackend;
import app.tv.menu.UiFragmentInterface;
import app.tv.recordings.RecordedSeriesFragment;
import app.tv.recordings.RecordingsFragment;
import app.ui.core.BaseSectionFragment;
import app.util.DateUtils;
import rx.functions.Action0;

/**
 * From the app's start (the DI graph built by the Application): record, extend and
 * cancel a program (from a details screen too); set up a series from its options and stop it; browse
 * what was recorded on the phone's DVR tab and the TV's recorded shows grid, and a show's recorded and
 * scheduled episodes on TV. All against the stand-in backend, which the app's host settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingJobsTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();

    @Before
    public void signIn() throws Exception {
        app.storeToken();
        new ProfileManager.InitAndFetchProfilesTask(ProfileManager.getInstance(), RuntimeEnvironment.getApplication(), null)
                .toCompletable().await();
        app.subscribe("offer-basic");
        AppManager.getModels().getEpgDataLoader().getChannels().toBlocking().first(); // the guide's lineup, as at start
        RecordingManager.INSTANCE.loadRecordings().await();
        RecordingManager.INSTANCE.loadRecordingUsageSummary().await();
    }

    @After
    public void tearDown() {
        RecordingManager.INSTANCE.clear();
        ConfigOverrides.clear();
    }

    private ProgramData onNow(String channelId) {
        return at(channelId, DateUtils.getCurrentTimeSeconds());
    }

    private ProgramData at(String channelId, long time) {
        return AppManager.getModels().getEpgDataLoader().getProgramDataFromChannelId(channelId, time).toBlocking().value();
    }

    /** Record what is on now, extend it, stop it; the quota shrinks and grows back. */
    @Test
    public void recordExtendAndCancelAProgram() {
        assertEquals(QuotaType.FIXED, RecordingManager.INSTANCE.getRecordingQuotaType());
        long before = RecordingManager.INSTANCE.getRecordingUsageSummary().time_available;
        ProgramData program = onNow("ch-101");
        ContentData content = ContentDataMapper.fromProgram(program);

        RecordingManager.INSTANCE.startIndividualRecording(content).await();
        Recording recording = RecordingUtils.INSTANCE.getFirstIndividualRecording(program.id);
        assertNotNull(recording);
        assertTrue(RecordingUtils.INSTANCE.isRecordingSet(program));
        assertTrue(RecordingManager.INSTANCE.getRecordingUsageSummary().time_available < before);

        ContentData recorded = ContentDataMapper.fromIndividualRecording(recording, program);
        RecordingManager.INSTANCE.updateIndividualRecording(recorded, "600").await();
        assertEquals("600", RecordingUtils.INSTANCE.getFirstIndividualRecording(program.id).post_roll_duration);

        RecordingManager.INSTANCE.cancelIndividualRecording(recorded).await();
        assertNull(RecordingUtils.INSTANCE.getFirstIndividualRecording(program.id));
        assertEquals(before, RecordingManager.INSTANCE.getRecordingUsageSummary().time_available);
    }

    /** From a details screen (PresenterFactory): Record on the next movie checks package, blackout and quota, then records. */
    @Test
    public void recordActionOnADetailsScreenRecordsTheMovie() throws Exception {
        ProgramData program = onNow("ch-104");
        while (!program.series_id.isEmpty()) {
            program = at("ch-104", program.end_time); // a show, then two movies
        }
        ContentData movie = ContentDataMapper.fromProgram(program);
        assertEquals(Boolean.TRUE, record(movie));
        assertTrue(RecordingUtils.INSTANCE.isRecordingSet(program));
    }

    /** Error path: a movie of a package the account lacks (premium) is not recorded. */
    @Test
    public void recordActionOnUnpurchasedContentSaysSoAndRecordsNothing() throws Exception {
        ProgramData program = onNow("ch-106");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        new PresenterFactory(new SignedInScreen(activity), activity).createActionHandler(activity)
                .dispatchRecordingAction(ContentDataMapper.fromProgram(program), 1, (success, action) -> { });
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.buckeye.tv.platform.R.string.rec_not_purchased_title), shadowOf(alert).getTitle().toString());
        assertTrue(!RecordingUtils.INSTANCE.isRecordingSet(program));
    }

    private Boolean record(ContentData content) throws InterruptedException {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        RecordingActionHandler handler = new PresenterFactory(new SignedInScreen(activity), activity).createActionHandler(activity);
        Boolean[] result = new Boolean[1];
        handler.dispatchRecordingAction(content, 1, (success, action) -> result[0] = success);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** From a details screen: "record series" opens the series options; Record schedules the series. */
    @Test
    public void seriesOptionsScheduleTheSeries() throws Exception {
        ProgramData episode = onNow("ch-103");
        if (episode.series_id.isEmpty()) {
            episode = at("ch-103", episode.end_time);
        }
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SignedInScreen screen = new SignedInScreen(activity);
        Boolean[] result = new Boolean[1];
        new PresenterFactory(screen, activity).createActionHandler(activity)
                .dispatchRecordingAction(ContentDataMapper.fromProgram(episode), 9, (success, action) -> result[0] = success);
        waitFor(() -> screen.dialog != null && screen.dialog.getView() != null);
        click(screen.dialog.getView(), "Record");
        waitFor(() -> result[0] != null);
        assertEquals(Boolean.TRUE, result[0]);
        assertTrue(RecordingUtils.INSTANCE.isSeriesRecordingSet(episode.series_id, episode.channel_id));

        // The DVR tab's "Series recordings" list stops it.
        SeriesRecordingsListActivity list = Robolectric.setupActivity(SeriesRecordingsListActivity.class);
        waitFor(() -> hasText(list.getWindow().getDecorView(), "Stop"));
        click(list.getWindow().getDecorView(), "Stop");
        String seriesId = episode.series_id;
        waitFor(() -> !RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId));
        assertTrue(!RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId));
    }

    private static boolean hasText(View view, String label) {
        StringBuilder shown = new StringBuilder();
        texts(view, shown);
        return shown.indexOf(label) >= 0;
    }

    private static void click(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    /** The details screen's side of the handler: the user is signed in already; dialogs show on the activity. */
    private static class SignedInScreen implements ContentLoader {
        private final FragmentActivity activity;
        DialogFragment dialog;

        SignedInScreen(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override public void pushDialogFragment(DialogFragment dialogFragment) {
            dialog = dialogFragment;
            dialogFragment.showNow(activity.getSupportFragmentManager(), null);
        }
        @Override public void showModalSpinner() { }
        @Override public void hideModalSpinner() { }
        @Override public void showSpinner() { }
        @Override public void hideSpinner() { }
        @Override public void loginAndSelectProfile(Action0 onCompletedAction) { onCompletedAction.call(); }
    }

    /**
     * The recorded shows grid (as a modules page pushes it) lists the show being recorded;
     * the show opens its one-series screen, whose "Delete all" deletes its episodes and closes it.
     */
    @Test
    @Config(qualifiers = "television")
    public void tvRecordedShowsGridOpensTheShowsEpisodesWhichAreDeletedTogether() throws Exception {
        ProgramData program = null;
        for (String channel : new String[]{"ch-105", "ch-104", "ch-103"}) { // a series on now (only what airs is recorded)
            ProgramData now = onNow(channel);
            if (program == null && !now.series_id.isEmpty()) {
                program = now;
            }
        }
        assertNotNull(program); // ch-103 airs a series each first half hour, ch-105 each second
        ProgramData episode = program;
        RecordingManager.INSTANCE.startIndividualRecording(ContentDataMapper.fromProgram(program)).await();
        UiFragmentInterface host = app.start(null);
        RecordingsFragment shows = new RecordedSeriesFragment();
        shows.setIsFromManageRecordings(false);
        host.pushUIFragment(shows);

        String title = episode.series_name;
        waitFor(() -> shows.getView() != null && hasText(shows.getView(), title));
        View card = find(shows.getView(), title);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        assertTrue(host.getUIFragment() instanceof RecordedEpisodesFragment);
        View screen = host.getUIFragment().getView();
        waitFor(() -> hasText(screen, episode.name) && find(screen, "Delete all").isShown());
        clickAndConfirm(screen, "Delete all", "Delete all");
        waitFor(() -> RecordingUtils.INSTANCE.getFirstIndividualRecording(episode.id) == null);
        assertNull(RecordingUtils.INSTANCE.getFirstIndividualRecording(episode.id));
        assertTrue(host.getUIFragment() == shows);
    }

    /**
     * Record on an episode of a series being recorded opens the series' screen (its
     * scheduled episodes when none is recorded), where "Stop series" ends the series recording.
     */
    @Test
    @Config(qualifiers = "television")
    public void tvRecordOnARecordedSeriesOpensItsScheduledEpisodesWhereItIsStopped() throws Exception {
        ProgramData episode = onNow("ch-103");
        if (episode.series_id.isEmpty()) {
            episode = at("ch-103", episode.end_time);
        }
        String seriesId = episode.series_id;
        RecordingManager.INSTANCE.startSeriesRecording(new SeriesRecordingRule(seriesId, false, 0,
                Collections.singletonList(episode.channel_id), false), episode.series_name).await();
        for (Recording airing : RecordingUtils.INSTANCE.getOngoingOrRecordedEpisodesForSeries(seriesId)) {
            RecordingManager.INSTANCE.cancelIndividualRecording(ContentDataMapper.fromIndividualRecording(airing, episode)).await();
        }
        UiFragmentInterface host = app.start(null);

        host.getUIFragment().pushRecordingAction(ContentDataMapper.fromProgram(episode), null);
        assertTrue(host.getUIFragment() instanceof ScheduledRecordingsFragment);
        View screen = host.getUIFragment().getView();
        waitFor(() -> hasText(screen, "Cancel recording") && find(screen, "Stop series").isShown());
        clickAndConfirm(screen, "Stop series", "Stop series recording");
        waitFor(() -> !RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId));
        assertTrue(!RecordingUtils.INSTANCE.isSeriesRecordingSet(seriesId));
        assertTrue(!(host.getUIFragment() instanceof ScheduledRecordingsFragment)); // nothing left scheduled
    }

    /**
     * Rule on TV: with less recording time left than a movie needs (other recordings took the
     * rest), Record asks first, telling the minutes left; Cancel records nothing.
     */
    @Test
    @Config(qualifiers = "television")
    public void tvRecordWithTooLittleTimeLeftAsksFirst() throws Exception {
        ProgramData movie = at("ch-104", onNow("ch-104").end_time);
        while (!movie.series_id.isEmpty()) {
            movie = at("ch-104", movie.end_time); // the next movie, two hours long
        }
        long needed = (movie.end_time - movie.start_time) / 60;
        ProgramData other = onNow("ch-101");
        for (int i = 0; i < 40 && RecordingManager.INSTANCE.getRecordingUsageSummary().time_available >= needed; i++) {
            RecordingManager.INSTANCE.startIndividualRecording(ContentDataMapper.fromProgram(other)).onErrorComplete().await(); // one too long for the rest is refused
            RecordingManager.INSTANCE.loadRecordingUsageSummary().await();
            other = at("ch-101", other.end_time);
        }
        long left = RecordingManager.INSTANCE.getRecordingUsageSummary().time_available;

        app.start(null).getUIFragment().pushRecordingAction(ContentDataMapper.fromProgram(movie), null);
        AlertDialog alert = StartedTvOnBackend.alertSaying("recording time left");
        String message = String.valueOf(shadowOf(alert).getMessage());
        assertTrue(message + " / " + left + " / " + needed, message.contains(" " + Math.max(left, 0) + " minutes"));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(!RecordingUtils.INSTANCE.isRecordingSet(movie));
    }

    /** Clicks the button and agrees to the alert it brings up. */
    private static void clickAndConfirm(View screen, String label, String alert) throws InterruptedException {
        click(screen, label);
        StartedTvOnBackend.alertSaying(alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static TextView find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A show being recorded shows in "recently recorded", once per series. */
    @Test
    public void recentlyRecordedListsEachSeriesOnce() {
        ContentData content = ContentDataMapper.fromProgram(onNow("ch-105")); // airs only shows
        RecordingManager.INSTANCE.startIndividualRecording(content).await();

        RecentlyRecordedSource source = new RecentlyRecordedSource();
        List<ContentData> items = source.getData(RecordingRequestType.INDIVIDUAL_ALL).toList().toBlocking().single();
        assertTrue(items.stream().anyMatch(item -> item.getRecordingData() != null
                && content.getProgramData().id.equals(item.getRecordingData().program_id)));
        assertEquals(items.size(), items.stream().map(ContentData::getSeriesId).distinct().count());
    }

    /** On the phone: the main screen's "dvr" tab shows the storage left and the recording. */
    @Test
    public void dvrTabShowsStorageLeftAndTheRecording() throws Exception {
        ProgramData program = onNow("ch-105");
        RecordingManager.INSTANCE.startIndividualRecording(ContentDataMapper.fromProgram(program)).await();
        BaseSectionFragment tab = new FragmentTabs<BaseSectionFragment>(
                Collections.singletonList(new MenuItem("dvr", "text")), RuntimeEnvironment.getApplication()).getFragmentInstance(0);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        String title = program.series_name.isEmpty() ? program.name : program.series_name;
        StringBuilder shown = new StringBuilder();
        waitFor(() -> {
            shown.setLength(0);
            texts(tab.getView(), shown);
            return shown.indexOf(title) >= 0;
        });
        assertTrue(shown.toString(), shown.indexOf(title) >= 0 && shown.indexOf("hours left") >= 0);

        click(tab.getView(), "See all shows");
        Intent seeAll = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordingsSeeAllActivity.class.getName(), seeAll.getComponent().getClassName());
        assertEquals(ManageRecordingsModel.RECORDED_SERIES, seeAll.getStringExtra(IntentKeys.DATA_SOURCE_ID_KEY));
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
