/*
 * Builds a focusable Leanback TV card around a Fresco image, with an optional info area of title,
 * content, air-time text and a left or right badge, plus an optional inline video container. A
 * themed context is resolved first, then initView inflates the layout, reads the card-type bit
 * flags from the style and adds and positions the info-area children. The image fade-in depends on
 * the attached flag, which the window callbacks keep current. Selection reruns the info-area
 * visibility rule and notifies the row listener. Key events go to the optional interceptor before
 * the base class.
 */
package com.symerex.client.connect.tv.presenters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.leanback.widget.BaseCardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.presenters.BadgeView;

import app.dictionary.ClientDictionary;
import app.core.AppResources;
import app.tv.seriesinfo.RowItemEventListener;
import app.tv.view.KeyEventInterceptable;
import app.tv.view.KeyEventInterceptor;
import app.tv.view.SelectionDecorated;
import app.util.DataUtils;

public class DraweeCardView extends BaseCardView implements SelectionDecorated, KeyEventInterceptable {

  /**
   * Card-type values are bit flags combined in the style attribute, e.g. 3 means title and
   * content, and 12 means both icons, where the right icon wins; only 0 means image only.
   */
  public static final int CARD_TYPE_FLAG_IMAGE_ONLY = 0;
  public static final int CARD_TYPE_FLAG_TITLE = 1;
  public static final int CARD_TYPE_FLAG_CONTENT = 2;
  public static final int CARD_TYPE_FLAG_ICON_RIGHT = 4;
  public static final int CARD_TYPE_FLAG_ICON_LEFT = 8;

  private boolean imageOnly;
  private boolean hasTitle;
  private boolean hasContent;
  private TextView titleText;
  private TextView contentText;
  private TextView contentAirTimeText;
  private ImageView badgeImage;
  /**
   * Container that hosts the inline video player view.
   */
  private FrameLayout videoViewContainer;
  private RelativeLayout container;
  private SimpleDraweeView mainImage;
  private TextView imagePlaceHolderInfo;
  private ViewGroup infoArea;
  /**
   * Tracks window attachment so fadeInImage can tell whether to start the animation now or let
   * onAttachedToWindow start it later.
   */
  private boolean attached;
  private KeyEventInterceptor keyEventInterceptor;
  private RowItemEventListener rowItemEventListener;
  /**
   * When true, an unselected card hides its info area (INVISIBLE) and gets a transparent
   * background.
   */
  private boolean hideUnselectedInfo;
  private BadgeView badgeView;
  private ProgressBar playbackStatusProgressBar;

  /**
   * Static accessor for the image view, used by the fade-out listener in fadeOutImageView.
   */
  public static SimpleDraweeView mainImageOf(DraweeCardView view) {
    return view.mainImage;
  }

  public DraweeCardView(Context context) {
    // A null AttributeSet goes through the attrs constructor, so the style comes from the theme's
    // imageCardViewStyle.
    this(context, null);
  }

  public DraweeCardView(Context context, int themeResId) {
    // The theme resource is applied both as the context theme and as the source of the card
    // attributes in initView.
    super(new ContextThemeWrapper(context, themeResId));
    initView(themeResId);
  }

  public DraweeCardView(Context context, AttributeSet attrs) {
    this(context, attrs, AppResources.Attrs.imageCardViewStyle);
  }

  /**
   * Whether the card hosts an inline video player container
   */
  private boolean inlinePlayer;

  public DraweeCardView(Context context, int themeResId, boolean inlinePlayer) {
    // The flag must be assigned before initView, which reads it to decide whether to add the video
    // container.
    super(new ContextThemeWrapper(context, themeResId));
    this.inlinePlayer = inlinePlayer;
    initView(themeResId);
  }

  public DraweeCardView(Context context, AttributeSet attrs, int defStyle) {
    // createThemedContext is static because it runs inside the super call, before this instance
    // exists; the style is resolved a second time for initView.
    super(createThemedContext(context, attrs), attrs, defStyle);
    final int themeResId = resolveStyleResource(context, attrs);
    initView(themeResId);
  }

  private void ensureId() {
    // Only views without an id get the shared card id, so an id set by the caller is kept.
    if (getId() == View.NO_ID) {
      setId(AppResources.ViewIds.cardview);
    }
  }

