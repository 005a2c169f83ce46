/*
 * Builds and binds recently watched cards. onCreateViewHolder reads the card sizes into fields
 * that every later bind and animation uses, so it must run before any bind. onBindViewHolder sets
 * the image, title, second line, accessibility description and remote record key, then installs a
 * focus listener that animates the image between its normal and focused sizes. For channels it
 * fetches the current program on an IO thread and rebinds it on the main thread, keeping the
 * Subscription on the holder so unbinding can cancel it. One preview player is shared by all cards
 * and is released when its card is unbound.
 */
package app.tv.recent;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.tv.presenters.DraweeCardView;
import com.symerex.client.rest.data.ProgramData;

import androidx.leanback.widget.Presenter;
import androidx.annotation.NonNull;

import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.blur.ImageLoader;
import app.blur.TextEllipsizeListener;
import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.core.AppResources;
import app.ui.legal.n.PlaybackSourceFactory;
import app.playback.PreviewPlaybackController;
import app.tv.seriesinfo.LiveInlinePlayerListener;
import f.f.a.c.b.r1.format.MetadataFormatter;
import app.util.DataUtils;
import app.util.DateUtils;
import app.logging.AppLogger;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

import rx.schedulers.Schedulers;

public class RecentlyWatchedPresenter extends Presenter implements LiveInlinePlayerListener
{
	public static final String TAG = RecentlyWatchedPresenter.class.getSimpleName();

	private Drawable placeholderDrawable;
	/**
	 * Unfocused image width in pixels; the height below, the placeholder drawable and the focused
	 * sizes are all set in onCreateViewHolder and shared by every card.
	 */
	private int mainImageWidth;
	private int mainImageHeight;
	/**
	 * Focused width is 1.447 times the unfocused width, truncated; for example, 200 px becomes 289
	 * px.
	 */
	private int focusedImageWidth;
	private int focusedImageHeight;
	/**
	 * Only one preview player is kept for the whole presenter, so starting playback on a second
	 * card cleans up the first before replacing the reference.
	 */
	private PreviewPlaybackController inlinePlayer;
	/**
	 * Card on which the current preview was started; onUnbindViewHolder compares it with the card
	 * being unbound to decide whether to release the player.
	 */
	private DraweeCardView inlinePlayerView;

	private PlaybackSourceFactory remoteRecordBinder;

	public RecentlyWatchedPresenter(PlaybackSourceFactory remoteRecordBinder)
	{
		this.remoteRecordBinder = remoteRecordBinder;
	}

	/**
	 * Uses the local landscape placeholder with the title as overlay text when the item has
	 * neither a thumbnail id nor images. Otherwise it sets padding and scale type, then loads the
	 * "thumbnail" source at the item image dimensions, with the series name as overlay text.
	 */
	private void bindMainImage(final DraweeCardView imageCardView, ContentData data)
	{
		boolean noThumbnailFound = DataUtils.isEmpty(data.getThumbnailId()) && DataUtils.isEmpty(data.getImages());

		final SimpleDraweeView imageView = imageCardView.getMainImageView();
		final GenericDraweeHierarchy hierarchy = imageView.getHierarchy();

		if (noThumbnailFound)
		{
			imageCardView.setMainImageDimensions(mainImageWidth, mainImageHeight);
			imageCardView.setImagePlaceHolderInfo(data.getTitle());
			imageView.setImageResource(AppResources.DrawableIds.placeholder_landscape);
		}
		else
		{
			// Channel logos get 30 px padding on every side and FIT_CENTER so the whole logo
			// shows; other types get no padding and CENTER_CROP to fill the card.
			final int textPadding = data.getType() == ContentData.Type.CHANNEL ? 30 : 0;
			imageView.setPadding(textPadding, textPadding, textPadding, textPadding);
			hierarchy.setActualImageScaleType(data.getType() != ContentData.Type.CHANNEL ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.FIT_CENTER);
			imageCardView.setMainImageDimensions(mainImageWidth, mainImageHeight);
			hierarchy.setPlaceholderImage(placeholderDrawable, data.getType() != ContentData.Type.CHANNEL ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.FIT_CENTER);
			imageCardView.setImagePlaceHolderInfo(data.getSeriesName());

			ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(imageView);
			builder.sizeIntRes(AppResources.ItemDimenIds.tv_recently_watched_item_image_width, AppResources.ItemDimenIds.tv_recently_watched_item_image_height).source(data, "thumbnail").listener(new TextEllipsizeListener(imageCardView.getImagePlaceHolderInfo(), false)).load();
		}
	}

