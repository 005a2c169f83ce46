/*
 * Carries out ResolutionErrorHandler's UI actions on the TV navigator. It supplies the application
 * context, or null once the activity is gone. It pushes a playback-options overlay for the
 * content, and it shows a program-not-airing alert with diagnostic code MED and aux code 29, whose
 * button pops the current UI fragment.
 */
package app.playback.flow;

import android.content.Context;

import androidx.annotation.Nullable;

import com.symerex.client.connect.core.datasources.ContentData;

import app.diagnostics.DiagnosticCode;
import app.logging.AppLogger;
import app.playback.resolution.ResolutionErrorHandler;
import app.ui.alert.dialog.ErrorAlert;
import app.dictionary.ClientDictionary;
import app.core.AppResources;
import app.tv.menu.UiFragmentInterface;
import app.playback.PlaybackOptionsOverlayFragment;

public class TvPlaybackResolutionPresenter extends ResolutionErrorHandler {
    private UiFragmentInterface navigator;

    public TvPlaybackResolutionPresenter(UiFragmentInterface navigator) {
        this.navigator = navigator;
    }

    private void popCurrentFragment(int buttonTitle) {
        navigator.popUIFragment();
    }

    @Nullable
    @Override
    public Context getContext() {
        return navigator.getActivity() != null
            ? navigator.getActivity().getApplicationContext()
            : null;
    }

    @Override
    public void showPlaybackOptions(ContentData content) {
        PlaybackOptionsOverlayFragment overlay = new PlaybackOptionsOverlayFragment();
        overlay.setData(content);
        navigator.pushUIFragment(overlay);
    }

    @Override
    public void showProgramNoLongerAiringAlert() {
        AppLogger.getLog().d("NET003DEBUG", "showing program no longer airing alert (TVPlaybackResolutionPresenter)");
        new ErrorAlert.Builder()
                .title(ClientDictionary.getInstance().getString(AppResources.Strings.program_not_airing_alert_tile))
                .diagnosticCode(new DiagnosticCode("MED").withAuxCode(29))
                .buttons(AppResources.Strings.playback_options_alert_ok_btn, -1, -1)
                .zoomableButton(true)
                .buttonListener(button -> navigator.popUIFragment())
                .show();
    }
}
