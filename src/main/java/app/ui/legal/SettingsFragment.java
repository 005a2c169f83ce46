/*
 * Builds the TV settings page in code as one vertical column of buttons, with no layout file. The
 * first three buttons open terms, parental controls and profile management. Then one button is
 * added for each legal document. Every button pushes its screen onto the host through
 * uiFragmentInterface, so going back returns here. Legal documents all open in one
 * LegalDocumentFragment, which learns which document to show only from its arguments.
 */
package app.ui.legal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.buckeye.tv.platform.R;

import app.dictionary.ClientDictionary;
import app.parentalcontrols.pin.ParentalControlsOptionsFragment;
import app.terms.TermsOfServiceFragment;
import app.ui.legal.profiles.ManageProfilesFragment;
import app.tv.menu.BaseUiFragment;

/**
 * TV settings page: parental controls, manage profiles and a column of the legal documents; choosing one opens it on top of this page.
 */
public class SettingsFragment extends BaseUiFragment {

    /**
     * DOCUMENT_KEYS and DOCUMENT_TITLES are parallel arrays, matched by index. The loop runs for
     * the length of DOCUMENT_KEYS, so DOCUMENT_TITLES needs at least as many entries, or the loop
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] DOCUMENT_KEYS = {
            LegalScreenKeys.SCREEN_PRIVACY_POLICY,
            LegalScreenKeys.SCREEN_PRIVACY_CENTER,
            LegalScreenKeys.SCREEN_ACCESSIBILITY_STATEMENT,
            LegalScreenKeys.SCREEN_ABOUT_NIELSEN_MEASUREMENT,
    };
    private static final int[] DOCUMENT_TITLES = {
            R.string.privacy_policy,
            R.string.privacy_center,
            R.string.accessibility_statement,
            R.string.about_nielsen,
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // Button labels are read through ClientDictionary by resource id, not straight from the
        // resources.
        ClientDictionary dictionary = ClientDictionary.getInstance();

        Button terms = new Button(inflater.getContext());
        terms.setText(dictionary.getString(R.string.terms_and_conditions));
        // Each push adds a fresh fragment, so every press opens a new copy of the screen.
        terms.setOnClickListener(v -> uiFragmentInterface.pushUIFragment(new TermsOfServiceFragment()));
        column.addView(terms);

        Button parental = new Button(inflater.getContext());
        parental.setText(dictionary.getString(R.string.menu_parental_controls));
        parental.setOnClickListener(v -> uiFragmentInterface.pushUIFragment(new ParentalControlsOptionsFragment()));
        column.addView(parental);

        Button profiles = new Button(inflater.getContext());
        profiles.setText(dictionary.getString(R.string.manage_profiles_text));
        profiles.setOnClickListener(v -> uiFragmentInterface.pushUIFragment(new ManageProfilesFragment()));
        column.addView(profiles);

        for (int i = 0; i < DOCUMENT_KEYS.length; i++) {
            // The key is copied into a final local because the lambda cannot capture the changing
            // index i. With it, each row keeps its own key, so the second row always opens
            // SCREEN_PRIVACY_CENTER.
            final String key = DOCUMENT_KEYS[i];
            Button row = new Button(inflater.getContext());
            row.setText(dictionary.getString(DOCUMENT_TITLES[i]));
            row.setOnClickListener(v -> openDocument(key));
            column.addView(row);
        }
        return column;
    }

    private void openDocument(String screenNameKey) {
        LegalDocumentFragment fragment = new LegalDocumentFragment();
        Bundle args = new Bundle();
        // The screen key goes under SCREEN_NAME_ARGUMENT_KEY. That argument is the only thing
        // telling the shared document fragment what to show.
        args.putString(LegalScreenKeys.SCREEN_NAME_ARGUMENT_KEY, screenNameKey);
        fragment.setArguments(args);
        uiFragmentInterface.pushUIFragment(fragment);
    }

    /**
     * Returns a fixed name for this page.
     */
    public String getScreenName() {
        return "Settings";
    }
}