	/**
	 * Picks the title and second line by content type, then appends the language code and builds
	 * the accessibility description. A CHANNEL first shows its own title with an empty second
	 * line, and bindLiveChannelProgram replaces both when the program lookup returns.
	 */
	private void bindTitleAndContent(RecentlyWatchedViewHolder recentlyWatchedViewHolder, DraweeCardView imageCardView, ContentData data)
	{
		String title;

		String programDate = "";
		title = data.getTitle();

		switch (data.getType())
		{
			case CHANNEL:
				// The subscription is stored on the holder so onUnbindViewHolder can cancel it. A
				// failed lookup is only logged, so the card keeps the channel's own title.
				recentlyWatchedViewHolder.subscription = AppManager.getModels().getEpgDataLoader().getProgramDataFromChannelId(data.getChannelData().getId(), DateUtils.getCurrentTimeSeconds())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								(ProgramData currentFullProgramData) -> bindLiveChannelProgram(imageCardView, data, currentFullProgramData),
								(Throwable e) -> AppLogger.getLog().e(TAG, "Error while getting program data from channel id: {}", e)
						);
				break;

			case PROGRAM:
			{
				title = getDisplayTitle(data);
				programDate = getSubtitle(data);
				final List<String> categories = data.getCatList();
				// A PROGRAM item in the movies category that carries program data shows that
				// program's year instead of the subtitle.
				if (categories != null && data.getProgramData() != null && categories.contains("movies"))
				{
					programDate = data.getProgramData() != null ? data.getProgramData().year : data.getYear();
				}
				break;
			}

			case VOD:
				if (ContentData.ContentType.MOVIE == data.getContentType())
				{
					programDate = data.getVodData() != null ? data.getVodData().year : "";
				}
				else
				{
					title = data.getSeriesName();
					programDate = getSubtitle(data);
				}
				break;

			case SERIES:
			case SERIES_RECORDING:
				// The series name is used only when DataUtils considers it valid; otherwise the
				// item title stays. The second line is the network name.
				if (DataUtils.isValid(data.getSeriesName()))
				{
					title = data.getSeriesName();
				}
				programDate = data.getNetworkName();
				break;

			case INDIVIDUAL_RECORDING:
				// A movie recording keeps its own title, and any other recording shows the series
				// name; both use getSubtitle for the second line.
				if (AppUtils.containsIgnoreCase("movies", data.getCatList()))
				{
					programDate = getSubtitle(data);
				}
				else
				{
					title = data.getSeriesName();
					programDate = getSubtitle(data);
				}
				break;

			default:
				break;
		}

		final StringBuilder titleBuilder = new StringBuilder().append(title);
		titleBuilder.append(AppUtils.getFormattedLanguageCode(data));
		final String titleText = titleBuilder.toString();

		imageCardView.setTitleText(titleText);
		imageCardView.setContentText(programDate);

