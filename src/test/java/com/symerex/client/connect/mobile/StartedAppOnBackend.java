/*
 * JUnit rule and helpers that run the app against a local BackendServer in Robolectric tests.
 * before() releases leftover media sessions, starts the server on port 18080 (optionally with
 * edited data or an owned, paid offer) and points both host settings at it. after() clears the
 * sign-in, resets the hosts and stops the server, in that order. Robolectric records activity
 * starts instead of running them, so the helpers take each recorded intent with next() and build
 * the activity themselves. waitFor, waitForText and idleSince advance the main looper alongside
 * real time so that background loads can land.
 */
package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.symerex.client.connect.mobile.profile.ProfileActivity;
import com.symerex.client.connect.mobile.vidselection.VidSelectionActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import app.core.config.ConfigOverrides;
import app.media.url.MediaSessionManager;
import app.playback.options3.PlaybackOptionsDialog;
import app.playback.resolution.MediaPlayer2;
import app.playback.session2.MediaSessionController;
import app.playback.session2.SessionRepository;
import stub.backend.BackendServer;

/**
 * The phone app on a fresh backend stand-in (the host settings point at it). {@link #startAndSignIn()}
 * starts it from its launcher as the user does: the provider choice, the sign-in screen with the
 * stand-in account, the main screen and the first profile of "who's watching".
 */
public class StartedAppOnBackend extends ExternalResource {
    /**
     * Set in before() and stopped in after(); public so a test can reach the running server.
     */
    public BackendServer backend;
    /**
     * Null means the account owns nothing; otherwise before() goes through startOwning.
     */
    private final String ownedOffer;
    /**
     * Null keeps the default data file; when an offer is given too, this edit is applied before
     * the ownership edit.
     */
    private final UnaryOperator<String> dataEdit;

    /** The stand-in's account owns no package. */
    public StartedAppOnBackend() {
        this((String) null);
    }

    /** The stand-in's account has bought this package before the start, paid. */
    public StartedAppOnBackend(String ownedOffer) {
        this(ownedOffer, null);
    }

    /** On the stand-in with a copy of the default data changed by the edit. */
    public StartedAppOnBackend(UnaryOperator<String> dataEdit) {
        this(null, dataEdit);
    }

    /** The account has bought this package (paid), on a copy of the default data changed by the edit. */
    public StartedAppOnBackend(String ownedOffer, UnaryOperator<String> dataEdit) {
        this.ownedOffer = ownedOffer;
        this.dataEdit = dataEdit;
    }

    @Override
    protected void before() throws Exception {
        // Sessions are released before the server starts, so nothing from an earlier test is live
        // when this test's app first talks to it.
        releaseLeftSessions();
        backend = ownedOffer == null ? startOnDefaultHost(dataEdit) : startOwning(ownedOffer, dataEdit);
        // The plain and secure hosts both point at the same server URL; after() sets them back to
        // null.
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
    }

