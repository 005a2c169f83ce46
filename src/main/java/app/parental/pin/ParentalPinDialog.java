/*
 * PIN dialog for playback parental checks. On creation it locks mobile screens to portrait, shows
 * the content rating and sends entered PINs to the parental controls use case. A correct PIN runs
 * the success action, which restores orientation, drops the PIN subscription, calls onSuccess and
 * cancels the dialog. Back or the close button restores orientation and calls onFail before the
 * superclass handles the back press.
 */
package app.parental.pin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.ImmutableMap;

import app.dictionary.ClientDictionary;
import app.content.parental.ParentalRatingUtils.ParentalCheckCallback;
import app.util.DataUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import rx.functions.Action0;

public class ParentalPinDialog extends ParentalCheckPage {

    private ParentalCheckCallback resultListener;
    /**
     * Filled only on mobile with an owner activity, which is the same condition under which it is
     * restored.
     */
    private int savedOrientation;
    private String contentRating;
    /**
     * Created in onCreate after init, handed to the use case and run on a correct PIN.
     */
    private Action0 successAction;

    public ParentalPinDialog(Activity ownerActivity, ParentalCheckCallback onAuthorizationEventListener, String contentRating) {
        super(ownerActivity);
        setOwnerActivity(ownerActivity);
        this.resultListener = onAuthorizationEventListener;
        this.contentRating = contentRating;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parental_pin);
        init();
        // Runs after init, so the success action exists by the time the dialog can take input.
        initSuccessAction();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard opens only once the window has focus, and again whenever focus returns.
        if (hasFocus) {
            pinEntryView.showKeyBoard();
        }
    }

    @Override
    public void submitPin(@NonNull String pin) {
        // The subscription is stored so that finishWithSuccess can unsubscribe it.
        setPinSubscription(parentalControlsUseCase.performsPlaybackPinEntry(pin, successAction));
    }

    private void finishWithSuccess() {
        hideSpinner();

        if (AppManager.isMobile() && getOwnerActivity() != null) {
            getOwnerActivity().setRequestedOrientation(savedOrientation);
        }

        if (getPinSubscription() != null) {
            getPinSubscription().unsubscribe();
        }

        if (resultListener != null) {
            resultListener.onSuccess();
        }
        // cancel dismisses without calling onBackPressed, so onFail is not also sent.
        cancel();
    }

    @Override
    public void bindCloseButton() {
        findViewById(R.id.close_parental_control).setOnClickListener(this::onCloseClick);
    }

    @Override
    public void init() {
        super.init();

        // Orientation is saved before portrait is forced, so both finish paths can put it back.
        if (AppManager.isMobile() && getOwnerActivity() != null) {
            savedOrientation = getOwnerActivity().getRequestedOrientation();
            getOwnerActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }

        final ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();

        String accessibilityText = clientDictionary.getString(R.string.parental_check_title) + " "
                + clientDictionary.getString((R.string.accessibility_heading));
        parentalCheckTitleTextView.setContentDescription(accessibilityText);

        spinner.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getContext(), R.color.indeterminate_spinner_tint),
                PorterDuff.Mode.MULTIPLY);

        TextView description = (TextView) findViewById(R.id.parental_rating_pin_overlay_text);

        // With a valid rating, {CONTENT_RATING} in the description is replaced; for example, a
        // rating of PG is inserted into the text. Otherwise the description is hidden.
        if (DataUtils.isValid(contentRating)) {
            description.setText(clientDictionary.getStringReplaced(R.string.parental_check_description,
                    ImmutableMap.of("{CONTENT_RATING}", contentRating)));
        } else {
            description.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Failure is reported before the superclass handles the back press.
        finishWithFailure();
        super.onBackPressed();
    }

    private void finishWithFailure() {
        hideSpinner();
        if (AppManager.isMobile() && getOwnerActivity() != null) {
            getOwnerActivity().setRequestedOrientation(savedOrientation);
        }
        if (resultListener != null) {
            resultListener.onFail();
        }
    }

    public void onCloseButtonClick(View ignored) {
        // Closing routes through onBackPressed, so it counts as a failed check.
        onBackPressed();
    }

    private void initSuccessAction() {
        successAction = () -> finishWithSuccess();
    }

    private void onCloseClick(View ignored) {
        // Same path as onCloseButtonClick. The close view is bound to this handler.
        onBackPressed();
    }
}