		final String description;
		if (ContentData.ContentType.MOVIE == data.getContentType())
		{
			description = MetadataFormatter.formatContentData(data, "{year}");
		}
		else
		{
			description = MetadataFormatter.formatContentData(data, "{season_and_episode_accessibility} - {title}");
		}
		// Repeats no text when the formatted description equals the title, ignoring case. For
		// example, title "Heat" with description "heat" gives "Heat", while description "1995"
		// gives "Heat 1995".
		imageCardView.setContentDescription(titleText.equalsIgnoreCase(description) ? titleText : titleText + " " + description);
	}

	/**
	 * Categories are checked in order, so an item in both movies and tv gets the year. Sports,
	 * news or tv get the "{season_and_episode} - {title}" format, and any other category list, or
	 * a null one, gives an empty string.
	 */
	private String getSubtitle(ContentData data)
	{
		String programDate = "";
		final List<String> categories = data.getCatList();
		if (categories != null)
		{
			if (categories.contains("movies"))
			{
				programDate = data.getYear();
			}
			else if (categories.contains("sports") || categories.contains("news") || categories.contains("tv"))
			{
				programDate = MetadataFormatter.formatContentData(data, "{season_and_episode} - {title}");
			}
			else
			{
				programDate = "";
			}
		}
		return programDate;
	}

	/**
	 * Uses the series name for sports or news items and for tv items whose series name is valid;
	 * in every other case, including a null category list, it uses the title.
	 */
	private String getDisplayTitle(ContentData data)
	{
		final List<String> categories = data.getCatList();
		return categories != null && (categories.contains("sports") || categories.contains("news") || (categories.contains("tv") && DataUtils.isValid(data.getSeriesName()))) ? data.getSeriesName() : data.getTitle();
	}

	/**
	 * Stores the current program as the card's tag, which initLiveInlinePlayer needs before it
	 * will start a preview. The second line is the uppercased dictionary "live" string followed by
	 * the program's display title.
	 */
	private void bindLiveChannelProgram(DraweeCardView imageCardView, ContentData contentData, ProgramData currentFullProgramData)
	{
		final ContentData currentProgram = ContentDataMapper.fromProgram(currentFullProgramData);
		imageCardView.setTag(currentProgram);

		imageCardView.setTitleText(contentData.getChannelData().getName() + AppUtils.getFormattedLanguageCode(contentData));
		imageCardView.setContentText(ClientDictionary.getInstance().getString(AppResources.StringIds.live).toUpperCase() + " " + getDisplayTitle(currentProgram));
		imageCardView.setContentDescription(DataUtils.listToSpacedString(imageCardView.getTitleText().toString(), imageCardView.getContentText()));
	}

	/**
	 * Runs one frame after the shrink starts; if the animation has not started by then, it sets
	 * the unfocused size and hides the info area directly.
	 */
	private void hideInfoIfNotStarted(ImageSizeAnimation currentAnimation, DraweeCardView imageCardView)
	{
		if (!currentAnimation.hasStarted())
		{
			imageCardView.setMainImageDimensions(mainImageWidth, mainImageHeight);
			imageCardView.hideInfoArea();
		}
	}

	private void animateOnFocusChange(final Animation.AnimationListener animationListener, View view, final boolean hasFocus)
	{
		final DraweeCardView imageCardView = (DraweeCardView) view;

		imageCardView.clearAnimation();

		if (hasFocus)
		{
			// onAnimationEnd sets the final size and info area from the focus state at the moment
			// the animation ends, so a focus change during the animation still leaves a consistent
			// card.
			ImageSizeAnimation animation = new ImageSizeAnimation(imageCardView, focusedImageWidth, focusedImageHeight);
			animation.setAnimationListener(animationListener);

			imageCardView.getMainImageView().startAnimation(animation);
		}
		else
		{
			final ImageSizeAnimation currentAnimation = new ImageSizeAnimation(imageCardView, mainImageWidth, mainImageHeight);
			currentAnimation.setAnimationListener(animationListener);

			imageCardView.getMainImageView().startAnimation(currentAnimation);

			// If the shrink animation has not started by the next frame,
			// reset the card to its unfocused size directly.
			imageCardView.post(new Runnable()
			{
				@Override
				public void run()
				{
					hideInfoIfNotStarted(currentAnimation, imageCardView);
				}
			});
		}
	}

	/**
	 * Releases the shared preview player, if one exists, on the given holder's card and drops the
	 * player reference.
	 */
	@Override
	public void cleanUpLiveInlinePlayer(@NonNull ViewHolder viewHolder)
	{
		if (inlinePlayer != null)
		{
			inlinePlayer.cleanUpInlinePlayback((DraweeCardView) viewHolder.view);
			inlinePlayer = null;
		}
	}

	@Override
	public void initLiveInlinePlayer(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull Channel channel)
	{
		// The tag is null until the live program lookup has bound it, and no preview starts while
		// it is null or when the content is restricted. A restricted card also leaves any running
		// preview alone.
		DraweeCardView imageCardView = (DraweeCardView) viewHolder.view;
		final ContentData contentData = (ContentData) imageCardView.getTag();
		if (contentData == null)
		{
			return;
		}

		boolean isRestricted = AppUtils.isContentRestricted(contentData);
		if (!isRestricted)
		{
			if (inlinePlayer != null)
			{
				// The previous preview is cleaned up on the card that started it, which may differ
				// from the card now starting.
				inlinePlayer.cleanUpInlinePlayback(inlinePlayerView);
			}
			inlinePlayer = new PreviewPlaybackController();
			inlinePlayerView = imageCardView;
			inlinePlayer.startInlinePlayback(activity, imageCardView, channel);
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, Object item)
	{
		// These casts require a holder made by onCreateViewHolder and a ContentData item.
		final RecentlyWatchedViewHolder recentlyWatchedViewHolder = (RecentlyWatchedViewHolder) viewHolder;
		final DraweeCardView imageCardView = (DraweeCardView) viewHolder.view;
		ContentData data = (ContentData) item;

		bindMainImage(imageCardView, data);
		// Clears any program left on a recycled card by an earlier channel bind, so the inline
		// player cannot start with stale data.
		imageCardView.setTag(null);
		bindTitleAndContent(recentlyWatchedViewHolder, imageCardView, data);
		remoteRecordBinder.bindRemoteRecordKey(imageCardView, data, null);

		// One listener serves both the grow and shrink animations of this card.
		final Animation.AnimationListener animationListener = new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animator)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				if (imageCardView.hasFocus())
				{
					imageCardView.setMainImageDimensions(focusedImageWidth, focusedImageHeight);
					imageCardView.showInfoArea();
				}
				else
				{
					imageCardView.setMainImageDimensions(mainImageWidth, mainImageHeight);
					imageCardView.hideInfoArea();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		};

		// Replaced on every bind so the listener acts on the animation callbacks of the current
		// item.
		imageCardView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean hasFocus)
			{
				animateOnFocusChange(animationListener, view, hasFocus);
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		Resources res = parent.getResources();

		// These values are recomputed each time a holder is created; they are the same for the
		// same resources.
		placeholderDrawable = res.getDrawable(AppResources.DrawableIds.placeholder_landscape);

		mainImageWidth = res.getDimensionPixelSize(AppResources.DimenIds.tv_recently_watched_card_width);
		mainImageHeight = res.getDimensionPixelSize(AppResources.DimenIds.tv_recently_watched_card_height);
		// Focused cards are scaled up by this factor
		focusedImageWidth = (int) (mainImageWidth * 1.447F);
		focusedImageHeight = (int) (mainImageHeight * 1.447F);

		final DraweeCardView cardView = new DraweeCardView(parent.getContext(), AppResources.StyleIds.RecentlyWatchedImageCardView, true);

		cardView.setFocusable(true);
		cardView.setFocusableInTouchMode(true);

		final RelativeLayout mainContainer = cardView.getContainer();
		// Reserving the focused height up front lets the image grow on focus without the
		// container's height changing.
		mainContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		mainContainer.getLayoutParams().height = focusedImageHeight;
		mainContainer.setGravity(Gravity.CENTER);

		return new RecentlyWatchedViewHolder(cardView);
	}

	@Override
	public void onUnbindViewHolder(ViewHolder viewHolder)
	{
		// This releases the shared player only when it was started on the card being unbound.
		if (inlinePlayer != null && inlinePlayerView == viewHolder.view)
		{
			inlinePlayer.cleanUpInlinePlayback(inlinePlayerView);
			inlinePlayer = null;
			inlinePlayerView = null;
		}

		((RecentlyWatchedViewHolder) viewHolder).unsubscribe();
	}

	/**
	 * Holder that also keeps the pending channel program subscription for its card.
	 */
	public static class RecentlyWatchedViewHolder extends Presenter.ViewHolder
	{
		public Subscription subscription;

		public RecentlyWatchedViewHolder(View view)
		{
			super(view);
		}

		/**
		 * Safe to call repeatedly, because the field is cleared after the first call.
		 */
		public void unsubscribe()
		{
			if (subscription != null)
			{
				subscription.unsubscribe();
				subscription = null;
			}
		}
	}
}