  private void initView(int themeResId) {

    ensureId();

    boolean hasIconLeft, hasIconRight;

    setFocusable(true);
    setFocusableInTouchMode(true);
    // Children never take focus, so the card itself receives focus and key events.
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(AppResources.LayoutIds.drawee_card_view, this);

    TypedArray card_attrs = getContext()
        .obtainStyledAttributes(themeResId, AppResources.Styleable.lbImageCardView);
    int cardType = card_attrs.getInt(AppResources.Styleable.lbImageCardView_lbImageCardViewType,
        CARD_TYPE_FLAG_IMAGE_ONLY);
    // Only the value 0 counts as image only; any flag, even only an icon flag, keeps the info
    // area.
    imageOnly = cardType == CARD_TYPE_FLAG_IMAGE_ONLY;
    hasTitle = (cardType & CARD_TYPE_FLAG_TITLE) == CARD_TYPE_FLAG_TITLE;
    hasContent = (cardType & CARD_TYPE_FLAG_CONTENT) == CARD_TYPE_FLAG_CONTENT;
    hasIconRight = (cardType & CARD_TYPE_FLAG_ICON_RIGHT) == CARD_TYPE_FLAG_ICON_RIGHT;
    // the right icon takes precedence over the left one
    hasIconLeft = !hasIconRight
        && (cardType & CARD_TYPE_FLAG_ICON_LEFT) == CARD_TYPE_FLAG_ICON_LEFT;

    container = (RelativeLayout) findViewById(AppResources.ViewIds.container);

    badgeView = (BadgeView) findViewById(AppResources.ViewIds.badge_drawee_layout);

    playbackStatusProgressBar = (ProgressBar) findViewById(
        AppResources.ViewIds.playback_status_progressbar);

    mainImage = (SimpleDraweeView) findViewById(AppResources.ViewIds.main_image);
    imagePlaceHolderInfo = (TextView) findViewById(AppResources.ViewIds.image_placeholder_info);

    // The drawee inflated from the layout normally starts empty, so this branch hides it until
    // setMainImage supplies a drawable.
    if (mainImage.getDrawable() == null) {
      // Hide the View that contains the image by default, This View will be shown if an image
      // is set via setMainImage()
      mainImage.setVisibility(INVISIBLE);
    } else {
      TypedArray imagecard_attrs = getContext()
          .obtainStyledAttributes(themeResId, AppResources.Styleable.DraweeCardView);
      int cardImageBackgroundId = imagecard_attrs
          .getResourceId(AppResources.Styleable.DraweeCardView_cardImageBackground, 0);
      if (cardImageBackgroundId > 0) {
        // With a dedicated image background the card's own background is cleared, so only the
        // image background shows.
        setBackgroundColor(0);
        mainImage.setBackgroundResource(cardImageBackgroundId);
      } else {
        // use default DraweeCardView background if not set
        mainImage.setBackground(getBackground());
      }
      // The style's hideUnselectedInfoArea flag is read only on this branch; otherwise the field
      // starts false and can be set through hideUnselectedInfoArea.
      hideUnselectedInfo = imagecard_attrs.getBoolean(
          AppResources.Styleable.DraweeCardView_hideUnselectedInfoArea, false);
      imagecard_attrs.recycle();
    }

    selectionArrow = (ImageView) findViewById(AppResources.ViewIds.selection_arrow);
    selectionBorder = (ImageView) findViewById(AppResources.ViewIds.selection_border);

    infoArea = (ViewGroup) findViewById(AppResources.ViewIds.info_field);
    // Image-only cards drop the info area entirely; card_attrs must be recycled here because the
    // early return skips the recycle at the end.
    if (imageOnly) {
      removeView(infoArea);
      infoArea = null;
      card_attrs.recycle();
      return;
    }

    if (inlinePlayer) {
      // With an inline player the info area loses its padding before the video container is added.
      infoArea.setPadding(0, 0, 0, 0);
      setupInlinePlayer();
    }
    if (hasTitle) {
      titleText = (TextView) inflater
          .inflate(AppResources.LayoutIds.lb_image_card_view_themed_title, infoArea, false);
      infoArea.addView(titleText);
    }

    if (hasContent) {
      contentText = (TextView) inflater
          .inflate(AppResources.LayoutIds.lb_image_card_view_themed_content, infoArea, false);
      infoArea.addView(contentText);
    }

    if (hasIconRight || hasIconLeft) {
      // badge on left or right
      badgeImage = (ImageView) inflater
          .inflate(hasIconLeft ? AppResources.LayoutIds.lb_image_card_view_themed_badge_left
              : AppResources.LayoutIds.lb_image_card_view_themed_badge_right, infoArea, false);
      infoArea.addView(badgeImage);
    }

    // A title with no content sits beside the badge: after a left badge, or before a right badge.
    if (hasTitle) {
      if (!hasContent) {
        if (badgeImage != null) {
          RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
          if (hasIconLeft) {
            lp.addRule(RelativeLayout.END_OF, badgeImage.getId());
          } else {
            lp.addRule(RelativeLayout.START_OF, badgeImage.getId());
          }
          titleText.setLayoutParams(lp);
        }
      }
    }
    if (hasContent) {
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentText.getLayoutParams();
      // Without a title the content text moves to the top of the info area.
      if (!hasTitle) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      }
      // For a left badge the content's inflated start rules are removed first, since they would
      // conflict with placing it after the badge.
      if (hasIconLeft) {
        lp.removeRule(RelativeLayout.START_OF);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
        lp.addRule(RelativeLayout.END_OF, badgeImage.getId());
      }
      contentText.setLayoutParams(lp);
    }

