/*
 * Binds ContentSection rows into a RecyclerView, where a row is either an in-list header (type 0)
 * or a section container holding a fixed set of cell slots. onCreateItemViewHolder inflates a
 * layout by section type and wraps each child of the container as a CellViewHolder.
 * onBindItemViewHolder fills those slots in order from the section's data, and bindCell picks
 * text, images and click targets, sending taps to detail pages through DeepLinks or to playback
 * through PlaybackFlowController. Colors passed to the setters are read at bind time, so they
 * affect only rows bound afterwards.
 */
package app.details;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;

import androidx.annotation.Nullable;

import analytics.events.Analytics;
import app.badge.data.BadgeBinder;
import app.blur.AppUtils;
import app.blur.ImageLoadListener;
import app.blur.ImageLoader;
import app.blur.PlayIconUpdater;
import app.deeplink.DeepLinks;
import app.logging.AppLogger;
import app.mobile.playback.PlaybackFlowController;
import app.ui.details.ContentSection;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailsSectionAdapter extends SectionAdapterBase<RecyclerView.ViewHolder, View, ContentSection, View> {

	private static final String TAG = "j";
	/**
	 * Sentinel for an unset color: while a color field holds it, backgrounds and text keep the
	 * layout's colors. Because the check compares values, passing Integer.MAX_VALUE to a setter
	 * has the same effect as never calling it.
	 */
	private static final int NO_COLOR_DEFINED = Integer.MAX_VALUE;

	private final Activity activity;
	private int sectionColor;
	private int textColor = NO_COLOR_DEFINED;

	public DetailsSectionAdapter(Activity activity) {
		this.activity = activity;
		sectionColor = NO_COLOR_DEFINED;
	}

	/**
	 * Also used for header rows: onCreateItemViewHolder inflates this cell layout for view type 0,
	 * and HeaderViewHolder reads its title from the cell's title view.
	 */
	public int getCellLayoutRes() {
		return R.layout.activity_network_details_section_cell;
	}

	public int getPosterSectionLayoutRes() {
		return R.layout.details_poster_section;
	}
	public int getVodSectionLayoutRes() {
		return R.layout.details_vod_section;
	}

	public int getLiveSectionLayoutRes() {
		return R.layout.details_live_section;
	}

	private void openDetails(ContentData cell, View v) {
		DeepLinks.goToDetails(activity, cell);
	}

	public void setSectionColor(int color) {
		sectionColor = color;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	private void onPlaybackClicked(ContentData data, int position, View v) {
		openPlayback(data, position);
	}

	public void onPlaybackTileClicked(ContentData data, int position, View view) {
		openPlayback(data, position);
	}

	private void onPlaybackItemClicked(ContentData data, int position, View v) {
		openPlayback(data, position);
	}

	/**
	 * The click helpers above and CellClickListener all route here, and it opens the playback
	 * details screen for the item.
	 */
	public void openPlayback(ContentData data, int position) {
		PlaybackFlowController.goToPlaybackDetails(activity, data);
	}

	public void onPlaybackViewClicked(ContentData data, int position, View v) {
		openPlayback(data, position);
	}

	private void onSourceItemClicked(ContentData data, int position, ContentInfo.Source contentOrderingSource, View view) {
		logSelection(data, position, contentOrderingSource);
		DeepLinks.goToDetails(activity, data);
	}

	public void loadThumbnail(ContentData data, ImageView thumbView) {
		new ImageLoader.ImageLoaderBuilder(thumbView)
				.source(data)
				.size(2)
				.load();
	}

	/**
	 * Poster sections use this loader. The text area is hidden outright, and the title stays
	 * visible from request submission until the final image is set, so it stands in for the
	 * artwork while the poster loads.
	 */
	private void loadPosterAndHide(ContentData data, ImageView imageView, final TextView titleView, View textArea) {
		if (textArea != null) {
			textArea.setVisibility(View.GONE);
		}
		new ImageLoader.ImageLoaderBuilder(imageView)
				.source(data, "poster", false)
				.sizeIntRes(R.integer.shows_image_width, R.integer.shows_image_height)
				.listener(new ImageLoadListener() {
					@Override
					public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
						titleView.setVisibility(View.GONE);
					}

					@Override
					public void onSubmit(String id, Object callerContext) {
						titleView.setVisibility(View.VISIBLE);
					}
				})
				.load();
	}

	/**
	 * Tile info and the detail-page event are sent only when logContentSelection has filled the
	 * navigation and content info.
	 */
	private void logSelection(ContentData dataItem, int position, ContentInfo.Source contentOrderingSource) {
		if (logContentSelection(dataItem, position, contentOrderingSource)) {
			Analytics.logTileInfo();
			AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());
		}
	}

	private void bindHeader(HeaderViewHolder holder, ContentSection item) {
		if (sectionColor != NO_COLOR_DEFINED) {
			holder.view.setBackgroundColor(sectionColor);
		}
		applyHeaderTextColor(holder);
		holder.mTitle.setText(item.getTitle());
	}

	/**
	 * Fills one cell. type is the section type, position is the cell's index inside its section,
	 * and contentOrderingSource comes from the section; both are used only for the selection log
	 * on a vod text-area tap.
	 */
	private void bindCell(int type, CellViewHolder h, final ContentData data, final int position, final ContentInfo.Source contentOrderingSource) {
		// The text fields depend on the item's own kind, not the section type: channels fill the
		// channel views, VOD items fill the title and a season or network line, and anything else
		// gets title and network name.
		if (data.getType() == ContentData.Type.CHANNEL) {
			h.mChannelName.setText(data.getChannelData().getName());
			String channelNo = Long.toString(data.getChannelData().getChannelNumber());
			h.mChannelNumber.setText(channelNo);
			String aspectRatio = data.getChannelData().getMediaAspectRatio();
			// INVISIBLE rather than GONE keeps the icon's space in the layout when the aspect
			// ratio is not "16x9".
			h.mChannelType.setVisibility(aspectRatio.equals("16x9") ? View.VISIBLE : View.INVISIBLE);

		} else if (data.isVod()) {
			h.mCellTitle.setText(data.getTitle());
			if (data.getContentType() == ContentData.ContentType.EPISODE) {
				if (h.mSeasonEpisode != null) {
					String seasonNumber = AppUtils.getSeasonNumber(data.getVodData());
					h.mSeasonEpisode.setVisibility(DataUtils.isEmpty(seasonNumber) ? View.GONE : View.VISIBLE);
					h.mSeasonEpisode.setText(seasonNumber);
				}
				h.mCellSubTitle.setVisibility(View.GONE);
			} else if (h.mSeasonEpisode != null) {
				h.mSeasonEpisode.setVisibility(View.GONE);
			}
			if (data.getContentType() == ContentData.ContentType.CLIP || data.getContentType() == ContentData.ContentType.MUSIC) {
				if(h.mCellSubTitle != null) {
					h.mCellSubTitle.setText(data.getNetworkName());
					h.mCellSubTitle.setVisibility(View.VISIBLE);
				}
			}
		} else {
			h.mCellTitle.setText(data.getTitle());
			if (h.mCellSubTitle != null) {
				h.mCellSubTitle.setText(data.getNetworkName());
			}
		}


		// Same test as NO_COLOR_DEFINED: on a colored section the text area gets the
		// semi-transparent selector drawable instead of its layout background.
		if (sectionColor != Integer.MAX_VALUE) {
			h.mTextArea.setBackgroundResource(R.drawable.selector_semitransparent_cell_textarea);
		}

		PlayIconUpdater.updatePlayIconImage(h.mPlayIcon, data);
		BadgeBinder.Companion.bindViewForMobile(data, h.mBadgeView);


		final View.OnClickListener detailsClickListener = v -> DeepLinks.goToDetails(activity, data);

		// Section types: 1 = poster, 2 = vod, 3 = live
		switch (type) {
			// Live: the thumbnail starts playback through CellClickListener, and the text area
			// opens details without logging a selection.
			case 3: {
				h.mCellAreaThumb.setOnClickListener(new CellClickListener(this, data, type));
				h.mTextArea.setOnClickListener(detailsClickListener);
				break;
			}
			// VOD: only the text-area tap logs the selection, with the cell's index as position,
			// before opening details.
			case 2: {
				h.mCellAreaThumb.setOnClickListener(new ThumbClickListener(this, data, type));
				h.mTextArea.setOnClickListener(view -> {
					logSelection(data, position, contentOrderingSource);
					DeepLinks.goToDetails(activity, data);
				});
				break;
			}
			// Poster: the whole cell is one details target, so thumbnail and text share a single
			// listener.
			case 1: {
                h.mCellView.setOnClickListener(detailsClickListener);
                break;
            }
            // Any other section type gets no click listeners here and no image in the switch
            // below.
            default:
        }

        switch (type) {
            case 3: {
				loadThumbnail(data, h.mChannelThumb);
				break;
			}
            case 2: {
				loadThumbnail(data, h.mCellThumb);
				break;
			}
			case 1: {
				loadPosterAndHide(data, h.mCellThumb, h.mCellTitle, h.mTextArea);

            }
        }
    }

	/**
	 * Only a RELATED_CONTENT source gives a module name, "Item Similarities"; for any other source
	 * the name stays null, and nothing is filled when DataUtils.isValid rejects it. On success
	 * Analytics and AppLogger receive the same position, item and module name, and the logger also
	 * records the ordering source.
	 */
	private boolean logContentSelection(ContentData dataItem, int position, ContentInfo.Source sourceTag) {

		String contentModuleName = null;

		if (ContentInfo.Source.RELATED_CONTENT == sourceTag) {
			contentModuleName = "Item Similarities";
		}

		if (DataUtils.isValid(contentModuleName) && DataUtils.isValid(sourceTag.getValue())) {
			Analytics.fillNavigationInfo("", "", position, "", "", dataItem, contentModuleName);
			Analytics.fillContentInfo(dataItem, sourceTag.getValue());
			AppLogger.getLog().getNavigationInfo().updateTileInfo(position, dataItem, contentModuleName);
			AppLogger.getLog().getContentInfo().update(dataItem, sourceTag.getValue());
			AppLogger.getLog().getContentInfo().setContentOrderingSource(sourceTag);
			return true;
		}
		return false;
	}

	/**
	 * Runs after bindCell, so a set text color replaces the layout's colors; the null checks cover
	 * cell layouts missing optional text views.
	 */
	private void applyTextColor(CellViewHolder holder) {
		if (textColor == NO_COLOR_DEFINED) {
			return;
		}
		if (holder.mCellTitle != null) {
			holder.mCellTitle.setTextColor(textColor);
		}

		if (holder.mCellSubTitle != null) {
			holder.mCellSubTitle.setTextColor(textColor);
		}

		if (holder.mSeasonEpisode != null) {
			holder.mSeasonEpisode.setTextColor(textColor);
		}
	}

	private void applyHeaderTextColor(HeaderViewHolder holder) {
		if (textColor == NO_COLOR_DEFINED) {
			return;
		}
		holder.mTitle.setTextColor(textColor);
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	/**
	 * Negative codes mark the base class's footer (-3) and header (-2) positions so they cannot
	 * clash with the section types 0 to 3 handled in onCreateItemViewHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		if (isFooterPosition(position))
			return -3;
		if (isHeaderPosition(position))
			return -2;
		return getItem(position).getType();
	}

	// Provides ability to look up the next items in the list.
	public List<ContentData> getItemsAfter(String cellId, int sectionType) {
		// Collects, across every section of the requested type in adapter order, the cells after
		// the first cell whose id equals cellId. Example: type-2 sections [a, b] and [c]; cellId
		// "a" yields [b, c], "b" yields [c]. An unknown id yields an empty list, null ids are
		// skipped, and a repeated cellId is skipped rather than added.
		ArrayList<ContentData> subset = new ArrayList<>();
		boolean foundCell = false;
		for (int i = getFirstItemPosition(); i < getItemCount(); ++i) {
			ContentSection section = getItem(i);
			if (section.getType() != sectionType)
				continue;
			for (ContentData cell : section.getData()) {
				String id = cell.getId();
				if (id == null)
					continue;
				if (id.equals(cellId)) {
					foundCell = true;
					continue;
				}
				if (foundCell) {
					subset.add(cell);
				}
			}
		}
		return subset;
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder h, int position) {
		// Type-0 rows are in-list headers; any other row is cast to the SectionViewHolder that
		// onCreateItemViewHolder built for its type.
		ContentSection section = getItem(position);
		if (section.getType() == 0) {
			bindHeader((HeaderViewHolder)h, section);
		}else{
			SectionViewHolder sectionView = (SectionViewHolder)h;
			if (sectionColor != Integer.MAX_VALUE) {
				sectionView.view.setBackgroundColor(sectionColor);
			}
			// Slot i shows data item i, and slots beyond the data count are set GONE so a recycled
			// container shows only current items. Example: 4 slots and 3 items bind slots 0 to 2
			// and hide slot 3.
			for (int cellN = 0, mN = sectionView.cells.size(); cellN < mN; ++cellN) {
				CellViewHolder cell = sectionView.cells.get(cellN);
				if (section.getData() != null && cellN < section.getData().size()) {
					ContentData cellData = section.getData().get(cellN);
					cell.mView.setVisibility(View.VISIBLE);
					bindCell(section.getType(), cell, cellData, cellN, section.getContentOrderingSource());
					applyTextColor(cell);
				} else {
					cell.mView.setVisibility(View.GONE);
				}
			}
			// Checked after the loop, so with 5 items and 3 slots the three cells are already
			// bound when the exception is thrown.
			if (section.getData() != null && sectionView.cells.size() < section.getData().size()) {
				throw new IllegalStateException(
						"UI contains less cells than the # of content items it is supposed to represent! " +
								"Layout only contains " + sectionView.cells.size() + " child elements but represents" +
								section.getData().size() + " items."
			);
		}
	}
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		return new FooterViewHolder(getHeader());
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		// Create a new view.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v;
		// View type 0 builds a header from the cell layout; 1, 2 and 3 inflate the poster, vod and
		// live section layouts; any other type logs a warning and returns null.
		switch (viewType) {
			case 0: {
				v = inflater.inflate(getCellLayoutRes(), parent, false);
				HeaderViewHolder holder = new HeaderViewHolder(v);
				return holder;
			}
			case 1: {
				v = inflater.inflate(getPosterSectionLayoutRes(), parent, false);
				break;
			}
			case 3: {
				v = inflater.inflate(getLiveSectionLayoutRes(), parent, false);
				break;
			}
			case 2: {
				v = inflater.inflate(getVodSectionLayoutRes(), parent, false);
				break;
			}
			default: {
				AppLogger.getLog().w(TAG, "View not initiated properly, will throw NPE");
				return null;
			}
		}
		//If not header then assuming a section container.
		LinearLayout container = (LinearLayout) v;
		// The section layout's root must be a LinearLayout or the cast above throws; each direct
		// child becomes one CellViewHolder in child order, which fixes how many items a section
		// can show and which slot each item lands in.
		final SectionViewHolder sectionWrapper = new SectionViewHolder(v);
		for (int i = 0; i < container.getChildCount(); ++i) {
			View cellView = container.getChildAt(i);
			sectionWrapper.cells.add(new CellViewHolder(cellView));
		}
		return sectionWrapper;

	}

	/**
	 * Holder for type-0 rows; headers are inflated from getCellLayoutRes, so the title comes from
	 * the cell's title view.
	 */
	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View view) {
			super(view);
			this.view = view;
			mTitle = view.findViewById(R.id.cell_txt_title);
		}

		public final TextView mTitle;
		public final View view;
	}

	/**
	 * cells starts empty and is filled once in onCreateItemViewHolder; binding only reads it.
	 */
	public static class SectionViewHolder extends RecyclerView.ViewHolder {
		public SectionViewHolder(View view) {
			super(view);
			this.view = view;
			cells = new ArrayList<>();

		}

		public final View view;
		public final List<CellViewHolder> cells;
	}

	public class FooterViewHolder extends RecyclerView.ViewHolder {
		public FooterViewHolder(View view) {
			super(view);
		}
	}
}