    /**
     * Opens the launcher activity, picks the first TV provider, signs in with the stand-in account
     * (viewer@example.com) on the sign-in screen and picks the first profile; returns the main screen.
     */
    public MainActivity startAndSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is looked up from the manifest's launch intent rather than named, and
        // setup() takes it through create, start and resume; the screen it starts is only
        // recorded, and next() picks that up.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        VidSelectionActivity providers = Robolectric.buildActivity(VidSelectionActivity.class, next()).setup().get();
        RecyclerView vids = providers.findViewById(R.id.vid_selection_recycler_view);
        // An empty text waits for any visible text, that is, for the provider list to load; the
        // first row is then the provider that is tapped.
        waitForText(vids, "");
        vids.getChildAt(0).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next()).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.login_edit_passwd)).setText("Correct-Horse-7");
        login.findViewById(R.id.login_btn_signin).performClick();
        // Sign-in runs on background threads, so next() waits until the main screen's intent has
        // been recorded.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next()).setup();
        // As on a device, the main screen pauses and stops under "who's watching" and comes back once it closes.
        Intent whoIsWatching = next();
        main.pause();
        ActivityController<ProfileActivity> profiles = Robolectric.buildActivity(ProfileActivity.class, whoIsWatching).setup();
        main.stop();
        RecyclerView rows = profiles.get().findViewById(R.id.profile_selection_recycler_view);
        waitForText(rows, "");
        rows.getChildAt(0).performClick();
        // Tapping a profile finishes the profile screen; waitFor fails the test after 20 s if it
        // never does.
        waitFor(profiles.get()::isFinishing);
        // This follows the order a device uses when a finishing screen reveals the one below: the
        // finishing one pauses, the one below restarts and resumes, then the finishing one stops
        // and is destroyed.
        profiles.pause();
        main.restart().resume();
        profiles.stop().destroy();
        return main.get();
    }

    /** The screen the app starts next (waits for it; the start and sign-in work on background threads). */
    public static Intent next() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent queued while waiting, and getNextStartedActivity then removes it,
        // so each call consumes exactly one started screen.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Override
    protected void after() {
        // The sign-in is cleared before the server stops, so work it posts still meets this
        // server; the host overrides go back to null and the next before() sets them again.
        endSession();
        ConfigOverrides.set("settings.host", null);
        ConfigOverrides.set("settings.secure_host", null);
        backend.stop();
    }

    /**
     * The stand-in (with the default data file, or a copy of it changed by the edit) on the app's default host,
     * localhost:18080: the app starts before a test's rules run, and the connectors its start
     * builds keep the host they found, so a stand-in on another port would miss them now and then.
     * Other test runs on this machine may hold the port for a while.
     */
    public static BackendServer startOnDefaultHost(UnaryOperator<String> dataEdit) throws Exception {
        // Stays null without an edit, and the server then starts with its own data; with an edit,
        // the edited copy of stubs/backend-data.json goes into a temp file that is deleted when
        // the JVM exits.
        Path dataFile = null;
        if (dataEdit != null) {
            dataFile = Files.createTempFile("backend-data", ".json");
            dataFile.toFile().deleteOnExit();
            Files.writeString(dataFile, dataEdit.apply(Files.readString(Paths.get("stubs/backend-data.json"))));
        }
        // Every IllegalStateException counts as a busy port. The code makes up to 121 starts with
        // 500 ms between them, about 60 s, and then rethrows the last exception.
        for (int tries = 0; ; tries++) {
            try {
                return dataFile == null ? BackendServer.start(18080) : BackendServer.start(18080, dataFile);
            } catch (IllegalStateException busy) {
                if (tries == 120) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * Lets go of the media sessions that earlier tests' screens left live, as a device's process
     * starts with none: listeners such as the Nielsen meter take the first live session they hear of.
     */
    public static void releaseLeftSessions() {
        // release is called by reflection on SessionRepository.INSTANCE, once for each controller
        // it lists.
        for (MediaSessionController left : SessionRepository.INSTANCE.getSessions()) {
            ReflectionHelpers.callInstanceMethod(SessionRepository.INSTANCE, "release",
                    ReflectionHelpers.ClassParameter.from(MediaSessionController.class, left));
        }
    }

    /**
     * Ends the app's session with the test, as a device's process ends with it. A request that the
     * app still has under way would else reach the next test's stand-in, which knows none of its
     * tokens, and the credentials it then drops would end that test's session.
     */
    public static void endSession() {
        // Idling the main looper afterwards runs whatever the clearing posted before the next test
        // begins.
        AppManager.getDependencyProvider().provideAuthController().clearAuthentication();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The data changed so that the account bought the offer before the start: the purchase is
     * unpaid, as billing leaves it, until the test pays it with {@code markPurchasePaid}.
     */
    public static String owning(String data, String offerId) {
        // Inserts the purchase as the first field of the first account object: "account": {"id":
        // 1} with offer o1 becomes "account": {"purchased_offers": ["o1"], "id": 1}. Data with no
        // matching account object comes back unchanged.
        return data.replaceFirst("\"account\":\\s*\\{", "\"account\": {\"purchased_offers\": [\"" + offerId + "\"], ");
    }

    /** The stand-in on the default host with the account owning the offer, paid (the test's own payment). */
    public static BackendServer startOwning(String offerId) throws Exception {
        return startOwning(offerId, null);
    }

    /** As above, on a copy of the data that the edit changed too. */
    public static BackendServer startOwning(String offerId, UnaryOperator<String> dataEdit) throws Exception {
        // The caller's edit runs first and the purchase is added to its result; a false from
        // markPurchasePaid becomes an AssertionError.
        BackendServer backend = startOnDefaultHost(data -> owning(dataEdit == null ? data : dataEdit.apply(data), offerId));
        if (!backend.markPurchasePaid(offerId)) throw new AssertionError("no purchase of " + offerId);
        return backend;
    }

    /** Runs the main looper until the condition holds; fails when it does not within 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of idleSince, each sleeping 50 ms, give the 20 s in the message; the
        // condition is checked once more after the last round before failing.
        for (long i = 0, last = System.nanoTime(); i < 400 && !condition.getAsBoolean(); i++) {
            last = idleSince(last);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not within 20 s");
    }

    /**
     * When the stand-in's programmes (laid out in :00 and :30 slots) change within the next minute,
     * or changed less than the app's live delay (30 s) ago, runs the app until the change is that
     * far behind: a test that then takes the programme on now finds it on air at the app's live
     * point, and still on air while the test runs.
     */
    public static void clearOfAProgrammeChange() throws InterruptedException {
        // inSlot is the wall-clock second within the half hour (0 to 1799), and the loop runs
        // while it is under 35 or over 1740. At 1770 it idles until 35 s into the next slot, about
        // 65 s later; at 900 it returns at once.
        for (long last = System.nanoTime(), inSlot; (inSlot = System.currentTimeMillis() / 1000 % 1800) < 35 || inSlot > 1740; ) {
            last = idleSince(last);
        }
    }

    /**
     * Waits 50 ms, then runs the main looper with its clock moved on by the time that really
     * passed since {@code last} (System.nanoTime()), so tasks posted with a delay (the player's
     * position ticks, which follow the programme changes) run as they would on a device; returns now.
     */
    public static long idleSince(long last) throws InterruptedException {
        // The real sleep lets background threads progress. The looper's clock then moves by the
        // full elapsed time, at least the 50 ms slept, so delayed tasks due in that span run.
        Thread.sleep(50);
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
        return now;
    }

    /** The items of the home page's row with this title, once the page shows it. */
    public static RecyclerView homeRow(RecyclerView rows, String title) throws InterruptedException {
        // Waits for the title to show (about 10 s at most), then scans only the rows currently
        // laid out; the result is null when no row's module_title matches.
        waitForText(rows, title);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.module_title);
            if (name != null && title.contentEquals(name.getText())) {
                return rows.getChildAt(i).findViewById(R.id.module_recycler);
            }
        }
        return null;
    }

    /**
     * Presses Play on the details page once the page shows its content; while the title also airs
     * (the stand-in's channel 104 airs its movies in turns) the app asks which one to play: on demand.
     */
    public static void pressPlay(Activity details) throws InterruptedException {
        pressPlay(details, R.string.play_option_vod_title);
    }

    /** As above; when the app asks which one to play, the option with this title (a string id). */
    public static void pressPlay(Activity details, int option) throws InterruptedException {
        RecyclerView page = details.findViewById(R.id.details_recycler_view);
        // The content loads asynchronously; an adapter that is still empty after 20 s fails here.
        waitFor(() -> page.getAdapter().getItemCount() > 0);
        // Measured and laid out by hand at 1080 by 6000 pixels so the first item's holder is bound
        // and its Play button can be found without a real window.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 6000);
        // Remembers the latest dialog before the tap, so a dialog that was already there is not
        // taken for the option dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_play).performClick();
        String chosen = details.getString(option);
        // Waits until the tap has either started a screen or shown a new dialog; only a
        // PlaybackOptionsDialog is then answered.
        waitFor(() -> shadowOf(details.getApplication()).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        if (ShadowDialog.getLatestDialog() instanceof PlaybackOptionsDialog && ShadowDialog.getLatestDialog().isShowing()) {
            RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.playback_overlay_list_subscribed);
            // Fails when the wanted option never shows; every laid-out row whose title matches is
            // then tapped on its content_layout.
            if (!waitForText(options, chosen).contains(chosen)) throw new AssertionError("no " + chosen + " option");
            for (int i = 0; i < options.getChildCount(); i++) {
                if (chosen.contentEquals(((TextView) options.getChildAt(i).findViewById(R.id.playback_option_title)).getText())) {
                    options.getChildAt(i).findViewById(R.id.content_layout).performClick();
                }
            }
        }
    }

    /**
     * The recording's player plays on from the recording's start once the engine has ticked; the
     * session's seek takes it a minute in, and its stop command leaves it there.
     */
    public static void leaveAMinuteIn(MediaPlayer2 player, long start) throws InterruptedException {
        // Media time is compared with start plus 60 after a 60_000 ms seek, so it is counted in
        // seconds; start + 1 waits for the first tick past the recording's start.
        waitFor(() -> player.getMediaTime() > start + 1);
        assertTrue(player.isPlaying());
        MediaControllerCompat.TransportControls commands = MediaSessionManager.getInstance().getMobiMediaSession().mediaController.getTransportControls();
        commands.seekTo(60_000);
        waitFor(() -> player.getMediaTime() >= start + 60);
        commands.stop();
        // Returns only once the stop command has halted playback.
        waitFor(() -> !player.isPlaying());
    }

    /** The text view under the given one that holds the text, shown or not, or null. */
    public static View find(View view, String text) {
        // Searches depth-first, parent before children, and does not check visibility, unlike
        // collect.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Idles until the rows show the text ("" = any text; the sections load on io threads); returns what they show. */
    public static List<String> waitForText(RecyclerView rows, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // With an empty text the loop stops at the first non-empty collection; with any other text
        // it stops at the first collection that holds that text exactly. After 200 rounds of 50
        // ms, about 10 s, it returns what it has without failing, so callers must check the
        // result.
        for (int i = 0; i < 200 && (text.isEmpty() ? texts.isEmpty() : !texts.contains(text)); i++) {
            // The looper is idled first so results posted by io threads are applied before the
            // layout pass.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 6000);
            // Cleared each round so the list holds only what the latest layout shows.
            texts.clear();
            collect(rows, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> out) {
        // Only the view's own visibility is checked, and empty texts are skipped, so blank
        // placeholders do not end a wait for any text.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
