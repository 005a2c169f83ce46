/*
 * Creates each card with an image size taken from the mode. On bind it fills the card's text,
 * picks the scale type, loads the image at that same size and, when a record key factory was
 * given, binds the record key. Unbinding clears what binding set, so recycled cards start blank.
 */
package app.tv.recent;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.tv.presenters.DraweeCardView;

import app.blur.ImageLoader;
import app.core.AppResources;
import app.ui.legal.n.PlaybackSourceFactory;

/**
 * Card presenter of rows screens: a DraweeCardView with the content's image (shape by image size
 * mode), title, subtitle and, for future programs, their air time. Non-content items (a see-more
 * header) get a card with their title only.
 */
public class MenuRowPresenter extends Presenter {
    /**
     * POSTER and CHANNEL change the image shape and EPISODE changes the text. Any other mode gets
     * the base landscape size.
     */
    public static final int MODE_LANDSCAPE = 0;
    public static final int MODE_EPISODE = 1;
    public static final int MODE_POSTER = 2;
    public static final int MODE_CHANNEL = 5;

    private final int imageSizeMode;
    /**
     * May be null, and then no record key is bound.
     */
    private final PlaybackSourceFactory recordButtonPresenter;
    /**
     * When false, the air time text is always empty.
     */
    private final boolean upcomingBadgeEnabled;

    public MenuRowPresenter(int imageSizeMode, PlaybackSourceFactory recordButtonPresenter,
                            boolean upcomingBadgeEnabled) {
        this.imageSizeMode = imageSizeMode;
        this.recordButtonPresenter = recordButtonPresenter;
        this.upcomingBadgeEnabled = upcomingBadgeEnabled;
    }

    public int getImageSizeMode() {
        return imageSizeMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        DraweeCardView card = new DraweeCardView(parent.getContext(), AppResources.StyleIds.RecentlyWatchedImageCardView);
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        int[] size = imageSize(parent.getResources());
        card.setMainImageDimensions(size[0], size[1]);
        return new ViewHolder(card);
    }

    /** Width and height of the card image for this presenter's mode. */
    private int[] imageSize(Resources res) {
        // Base card size in pixels, used as is by the landscape and episode modes.
        int width = res.getDimensionPixelSize(AppResources.DimenIds.tv_recently_watched_card_width);
        int height = res.getDimensionPixelSize(AppResources.DimenIds.tv_recently_watched_card_height);
        switch (imageSizeMode) {
            case MODE_POSTER: {
                int posterWidth = res.getInteger(AppResources.Dimens.tv_poster_image_width);
                // With a 300 px height and a 2:3 poster, the width is 300 * 2 / 3 = 200.
                // Multiplying first keeps the ratio through integer division, and a poster height
                // of zero or less falls back to the card width.
                int posterHeight = res.getInteger(AppResources.Dimens.tv_poster_image_height);
                // Posters keep the card height and take the poster's aspect ratio.
                return new int[]{posterHeight > 0 ? height * posterWidth / posterHeight : width, height};
            }
            case MODE_CHANNEL:
                // Channel logos get a square as tall as the card.
                return new int[]{height, height};
            default:
                return new int[]{width, height};
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        DraweeCardView card = (DraweeCardView) viewHolder.view;
        card.setTag(item);
        // Anything that is not ContentData, such as a see-more header, shows its toString text, an
        // empty subtitle and the landscape placeholder, and no image is loaded. A null item shows
        // an empty title.
        if (!(item instanceof ContentData)) {
            card.setTitleText(item == null ? "" : item.toString());
            card.setContentText("");
            card.getMainImageView().setImageResource(AppResources.DrawableIds.placeholder_landscape);
            return;
        }
        ContentData data = (ContentData) item;
        String title = data.getTitle();
        String subtitle = "";
        // In episode mode with a series name, the series goes on the title line and the episode
        // title below it. Otherwise channels show their channel name and other content its own
        // title.
        if (imageSizeMode == MODE_EPISODE && data.getSeriesName() != null) {
            title = data.getSeriesName();
            subtitle = data.getTitle();
        } else if (data.getType() == ContentData.Type.CHANNEL && data.getChannelData() != null) {
            title = data.getChannelData().getName();
        }
        card.setTitleText(title);
        card.setContentText(subtitle);
        card.setContentDescription(title);
        // Air time shows only for future programs with the badge enabled. Otherwise the empty
        // string clears any text from a previous bind.
        card.setContentAirTimeText(upcomingBadgeEnabled && data.isFutureProgram() ? data.getProgramTime() : "");

        card.setImagePlaceHolderInfo(title);
        // Channel images fit whole inside the card, and all other images are cropped to fill it.
        card.getMainImageView().getHierarchy().setActualImageScaleType(
                data.getType() == ContentData.Type.CHANNEL ? ScalingUtils.ScaleType.FIT_CENTER : ScalingUtils.ScaleType.CENTER_CROP);
        // Same size as at creation, so the image request matches the card's image dimensions.
        int[] size = imageSize(card.getResources());
        new ImageLoader.ImageLoaderBuilder(card.getMainImageView())
                .source(data, imageSizeMode == MODE_POSTER ? "poster" : "thumbnail", true)
                .size(size[0], size[1])
                .load();

        if (recordButtonPresenter != null) {
            recordButtonPresenter.bindRemoteRecordKey(card, data, null);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        DraweeCardView card = (DraweeCardView) viewHolder.view;
        card.setTag(null);
        // Drops any key listener left on the card, so a recycled card cannot act on its old
        // content.
        card.setOnKeyListener(null);
        // Clears the image so a recycled card does not show the old picture while the next one
        // loads.
        card.getMainImageView().setImageURI((String) null);
    }
}
