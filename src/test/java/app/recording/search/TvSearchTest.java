/*
 * Runs the TV app on the test backend through the StartedTvOnBackend rule and exercises search
 * from the remote's Search key. pressSearchKey starts the launcher activity, dispatches the key
 * and returns whatever BaseSearchFragment the UI host now shows. results then polls the results
 * adapter and flattens each ListRow into "header:title" strings that the tests match against the
 * backend's content. The voice variant is chosen by registering a recognition service with the
 * shadow package manager before the key is pressed.
 */
package app.recording.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.symerex.client.connect.core.datasources.ContentData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.tv.StartedTvOnBackend;
import app.tv.TvActivity;
import app.tv.menu.UiFragmentInterface;

/**
 * On the TV: the remote's Search key opens the search screen (voice search when the
 * device has a speech recognizer); a typed or spoken query fills the sectioned result rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvSearchTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();
    private TvActivity activity;

    /**
     * Keeps the activity in a field so the voice test can read the intents it started; the main
     * looper is idled once after the key so the search screen is in place before the cast.
     */
    private BaseSearchFragment pressSearchKey() throws Exception {
        UiFragmentInterface host = app.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER));
        activity = app.tv.get();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        ShadowLooper.idleMainLooper();
        return (BaseSearchFragment) host.getUIFragment();
    }

    private static List<String> results(BaseSearchFragment search) throws Exception {
        ObjectAdapter rows = search.getResultsAdapter();
        // Results arrive asynchronously, so this alternates a 20 ms looper idle with a 10 ms real
        // sleep, for up to 500 rounds, and stops at the first non-empty adapter; an adapter still
        // empty after that yields an empty list rather than failing here.
        for (int i = 0; i < 500 && rows.size() == 0; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        List<String> found = new ArrayList<>();
        for (int r = 0; r < rows.size(); r++) {
            // Every row is cast to ListRow and every item to ContentData, so any other row or item
            // type would fail the cast.
            ListRow row = (ListRow) rows.get(r);
            for (int i = 0; i < row.getAdapter().size(); i++) {
                found.add(row.getHeaderItem().getName() + ":" + ((ContentData) row.getAdapter().get(i)).getTitle());
            }
        }
        return found;
    }

    @Test
    public void searchKeyOpensSearchAndATypedQueryShowsSectionedResults() throws Exception {
        BaseSearchFragment search = pressSearchKey();
        assertTrue(search instanceof SearchFragment);

        search.searchFragment.setSearchQuery("harbor", false);
        List<String> found = results(search);
        assertTrue(found.toString(), found.contains("TV:Harbor Ridge"));
        assertEquals("harbor", search.query);
    }

    @Test
    public void withASpeechRecognizerTheSpokenQueryIsSearched() throws Exception {
        // Registering a service that answers RecognitionService.SERVICE_INTERFACE makes a
        // recognizer appear installed; this must happen before the Search key is pressed so that
        // the voice variant is chosen.
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addServiceIfNotPresent(recognizer);
        pm.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));

        BaseSearchFragment search = pressSearchKey();
        assertTrue(String.valueOf(search), search instanceof VoiceSearchFragment);

        search.searchFragment.startRecognition();
        // The recognizer is started as an activity for result; the test answers that exact intent
        // with RESULT_OK and a one-item EXTRA_RESULTS list, as a speech app would return it.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        ArrayList<String> spoken = new ArrayList<>(List.of("harbor"));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));

        List<String> found = results(search);
        assertTrue(found.toString(), found.contains("TV:Harbor Ridge"));
    }

    @Test
    public void aQueryWithNoMatchesShowsTheNoResultsText() throws Exception {
        BaseSearchFragment search = pressSearchKey();
        search.searchFragment.setSearchQuery("zzqx", false);
        // Uses the same polling as results, but waits for the no-results text to become visible,
        // since an empty adapter alone cannot tell a finished search from a pending one.
        for (int i = 0; i < 500 && search.controller.noResultsText.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, search.controller.noResultsText.getVisibility());
        assertTrue(search.controller.noResultsText.getText().toString().contains("zzqx"));
        assertEquals(0, search.getResultsAdapter().size());
    }
}
