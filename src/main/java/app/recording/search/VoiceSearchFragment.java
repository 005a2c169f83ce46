/*
 * Adds voice input to the base search screen. onStart routes the child's speech callback to
 * startVoiceRecognition, which launches the recognizer intent for a result, and onActivityResult
 * feeds a successful result back into the child as a submitted query. When flowAction is set, a
 * deep-link check is posted after the base setup.
 */
package app.recording.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import app.logging.AppLogger;

public class VoiceSearchFragment extends BaseSearchFragment {
    /**
     * Request code that onActivityResult matches to recognize speech results.
     */
    private static final int REQUEST_SPEECH = 16;

    public static final String TAG = "SearchFragment";

    @Override
    public void onStart() {
        super.onStart();

        controller.updateOverlayVisibility();
        controller.searchEditor.setContentDescription(" ");

        searchFragment.setSpeechRecognitionCallback(() -> startVoiceRecognition());

        if (flowAction != null) {
            // Posted to the UI handler so the deep-link query is applied after onStart has
            // finished.
            uiHandler.post(() -> checkDeepLinkData());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SPEECH) {
            AppLogger.getLog().d(TAG, "REQUEST_SPEECH result code, got data {}", data);

            switch (resultCode) {
                case Activity.RESULT_OK:
                    controller.dismissOverlay();
                    // SearchSupportFragment reads the recognized text from the result intent and
                    // submits it; cancelled or other results are ignored.
                    searchFragment.setSearchQuery(data, true);
                    break;

                default:
                    break;
            }
        }
    }

    private void startVoiceRecognition() {
        AppLogger.getLog().d(TAG, "recognizeSpeech()");
        try {
            // No recognizer is launched while the child is missing or not added. Launch failures
            // are only logged, and there is no retry.
            if (searchFragment != null && searchFragment.isAdded()) {
                startActivityForResult(searchFragment.getRecognizerIntent(), REQUEST_SPEECH);
            }

        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Cannot find activity for speech recognizer : {}", e);

        } catch (IllegalStateException e) {
            // fragment might be detached before start recognizerIntent
            Log.w(TAG, "SearchFragment might be detached before start recognizerIntent : {}", e);
        }
    }

    @Override
    public String getScreenName() {
        return "Search with Voice";
    }
}
