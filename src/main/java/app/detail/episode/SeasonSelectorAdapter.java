/*
 * Shows a list of seasons as selectable titles. The entry at selectedIndex is marked with a bold
 * typeface and an underline, and each entry is colored by whether it has playable episodes. The
 * list passed in is kept by reference, not copied, so the item count and contents follow the
 * caller's list. setSelection changes the marked index and rebinds every row. Labels come from the
 * client dictionary, with the all-episodes title used for entries that are not valid seasons.
 */
package app.detail.episode;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import app.dictionary.ClientDictionary;
import app.home.section.SeasonItem;
import app.support.StringHelpers;

import java.util.List;

@SuppressWarnings("unused")
public class SeasonSelectorAdapter extends RecyclerView.Adapter<SeasonSelectorAdapter.SeasonViewHolder> {

    private int selectedIndex = 0;
    private Context context;
    private List<SeasonItem> seasons;
    private Typeface selectedTypeface;
    private Typeface normalTypeface;
    private ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();

    /**
     * Returns null for positions at or past the end instead of throwing.
     */
    public SeasonItem getItem(int position) {
        if (position < seasons.size()) {
            return seasons.get(position);
        } else {
            return null;
        }
    }

    public SeasonSelectorAdapter(List<SeasonItem> episodeSeasons, Context context) {
        this.seasons = episodeSeasons;
        this.context = context;
        // Both typefaces are created once here and shared by all rows.
        selectedTypeface = Typeface.create("sans-serif-light", Typeface.BOLD);
        normalTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringHelpers.inflateLayout(parent, R.layout.season_selector_item, parent, false);
        return new SeasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeasonViewHolder holder, int position) {
        SeasonItem selectedSeason = getItem(position);
        // Example: a valid season named "3" shows the season_full_text string, a space and "3"; an
        // invalid one shows the all_episodes_title string.
        holder.title.setText(selectedSeason.isValidSeason() ? clientDictionary.getString(R.string.season_full_text) + " "
                + selectedSeason.getName() : clientDictionary.getString(R.string.all_episodes_title));

        if (position == selectedIndex) {
            holder.title.setTypeface(selectedTypeface);
            holder.title.setTextColor(context.getResources().getColor(R.color.selected_text_color_normal_state));
            // Paint flags persist on recycled views, so the underline bit is added with OR here
            // and cleared with AND NOT below.
            holder.title.setPaintFlags(holder.title.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            holder.title.setTypeface(normalTypeface);
            holder.title.setTextColor(context.getResources().getColor(R.color.non_selected_text_color_normal_state));
            holder.title.setPaintFlags(holder.title.getPaintFlags()
                    & (~Paint.UNDERLINE_TEXT_FLAG));
        }

        // This color is applied after the selection styling, so the color that remains is white
        // for seasons with playable episodes and gray for the others.
        if (seasons.get(position).getHasPlayableEpisodes()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.gray));
        }

        if (!selectedSeason.isValidSeason()) {
            // Entries that are not valid seasons get a wrap-content width; the cast needs the
            // title's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.title.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    public void setSelection(int position) {
        selectedIndex = position;
        // notifyDataSetChanged rebinds all rows so that both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    public class SeasonViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.season_item_title);

        }
    }
}
