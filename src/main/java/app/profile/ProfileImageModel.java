package app.profile;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.AggregatorAPI;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Profile;

import app.content.source.ContentDataMapper;
import app.blur.ImageLoader;
import app.core.AppResources;
import app.core.AppServices;
import app.aggregator.ChildModuleDataStore;
import app.logging.AppLogger;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * This class is intended to be a singleton.
 */
public final class ProfileImageModel {
    /**
     * Tile whose items are the selectable avatar images.
     */
    private static final String AVATAR_IMAGES_TILE_ID = "avatar-images";
    private static ProfileImageModel instance;
    /**
     * Emits true after a successful load and false after a failure; there is no replay, so only
     * subscribers present at that moment see the result.
     */
    private final PublishSubject<Boolean> loadingSubject = PublishSubject.create();
    /**
     * Guards service setup so the services are created once even when load is called repeatedly.
     */
    private boolean initialized = false;

    // Models
    private AppServices models;
    private AggregatorAPI aggregatorApi;
    private ChildModuleDataStore tileClient;
    private List<Profile> profiles;
    private List<ContentData> profileImages;

    private ProfileImageModel() {
        super();
    }

    private void initServices(Context context) {
        models = AppManager.getModels();

        // Reads through the static instance, so this relies on getInstance having run before load.
        aggregatorApi = instance.models.getRestConnectorWithRetries().getNewService(context, AggregatorAPI.class);
        tileClient = new ChildModuleDataStore(instance.aggregatorApi);
    }

    private boolean isProfileAvatar(ContentData data) {

        // The loaded profiles are cached lazily and cleared on each reload, so they reflect the
        // profiles present at the last lookup.
        if (profiles == null) {
            profiles = ProfileManager.getInstance().getLoadedProfiles();
        }

        String avatarUrl = getAvatarImageDetails(data);

        for (Profile profile: profiles) {
            // Avatar matching is case-insensitive here but exact in getAvatarRefIdFromAvatarUrl.
            if (avatarUrl.equalsIgnoreCase(profile.avatar_url)) {
                return true;
            }
        }
        return false;
    }

    private void setProfileImages(List<ContentData> profileImages) {
        this.profileImages = profileImages;
    }

    private void notifyLoaded() {
        loadingSubject.onNext(true);
    }

    public static String getAvatarImageDetails(ContentData profileImage) {
        if (profileImage != null) {
           // Forms "id.format", for example thumbnail "abc" with format "png" gives "abc.png", the
           // same shape stored in a profile's avatar URL.
           return profileImage.getThumbnailId() + "." + profileImage.getThumbnailFormat();
        } else {
            return "";
        }
    }

    /**
     * Lazy creation with no synchronization, so it is meant to be called from one thread.
     */
    public static ProfileImageModel getInstance() {
        if (instance == null) {
            instance = new ProfileImageModel();
        }
        return instance;
    }

    private void onLoadError(Throwable e) {
        AppLogger.getLog().d("NET003DEBUG", "ProfileImageModel.loadAvatarImages error: {}", e);
        loadingSubject.onNext(false);
    }

