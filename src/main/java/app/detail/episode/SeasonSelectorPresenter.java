package app.detail.episode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import app.blur.RecyclerTapListener;
import app.home.section.SeasonItem;
import app.modules.ModuleDecorator;
import app.presenter.ItemActionListener;
import app.presenter.ItemBinder;
import app.series.SeriesSeasons;
import app.support.StringHelpers;
import app.util.DataUtils;

import java.util.List;

/*
 * Presenter class responsible for showing seasons data of Seasons
 */
public class SeasonSelectorPresenter implements ItemBinder<SeriesSeasons, SeasonSelectorPresenter.SeasonViewHolder> {

    /**
     * Created on the first bind and kept afterwards, so its selection stays; every bind attaches
     * it, with a tap listener, to the holder being bound.
     */
    private SeasonSelectorAdapter seasonAdapter;
    private ItemActionListener actionListener;

    /*
     * Registers action listener
     */
    public SeasonSelectorPresenter registerActionListener(ItemActionListener listener) {
        actionListener = listener;
        return SeasonSelectorPresenter.this;
    }

    /**
     * Associates the season details with view.
     *
     * @param seriesSeasons seasons of the current series.
     */
    @Override
    public void bind(SeriesSeasons seriesSeasons, SeasonViewHolder seasonViewHolder, final Activity origin, ModuleDecorator decorator) {
        // Every call attaches the adapter to the holder and replaces any tap listener the holder
        // already carries, so a new or recycled holder shows the seasons too.
        if (seasonViewHolder.tapListener != null) {
            seasonViewHolder.getSeasonList().removeOnItemTouchListener(seasonViewHolder.tapListener);
            seasonViewHolder.tapListener = null;
        }
        if (seasonAdapter == null) {
            List<SeasonItem> seasonDataList = seriesSeasons.getSeasons();
            // An empty season list still gets one placeholder entry marked not valid, so the
            // selector renders a single cell instead of nothing. The add writes into the list held
            // by seriesSeasons.
            if (DataUtils.isEmpty(seasonDataList)) {
                SeasonItem entry = new SeasonItem("", false);
                entry.setValidSeason(false);
                seasonDataList.add(entry);
            }

            seasonAdapter = new SeasonSelectorAdapter(seasonDataList, origin);
        }
        seasonViewHolder.getSeasonList().setAdapter(seasonAdapter);

        // With one entry (real or placeholder) there is nothing to switch to, so taps are not
        // listened for at all.
        if (seasonAdapter.getItemCount() > 1) {
            seasonViewHolder.getSeasonList().addOnItemTouchListener(seasonViewHolder.tapListener = new RecyclerTapListener(origin, seasonViewHolder.getSeasonList(),
                    new RecyclerTapListener.ItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // Selection is updated before the listener is told, so the adapter
                            // already shows the new season when the click is handled.
                            seasonAdapter.setSelection(position);
                            if (actionListener != null) {
                                // Action code 3 carries the tapped season entry to the
                                // listener; a listener not yet registered just skips the
                                // callback.
                                actionListener.onItemClicked(3, seasonAdapter.getItem(position));
                            }
                        }

                        @Override
                        public void onLongClick(View view, int position) {
                            //nothing
                        }
                    }));
        }
    }

    @Override
    public SeasonViewHolder createViewHolder(ViewGroup viewGroup) {
        return new SeasonViewHolder(StringHelpers.inflateLayout(viewGroup, R.layout.season_selector, viewGroup, false));
    }

    @Override
    public void onAttached(SeasonViewHolder seasonViewHolder) {
        // Nothing
    }

    @Override
    public void onDetached(SeasonViewHolder seasonViewHolder) {
        // Nothing
    }

    /*
     *  ViewHolder class for the SeasonSelector View.
     */
    public static class SeasonViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView seasonList;
        private RecyclerTapListener tapListener;

        public SeasonViewHolder(View view) {
            super(view);
            // Seasons scroll sideways in a single row; nested scrolling is off so the row does not
            // take vertical scroll from the parent list.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(AppManager.getContext(), LinearLayoutManager.HORIZONTAL, false);
            seasonList = view.findViewById(R.id.detail_season_listview);
            seasonList.setLayoutManager(mLayoutManager);
            seasonList.setNestedScrollingEnabled(false);
        }

        public RecyclerView getSeasonList() {
            return seasonList;
        }
    }
}
