/*
 * Shows a leanback grid of avatar images in five columns, filled from ProfileImageModel's unused
 * images. In onStart it shows what the model holds now, then subscribes to the model's loading
 * publisher and starts a load. Every success or error rebuilds the grid. onStop drops the
 * subscription. Picking an image stores its URL in ProfileEditFragment's static field and pops
 * back to the edit screen, which applies the URL in onResume. Navigation works only if the host
 * set the navigator first.
 */
package app.ui.legal.profiles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import app.profile.ProfileImageModel;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Grid of the avatar images no other profile uses. Picking one hands it to the profile being
 * edited and goes back to the edit screen.
 */
public class ProfileImagePickerFragment extends VerticalGridSupportFragment {
    private static final int COLUMNS = 5;

    /**
     * Set by the host through setUIFragmentInterface. While it is null, a pick is stored but the
     * screen does not close.
     */
    private UiFragmentInterface navigator;
    private EpgDataLoader uiActions;
    private ArrayObjectAdapter imagesAdapter;
    private Subscription loadSubscription;

    public void setUIFragmentInterface(UiFragmentInterface uiFragmentInterface) {
        this.navigator = uiFragmentInterface;
    }

    public void setUIActionListener(EpgDataLoader uiActionListener) {
        this.uiActions = uiActionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(COLUMNS);
        setGridPresenter(gridPresenter);
        // The adapter is made once in onCreate and then refilled in place by showImages.
        imagesAdapter = new ArrayObjectAdapter(new AvatarPresenter());
        setAdapter(imagesAdapter);
        // Every grid item is cast to ContentData. The adapter only ever holds what
        // getUnusedProfileImages returns.
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> onAvatarPicked((ContentData) item));
    }

    @Override
    public void onStart() {
        super.onStart();
        ProfileImageModel model = ProfileImageModel.getInstance();
        // The grid is filled from the current list at once, so it does not start empty while a
        // load runs.
        showImages();
        loadSubscription = model.getProfileImageLoadingPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> showImages(), error -> showImages());
        // The subscription is made before load is called, so a load that reports back at once is
        // still seen.
        model.load(AppManager.getContext());
    }

    @Override
    public void onStop() {
        if (loadSubscription != null) {
            // Nulling the subscription lets the next onStart start fresh, and makes a second
            // onStop do nothing.
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        super.onStop();
    }

    private void showImages() {
        // Clearing first makes each refresh replace the list rather than add to it.
        imagesAdapter.clear();
        imagesAdapter.addAll(0, ProfileImageModel.getInstance().getUnusedProfileImages());
    }

    private void onAvatarPicked(ContentData image) {
        // The URL is stored before popping, so it is already in place when the edit screen
        // resumes.
        ProfileEditFragment.setPickedAvatarUrl(ProfileImageModel.getAvatarImageDetails(image));
        if (navigator != null) {
            navigator.popUIFragment();
        }
    }

    /** One avatar image of the grid. */
    private static final class AvatarPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_profile_avatar_item, parent, false);
            // Cells are made focusable so the remote can move between avatars and pick one.
            view.setFocusable(true);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            SimpleDraweeView avatar = viewHolder.view.findViewById(R.id.profile_avatar);
            avatar.setImageURI(ProfileImageModel.getAvatarImageDetails((ContentData) item));
        }

        /**
         * Clearing the image on unbind keeps a recycled cell from briefly showing its old avatar.
         */
        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            ((SimpleDraweeView) viewHolder.view.findViewById(R.id.profile_avatar)).setImageURI((String) null);
        }
    }
}