    private void loadAvatarImages() {
        // Both caches are cleared before the request, so readers see null or empty until the new
        // list arrives.
        profileImages = null;
        profiles = null;
        // The fetch runs on the io scheduler and the results are delivered on the main thread, so
        // the list is replaced and listeners are notified there.
        tileClient.getTile(AVATAR_IMAGES_TILE_ID)
                .flatMap(tiles -> Observable.from(tiles.tile_items))
                .map(ContentDataMapper::fromTile).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::setProfileImages).toCompletable()
                .subscribe(
                        () -> notifyLoaded(),
                        e -> onLoadError(e));
    }


    // -------------------------------------------------------------------------------------------
    // Profile Image Loading Methods
    // -------------------------------------------------------------------------------------------

    /**
     * Load an image from a profile.
     *
     * @param profile the profile whose avatar is loaded, may be null
     * @param imageView the view the avatar is loaded into
     * @param isRounded whether the image is rounded as a circle
     */
    private static void loadAvatar(Profile profile, SimpleDraweeView imageView, boolean isRounded) {
        loadAvatarWithParams(profile, imageView, isRounded, null);
    }

    private static void loadAvatarWithParams(Profile profile, SimpleDraweeView imageView,
                                             boolean isRounded, RoundingParams roundingParams) {

        int w = imageView.getWidth(), h = imageView.getHeight();

        // Views not yet laid out report zero size; a square of the default profile image size is
        // used instead.
        if (w <= 0 || h <= 0) {
            w = imageView.getResources().getDimensionPixelSize(AppResources.Dimens.profile_image_size);
            h = w;
        }

        ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(imageView).size(w, h);

        if (profile != null && DataUtils.isValid(profile.avatar_url)) {
            // uri could be split into name+format parts...
            String[] uriParts = profile.avatar_url.split("\\.");
            // An avatar stored as "name.format" is passed as separate parts; any other number of
            // dots uses the whole string.
            if (uriParts.length == 2) {
                builder = builder.source(uriParts[0], uriParts[1]);
            } else {
                builder = builder.source(profile.avatar_url);
            }

        } else {
            // A missing profile or avatar URL falls back to the default avatar drawable through a
            // res: URI.
            Uri drawableUri = new Uri.Builder().scheme("res")
                    .path(String.valueOf(AppResources.Drawables.default_avatar)).build();
            builder = builder.source(drawableUri.toString());
        }

        // create rounding params if none were given
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }

        // set rounding to circle
        roundingParams.setRoundAsCircle(isRounded);

        // set overlay color
        if (imageView.getBackground() != null && imageView.getBackground() instanceof ColorDrawable) {
            int color = ((ColorDrawable) imageView.getBackground()).getColor();
            roundingParams.setOverlayColor(color);
        }

        // and place it in the drawee hierarchy
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(imageView.getResources())
            .setRoundingParams(roundingParams)
            .setFailureImage(AppResources.Drawables.default_avatar)
            .build();

        imageView.setHierarchy(hierarchy);

        // Load an image
        builder.load();
    }

    /** Load an image for the specified profile onto a fresco image view. */
    public static void loadProfileImage(Profile profile, SimpleDraweeView simpleDraweeView) {
        loadAvatar(profile, simpleDraweeView, false);
    }

    /** Load a round image for the specified profile onto a fresco image view. */
    public static void loadRoundImage(Profile profile, SimpleDraweeView simpleDraweeView) {
        loadAvatar(profile, simpleDraweeView, true);
    }

    /** Static method for loading avatar using a Profile and the passed SimpleDraweeView.
     * It attempts first to set the width and height from the passed view. If those are not
     * positive, then it will set the size to the default profile avatar image size.
     * It also accepts a RoundingParams object, which may be null; the image is not rounded
     * as a circle. */
    public static void loadProfileImage(Profile profile, SimpleDraweeView imageView, RoundingParams params) {
        loadAvatarWithParams(profile, imageView, false, params);
    }

    // -------------------------------------------------------------------------------------------
    // Public Interface Methods
    // -------------------------------------------------------------------------------------------

    public String getAvatarRefIdFromAvatarUrl(String avatarUrl) {
        // Returns an empty string both before images are loaded and when no image matches.
        if (profileImages == null) {
            return "";
        }
        String avatarRefId = "";
        for (ContentData image : profileImages) {
            if (getAvatarImageDetails(image).equals(avatarUrl)) {
                avatarRefId = image.getId();
                break;
            }
        }
        return avatarRefId;
    }

    public PublishSubject<Boolean> getProfileImageLoadingPublisher() {
        return loadingSubject;
    }

    public List<ContentData> getProfileImages() {
        return profileImages;
    }

    public List<ContentData> getUnusedProfileImages() {
        // Before loading finishes this returns an empty list, while getProfileImages returns null.
        if (profileImages == null) {
            return Collections.emptyList();
        }

        List<ContentData> profileImageList = new ArrayList<>();

        for (ContentData image: profileImages) {
            if (!isProfileAvatar(image)) {
                profileImageList.add(image);
            }
        }
        return profileImageList;
    }

    /**
     * Loads the avatar images. The outcome is published via
     * getProfileImageLoadingPublisher().
     */
    public void load(Context context) {
        if (!initialized) {
            initialized = true;
            initServices(context);
        }
        loadAvatarImages();
    }
}
