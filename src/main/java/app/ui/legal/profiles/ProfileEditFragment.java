/*
 * Adds a profile, or edits an existing one, on TV. Edit mode is chosen when the arguments hold a
 * profile as JSON under ARG_SELECTED_PROFILE. The avatar button opens the image picker. The picked
 * URL comes back through the static pickedAvatarUrl and is applied in onResume. Saving trims the
 * name and rejects a blank one. It then calls ProfileManager to add or update, showing the spinner
 * until the result arrives. On success the screen pops itself; on failure it shows an error alert.
 */
package app.ui.legal.profiles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.AddProfilePostData;
import com.symerex.client.rest.data.Profile;

import app.dictionary.ClientDictionary;
import app.profile.ProfileImageModel;
import app.tv.menu.BaseUiFragment;
import app.ui.alert.dialog.ErrorAlert;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Adds a profile, or edits the one passed under the "selected profile" argument (as JSON): its
 * name and avatar. Saving goes to the backend; the screen closes once it is saved.
 */
public class ProfileEditFragment extends BaseUiFragment {
    public static final String ARG_SELECTED_PROFILE = "selected profile";

    /** The avatar picked on the image picker, waiting for the edit screen to take it. */
    private static String pickedAvatarUrl;

    private Profile editedProfile;
    /**
     * Starts empty for add mode. In edit mode it takes the profile's own avatar URL, which may be
     * null.
     */
    private String avatarUrl = "";
    private EditText nameView;
    private SimpleDraweeView avatarView;
    private Subscription saveSubscription;

    public static void setPickedAvatarUrl(String url) {
        pickedAvatarUrl = url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getString(ARG_SELECTED_PROFILE) != null) {
            // The profile is rebuilt from JSON with Gson. From then on editedProfile is a local
            // copy, and changing it does not touch the caller's object.
            editedProfile = new Gson().fromJson(args.getString(ARG_SELECTED_PROFILE), Profile.class);
            avatarUrl = editedProfile.avatar_url;
        }
        // A pick left over from an earlier visit is cleared, so it cannot leak into this one.
        pickedAvatarUrl = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setRemoteInputEnabled(false);
        return inflater.inflate(R.layout.tv_profile_edit_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.profile_page_title);
        nameView = view.findViewById(R.id.profile_edit_name);
        avatarView = view.findViewById(R.id.profile_avatar);
        Button avatarButton = view.findViewById(R.id.profile_edit_avatar_button);
        Button saveButton = view.findViewById(R.id.profile_edit_save_button);

        ClientDictionary dictionary = ClientDictionary.getInstance();
        // The page title depends on the mode, so isAddMode must already be settled in onCreate.
        title.setText(dictionary.getString(isAddMode() ? R.string.add_new_profile_text : R.string.edit_profile_title));
        if (!isAddMode()) {
            // Edit mode pre-fills the nickname only, not the user name, so the name field may
            // start empty.
            nameView.setText(editedProfile.user_nick_name);
            ProfileImageModel.loadRoundImage(editedProfile, avatarView);
        }
        // The picker is pushed on top of this screen. Picking pops back here, which runs onResume.
        avatarButton.setOnClickListener(v -> {
            if (uiFragmentInterface != null) {
                uiFragmentInterface.pushUIFragment(new ProfileImagesFragment());
            }
        });
        saveButton.setOnClickListener(v -> save());
        nameView.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pickedAvatarUrl != null) {
            // The pick is taken and cleared at once, so it is applied only one time, even across
            // later resumes.
            avatarUrl = pickedAvatarUrl;
            pickedAvatarUrl = null;
            avatarView.setImageURI(avatarUrl);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing keeps a late save result from popping or alerting after the fragment is
        // destroyed.
        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private boolean isAddMode() {
        // Add mode means exactly that no profile came in the arguments.
        return editedProfile == null;
    }

    private void save() {
        // The name is trimmed first. So "  " counts as empty, shows the required error and sends
        // no request.
        String name = nameView.getText().toString().trim();
        if (name.isEmpty()) {
            nameView.setError(getString(R.string.profile_name_required));
            return;
        }
        ProfileManager profileManager = AppManager.getDependencyProvider().provideProfileManager();
        // The spinner is turned off in both the success and the error branch.
        displayProgressSpinner(true);
        rx.Single<Profile> request;
        if (isAddMode()) {
            AddProfilePostData data = new AddProfilePostData();
            // A new profile gets the typed name as both its user name and its nickname.
            data.user_name = name;
            data.user_nick_name = name;
            // A null avatar URL is sent as an empty string. This is needed in edit mode, where
            // avatarUrl can be null from the parsed profile.
            data.avatar_url = avatarUrl == null ? "" : avatarUrl;
            request = profileManager.addProfile(data);
        } else {
            // The update changes editedProfile in place. After a failure it still holds the typed
            // name and avatar, so pressing save again sends the same values.
            editedProfile.user_nick_name = name;
            editedProfile.avatar_url = avatarUrl == null ? "" : avatarUrl;
            request = profileManager.updateProfile(editedProfile);
        }
        // The result is observed on the main thread because both branches touch views and fragment
        // navigation.
        saveSubscription = request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    displayProgressSpinner(false);
                    if (uiFragmentInterface != null) {
                        uiFragmentInterface.popUIFragment();
                    }
                }, error -> {
                    displayProgressSpinner(false);
                    new ErrorAlert.Builder()
                            .title(R.string.manage_recording_error_alert_title)
                            .message(R.string.connect_shared_profile_failed_message)
                            .zoomableButton(true)
                            .show(getActivity());
                });
    }

    @Override
    public String getScreenName() {
        // The screen name is chosen by mode, giving one name for add and another for edit.
        return isAddMode() ? "Settings/Add Profile" : "Settings/Edit Profile";
    }
}
