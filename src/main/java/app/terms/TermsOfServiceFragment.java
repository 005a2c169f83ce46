/*
 * Shows the terms of service as a text page: onCreateView inflates the layout and keeps the title
 * view, onViewCreated fills the body from the client dictionary, and onResume moves focus to the
 * title when voice-over is on. getScreenName names the page with the terms-of-service log name.
 */
package app.terms;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerex.client.connect.core.ui.LocalizedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.names.LogNames;
import app.blur.AccessibilityUtils;
import app.dictionary.ClientDictionary;
import app.support.StringHelpers;
import app.core.AppResources;
import app.tv.menu.BaseUiFragment;

public class TermsOfServiceFragment extends BaseUiFragment {
    /**
     * Looked up in ClientDictionary each time the view is created, so the body shows the
     * dictionary's current value.
     */
    private static final String TERMS_TEXT_KEY = "terms_of_service_text";
    private LocalizedTextView titleText;

    @Override
    public boolean dispatchOnKeyDown(KeyEvent event) {
        // Horizontal D-pad presses are consumed here
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Returning true keeps left and right from reaching BaseUiFragment's handling; every
            // other key still goes to it.
            return true;
        }

        return super.dispatchOnKeyDown(event);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setRemoteInputEnabled(false);
        View basicPageView = inflater.inflate(AppResources.LayoutIds.terms_of_service_fragment, container, false);
        // Kept in a field because onResume focuses it; it stays null until onCreateView has run.
        titleText = basicPageView.findViewById(AppResources.ViewIds.terms_of_service_title_txt);
        return basicPageView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (StringHelpers.isVoiceOverEnabled()) {
            // Both plain focus and accessibility focus are moved, so the screen reader starts on
            // the title.
            titleText.requestFocus();
            AccessibilityUtils.requestAccessibilityFocus(titleText);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView basicPageText = view.findViewById(AppResources.ViewIds.terms_of_service_body);
        basicPageText.setText(ClientDictionary.getInstance().getString(TERMS_TEXT_KEY));
    }

    @NonNull
    @Override
    public String getScreenName() {
        return LogNames.TERMS_OF_SERVICE_LOG_NAME;
    }
}