    // The air-time line exists only when content exists and is placed below the content text.
    if (hasContent) {

      contentAirTimeText = (TextView) inflater
          .inflate(AppResources.LayoutIds.lb_image_card_view_themed_date_time, infoArea, false);
      infoArea.addView(contentAirTimeText);

      RelativeLayout.LayoutParams lpDate = (RelativeLayout.LayoutParams) contentAirTimeText
          .getLayoutParams();
      lpDate.addRule(RelativeLayout.BELOW, hasContent ? contentText.getId() : titleText.getId());
      contentAirTimeText.setLayoutParams(lpDate);
    }
    if (badgeImage != null) {
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badgeImage.getLayoutParams();
      // The badge bottom lines up with the content text when present, else with the title.
      if (hasContent) {
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, contentText.getId());
      } else if (hasTitle) {
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, titleText.getId());
      }
      badgeImage.setLayoutParams(lp);
    }

    Drawable drawable = card_attrs
        .getDrawable(AppResources.Styleable.lbImageCardView_infoAreaBackground);
    if (drawable != null) {
      setInfoAreaBackground(drawable);
    }

    // A badge with no drawable starts GONE; setBadgeImage shows it once a drawable is given.
    if (badgeImage != null && badgeImage.getDrawable() == null) {
      badgeImage.setVisibility(GONE);
    }

    card_attrs.recycle();

    // Applies the hide-unselected rule to the initial selection state.
    updateInfoAreaVisibility(isSelected());
  }

  /**
   * Fades in the mainImage; the animation only runs while the view is attached
   */
  private void fadeInImage() {
    // Alpha is zeroed even when detached, which is what lets onAttachedToWindow detect a pending
    // fade.
    mainImage.setAlpha(0f);
    if (attached) {
      mainImage.animate().alpha(1f)
          .setDuration(mainImage.getResources().getInteger(AppResources.Integers.tv_fade_in_delay));
    }
  }

  /**
   * Helper method to handle style resource resolution. Style attribute of the given attrs,
   * then theme attr {@link AppResources.Attrs#imageCardViewStyle}.
   */
  private static int resolveStyleResource(Context context, AttributeSet attrs) {
    // Order of lookup: the style attribute from attrs, then the theme's imageCardViewStyle, and 0
    // if neither gives one.
    int themeResId;
    if (attrs == null) {
      themeResId = 0;
    } else {
      themeResId = attrs.getStyleAttribute();
    }
    if (themeResId == 0) {
      // Getting from theme attr: imageCardViewStyle of LeanbackTheme
      TypedArray theme_attrs = context.obtainStyledAttributes(AppResources.Styleable.LeanbackTheme);
      themeResId = theme_attrs
          .getResourceId(AppResources.Styleable.LeanbackTheme_imageCardViewStyle, 0);
      theme_attrs.recycle();
    }
    return themeResId;
  }

  private static Context createThemedContext(Context context, AttributeSet attrs) {
    int themeResId = resolveStyleResource(context, attrs);
    return new ContextThemeWrapper(context, themeResId);
  }

  /**
   * Setup the inline video player
   */
  private void setupInlinePlayer() {
    // The container is sized from the recently-watched card dimensions scaled by 1.447, e.g. a
    // 200px width gives 289px (289.4 truncated).
    videoViewContainer = new FrameLayout(getContext());
    videoViewContainer.setId(AppResources.ViewIds.inline_player_video_view);
    int width = (int) (getResources()
        .getDimensionPixelSize(AppResources.Dimens.tv_recently_watched_card_width) * 1.447f);
    int height = (int) (getResources()
        .getDimensionPixelSize(AppResources.Dimens.tv_recently_watched_card_height) * 1.447f);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
    lp.gravity = Gravity.TOP;
    videoViewContainer.setLayoutParams(lp);
    videoViewContainer.setBackgroundColor(getResources()
        .getColor(AppResources.Colors.mediaplayer_recentlywatched_background));
    // Index 0 places the container before the inflated children in the container's child order; it
    // stays GONE until a caller shows it through getVideoViewContainer.
    container.addView(videoViewContainer, 0);
    videoViewContainer.setVisibility(GONE);
  }

  private void updateInfoAreaVisibility(boolean selected) {
    // Selecting the card again makes the info area visible but does not restore the background
    // cleared here.
    if (!selected && hideUnselectedInfo) {
      setBackgroundColor(Color.TRANSPARENT);
    }
    if (infoArea != null) {
      // INVISIBLE rather than GONE keeps the info area's space, so the card size does not change
      // with selection.
      infoArea.setVisibility(!selected && hideUnselectedInfo ? INVISIBLE : VISIBLE);
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // The interceptor gets the first chance; the base class sees the event only if there is no
    // interceptor or it returns false.
    return (keyEventInterceptor != null && keyEventInterceptor
        .dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
  }

  /**
   * Needs a card built with the content flag, since the content, air-time and info-area views are
   * used without null checks; afterwards the compact flag turns showInfoArea, hideInfoArea and
   * invisibleInfoArea into no-ops.
   */
  public void enableCompactView() {
    contentText.setVisibility(View.GONE);
    contentAirTimeText.setVisibility(View.GONE);
    ViewGroup.LayoutParams lp = infoArea.getLayoutParams();
    lp.height = getResources()
        .getDimensionPixelSize(AppResources.Dimens.tv_info_area_height_compact);
    infoArea.setLayoutParams(lp);
    compact = true;
  }

  /**
   * Set only by enableCompactView and never cleared in this class.
   */
  private boolean compact;

  /**
   * A view animation, not a property change: at its end the image stays hidden only if the card
   * has focus at that moment, and shows again otherwise.
   */
  public void fadeOutImageView() {
    Animation fadeOutAnimation = AnimationUtils
        .loadAnimation(getContext(), AppResources.Animations.tv_recently_watched_fade_out);
    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // Do nothing
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        DraweeCardView.mainImageOf(DraweeCardView.this).setVisibility(hasFocus() ? INVISIBLE : VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        // Do nothing
      }
    });
    mainImage.startAnimation(fadeOutAnimation);
  }

  /**
   * Returns the badge image drawable.
   */
  public Drawable getBadgeImage() {
    if (badgeImage == null) {
      return null;
    }
    return badgeImage.getDrawable();
  }

  public BadgeView getBadgeView() {
    return badgeView;
  }

  public RelativeLayout getContainer() {
    return container;
  }

  /**
   * Returns the content air time text.
   */
  public CharSequence getContentAirTimeText() {
    // Unlike the other text getters, a card without an air-time view returns an empty string, not
    // null.
    return contentAirTimeText != null ? contentAirTimeText.getText() : "";
  }

  /**
   * Returns the content text.
   */
  public CharSequence getContentText() {
    return contentText == null ? null : contentText.getText();
  }

  public TextView getImagePlaceHolderInfo() {
    return imagePlaceHolderInfo;
  }

  /**
   * @return The info area background drawable.
   */
  public Drawable getInfoAreaBackground() {
    return infoArea != null ? infoArea.getBackground() : null;
  }

  /**
   * Returns the main image drawable.
   */
  public Drawable getMainImage() {
    return mainImage == null ? null : mainImage.getDrawable();
  }

  public final SimpleDraweeView getMainImageView() {
    return mainImage;
  }

  public ProgressBar getPlaybackStatusProgressBar() {
    return playbackStatusProgressBar;
  }

  /**
   * Returns the title of the image card.
   */
  public CharSequence getTitleText() {
    return titleText == null ? null : titleText.getText();
  }

  /**
   * Returns the container that hosts the inline video player view
   */
  public FrameLayout getVideoViewContainer() {
    return videoViewContainer;
  }

  @Override
  public boolean hasOverlappingRendering() {
    return false;
  }

  public boolean hasInfoArea() {
    // This flag is stored only for callers and is separate from whether the info area view exists.
    return hasInfoArea;
  }

  private boolean hasInfoArea;

  public void hideInfoArea() {
    if (infoArea != null && !compact) {
      infoArea.setVisibility(GONE);
    }
  }

  @Override
  public void hideSelectionDecoration() {
    // Also resets the progress bar lift that showSelectionDecoration applies.
    selectionArrow.setVisibility(View.GONE);
    selectionBorder.setVisibility(View.GONE);
    playbackStatusProgressBar.setTranslationY(0);
  }

  /**
   * Makes info area hidden when it is not selected.
   *
   * @param yesOrNo True to make info area hidden when it is not selected, false make info area
   *                visible when it is not selected.
   */
  public void hideUnselectedInfoArea(boolean yesOrNo) {
    hideUnselectedInfo = yesOrNo;
    // Rerunning setSelected applies the new rule at once; if the card is selected, this also
    // notifies the row listener again.
    setSelected(isSelected());
  }

  public void invisibleInfoArea() {
    if (infoArea != null && !compact) {
      infoArea.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    // Alpha 0 means setMainImage asked for a fade while the card was detached, so the fade starts
    // now.
    if (mainImage.getAlpha() == 0) {
      fadeInImage();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    attached = false;
    // Stop fade in animation
    mainImage.animate().cancel();
    mainImage.setAlpha(1f);
    super.onDetachedFromWindow();
  }

  @Override
  public void onFocusChanged(boolean gainFocus, int direction,
      final Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    // Forwards focus changes so the badge view can react to the card's focus.
    badgeView.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return (keyEventInterceptor != null && keyEventInterceptor
        .onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return (keyEventInterceptor != null && keyEventInterceptor
        .onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
  }

  /**
   * Sets the badge image.
   */
  public void setBadgeImage(Drawable drawable) {
    // Cards built without an icon flag have no badge view, so the call is ignored.
    if (badgeImage == null) {
      return;
    }
    badgeImage.setImageDrawable(drawable);
    if (drawable != null) {
      badgeImage.setVisibility(View.VISIBLE);
    } else {
      badgeImage.setVisibility(View.GONE);
    }
  }

  /**
   * Sets the content air time text.
   */
  public void setContentAirTimeText(CharSequence text) {
    if (contentAirTimeText == null) {
      return;
    }
    contentAirTimeText.setText(text);
  }

  /**
   * Sets the content text.
   */
  public void setContentText(CharSequence text) {

    if (contentText == null) {
      return;
    }
    contentText.setText(text);
  }

  public void setHasInfoArea(boolean value) {
    hasInfoArea = value;
  }

  public void setImagePlaceHolderInfo(String message) {
    imagePlaceHolderInfo.setVisibility(View.VISIBLE);
    imagePlaceHolderInfo.setText(message);
    // The message is compared with the dictionary's see-more title: an exact match gets the
    // SeeMoreText style, any other text the placeholder overlay style; the overlay is made visible
    // here and not hidden by this class.
    if (ClientDictionary.getInstance().getString(AppResources.Strings.module_see_more_title)
        .equals(message)) {
      imagePlaceHolderInfo.setTextAppearance(getContext(), AppResources.Styles.SeeMoreText);
    } else {
      imagePlaceHolderInfo
          .setTextAppearance(getContext(), AppResources.Styles.PlaceHolderImageOverlayTextStyle);
    }
  }

  /**
   * Sets the background drawable of the info field in the default layout.
   */
  public void setInfoAreaBackground(Drawable drawable) {
    if (infoArea != null) {
      infoArea.setBackground(drawable);
    }
  }

  /**
   * Sets the background color of the info field in the default layout.
   */
  public void setInfoAreaBackgroundColor(@ColorInt int color) {
    if (infoArea != null) {
      infoArea.setBackgroundColor(color);
    }
  }

  /**
   * Sets key event interceptor that gets the first chance to handle key events.
   */
  @Override
  public void setKeyEventInterceptor(KeyEventInterceptor interceptor) {
    keyEventInterceptor = interceptor;
  }

  /**
   * The drawable will be fade in via Alpha animation. Views which uses this
   * DraweeCardView should not try to do the fade in animation again.
   */
  public void setMainImage(Drawable drawable) {
    // Defaults to fading the image in.
    setMainImage(drawable, true);
  }

  /**
   * Changes the setting of an image view so that the view can maintain the width, height, or both
   * of the original image's aspect ratio when either the width or height of the image view is set
   * to
   * {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT WRAP_CONTENT}.
   */
  public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
    if (mainImage != null) {
      mainImage.setAdjustViewBounds(adjustViewBounds);
    }
  }

  /**
   * Sets the desired image size in terms of dimens. Image will be scaled(maintaining aspect ratio)
   * to best fit in the container.
   */
  public void setMainImageDimensions(int width, int height) {
    if (mainImage == null) {
      return;
    }
    // Updating main Image LayoutParams
    ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
    // The image and placeholder get both dimensions; the info area gets only the width, e.g. (300,
    // 170) leaves its height unchanged.
    lp.width = width;
    lp.height = height;
    mainImage.setLayoutParams(lp);

    ViewGroup.LayoutParams lpImagePH = imagePlaceHolderInfo.getLayoutParams();
    lpImagePH.width = width;
    lpImagePH.height = height;
    imagePlaceHolderInfo.setLayoutParams(lpImagePH);

    // Updating infoArea LayoutParams
    if (infoArea != null) {
      ViewGroup.LayoutParams lpInfoArea = infoArea.getLayoutParams();
      lpInfoArea.width = width;
      infoArea.setLayoutParams(lpInfoArea);

      // Updating selection border image
      ViewGroup.LayoutParams lpSelectionBorder = selectionBorder.getLayoutParams();
      lpSelectionBorder.width = width;
      lpSelectionBorder.height = height;
      selectionBorder.setLayoutParams(lpSelectionBorder);
    }
  }

  /**
   * Changes the {@link android.widget.ImageView.ScaleType} of {@link #mainImage}.
   */
  public void setMainImageScaleType(ScaleType scaleType) {
    if (mainImage != null) {
      mainImage.setScaleType(scaleType);
    }
  }

  /**
   * Sets the main image drawable. If drawable is null, the image view is hidden and its image
   * is cleared.
   */
  public void setMainImage(Drawable drawable, boolean fade) {
    if (mainImage == null) {
      return;
    }
    mainImage.setImageDrawable(drawable);
    // Clearing both the drawable and the drawee URI leaves the view empty; alpha is reset so a
    // later fade starts from a known state.
    if (drawable == null) {
      // Cancel existing fade-in animation and prepare for new fade-in again
      mainImage.animate().cancel();
      mainImage.setAlpha(1f);
      mainImage.setVisibility(View.INVISIBLE);
      mainImage.setImageURI((Uri) null);
    } else {
      mainImage.setVisibility(View.VISIBLE);
      // Without fade any running fade is cancelled and the image is shown at full alpha at once.
      if (fade) {
        fadeInImage();
      } else {
        // Cancel existing fade-in animation
        mainImage.animate().cancel();
        mainImage.setAlpha(1f);
      }
    }
  }

  /**
   * Sets the listener that is notified when this item gets selected.
   */
  public void setRowItemEventListener(RowItemEventListener listener) {
    rowItemEventListener = listener;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    updateInfoAreaVisibility(selected);
    // The listener hears only about selection, not deselection, and receives the view tag as the
    // item.
    if (rowItemEventListener != null && selected) {
      rowItemEventListener.onItemFocused(getTag());
    }
  }

  /**
   * Sets the title of the image card.
   */
  public void setTitleText(CharSequence text) {
    if (titleText != null) {
      // Text that DataUtils.isEmpty reports as empty is replaced with an empty string.
      titleText.setText(DataUtils.isEmpty(text) ? "" : text);
    }
  }

  public void showInfoArea() {
    if (infoArea != null && !compact) {
      infoArea.setVisibility(View.VISIBLE);
    }
  }

  private ImageView selectionArrow;
  private ImageView selectionBorder;

  @Override
  public void showSelectionDecoration() {
    selectionArrow.setVisibility(View.VISIBLE);
    selectionBorder.setVisibility(View.VISIBLE);
    // The progress bar is lifted 10px; the arrow is lifted 8px only while the progress bar is
    // visible, otherwise its offset is reset to 0.
    playbackStatusProgressBar.setTranslationY(-10F);
    if (playbackStatusProgressBar.getVisibility() == View.VISIBLE) {
      selectionArrow.setTranslationY(-8F);
    } else {
      selectionArrow.setTranslationY(0F);
    }
  }
}
