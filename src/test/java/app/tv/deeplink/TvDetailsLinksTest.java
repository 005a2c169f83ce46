/*
 * Drives the signed-in TV app through deep links under Robolectric with the television qualifier.
 * Each test hands a VIEW intent to the running TvActivity, or starts a new activity with one. It
 * then polls with waitFor until the host's current UI fragment or the controller's last played
 * content shows the expected result. signInAndStart must run first in the tests that use it, since
 * it fills host and controller, which the helpers read. The after hook closes the app and clears
 * config overrides, so no player or setting carries over to the next test.
 */
package app.tv.deeplink;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.config.ConfigOverrides;
import app.deeplink.DeepLinks;
import app.ui.legal.profiles.LoginProfileSelectionFragment;
import app.epg.window.FullGuideFragment;
import app.recording.search.SearchFragment;
import app.tv.StartedTvOnBackend;
import app.tv.controller.TvControllerFragment;
import app.tv.menu.UiFragmentInterface;
import app.ui.details3.MovieDetailsFragment;
import app.util.DateUtils;

/**
 * On the TV: the signed-in TV app follows DeepLinks' TV details links to the item's details page
 * (loaded by its id) and its playback links to playing the item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvDetailsLinksTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();
    /**
     * Set by signInAndStart from the rule once a profile is picked; tests that start the app
     * themselves read app.host and app.backend instead.
     */
    private TvControllerFragment controller;
    private UiFragmentInterface host;

    /**
     * Signing in and then picking a profile must happen in that order; host is kept from the
     * sign-in, and its current fragment changes as links are followed.
     */
    private void signInAndStart() throws Exception {
        host = app.startSignedIn();
        app.pickProfile();
        controller = app.controller;
    }

    @After
    public void stop() {
        app.close(); // releases the player
        // ConfigOverrides is static, so an override set by one test would otherwise reach the
        // next.
        ConfigOverrides.clear();
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. The loop
     * condition re-checks instanceof on every turn, so a leaf view never enters the loop and
     * returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The link handed to the running TV as the system does (its TvActivity takes the link's VIEW intent). */
    private void open(String link) {
        app.tv.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private MovieDetailsFragment follow(String link, String title) throws InterruptedException {
        open(link);
        // The title check is what proves the item's details were loaded by its id, not just that
        // the details screen was swapped in.
        waitFor(() -> host.getUIFragment() instanceof MovieDetailsFragment && host.getUIFragment().getView() != null
                && shows(host.getUIFragment().getView(), title));
        MovieDetailsFragment details = (MovieDetailsFragment) host.getUIFragment();
        assertTrue(title, shows(details.getView(), title));
        return details;
    }

    /** A TV movie link carries no ref type: a vod's id is found once the shared ref lookup finds nothing. */
    @Test
    public void movieLinkWithAVodIdOpensTheMovie() throws Exception {
        signInAndStart();
        // The refid argument shows the details screen was opened with the id carried by the link.
        assertEquals("mv-lantern", follow(DeepLinks.getMovieDetails("mv-lantern", "vod"), "The Last Lantern")
                .getArguments().getString("refid"));
    }

    @Test
    public void playbackLinkOfAProgramOnAirPlaysItsChannel() throws Exception {
        signInAndStart();
        // The channel list loads asynchronously, so channel 103 must exist before its current
        // programme is looked up.
        waitFor(() -> AppManager.getModels().getEpgDataLoader().getChannelByChannelNumber(103) != null);
        StartedAppOnBackend.clearOfAProgrammeChange();
        ProgramData onNow = AppManager.getModels().getEpgDataLoader()
                .getProgramDataFromChannelId("ch-103", DateUtils.getCurrentTimeSeconds()).toBlocking().value();
        // The link names the programme id, yet the expected playback is the channel id, because
        // that programme is on air now.
        open(DeepLinks.getTVProgramPlayback(onNow.id));
        waitFor(() -> controller.getLastPlayedContentData() != null && "ch-103".equals(controller.getLastPlayedContentData().getId()));
        assertEquals("ch-103", controller.getLastPlayedContentData().getId()); // on air: its channel, live
    }

    /** A link handed to the running TV opens its screen; a new TV activity keeps the chosen profile and follows its link. */
    @Test
    public void linksReachTheirScreensOnTheRunningAndANewTv() throws Exception {
        signInAndStart();
        open(DeepLinks.getSearch());
        waitFor(() -> host.getUIFragment() instanceof SearchFragment);
        assertTrue(String.valueOf(host.getUIFragment()), host.getUIFragment() instanceof SearchFragment);
        // Closing the first activity makes the next start go through the app's start-up, with the
        // full guide link in its launch intent.
        app.close();
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getFullGuide())));
        waitFor(() -> app.host.getUIFragment() instanceof FullGuideFragment);
        long until = System.currentTimeMillis() + 3000; // the start-up sequence runs: no profile prompt follows
        // The condition turns true either when the three seconds are up or when another fragment
        // replaces the guide; the assertion below tells the two cases apart.
        waitFor(() -> System.currentTimeMillis() > until || !(app.host.getUIFragment() instanceof FullGuideFragment));
        assertTrue(String.valueOf(app.host.getUIFragment()), app.host.getUIFragment() instanceof FullGuideFragment);
    }

    /** A play link that starts a signed-out TV is kept through the provider, sign-in and profile, then played. */
    @Test
    public void aPlayLinkThatStartsASignedOutTvPlaysOnceSignedIn() throws Exception {
        // The rule's backend is stopped and replaced before the app starts, so the account already
        // owns the basic offer at sign-in.
        app.backend.stop();
        app.backend = StartedAppOnBackend.startOwning("offer-basic"); // the account holds the channels' package
        // The app starts signed out with the live playback link as its launch intent; the link has
        // to outlast sign-in and the profile prompt.
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getTVLivePlayback("ch-102"))));
        app.signInOnTv();
        waitFor(() -> app.host.getUIFragment() instanceof LoginProfileSelectionFragment);
        app.pickProfile();
        // Playback is seen on the backend: the wait ends once at least one content licence has
        // been requested, and the first one must be the linked channel under prof-1.
        waitFor(() -> !app.backend.licensedContent().isEmpty());
        // The linked channel plays first (during its blacked-out match its slate follows); the start-up channel never does.
        assertEquals("prof-1/media-ch-102", app.backend.licensedContent().get(0));
    }
}
