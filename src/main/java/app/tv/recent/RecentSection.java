/*
 * Builds each full-bleed row's view in code: a vertical, focusable layout with an artwork image
 * 240 dp high and a title under it. Binding reads only the first content of the row's section.
 * With none, it shows the section's name and clears the click. Otherwise it shows the content's
 * title, loads its image and sets a click that calls moduleFullBleedInfoAction. Unbinding clears
 * the click, so a recycled holder keeps no content from its last bind.
 */
package app.tv.recent;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.RowPresenter;

import com.symerex.client.connect.core.datasources.ContentData;

import app.badge.data.ModuleActionListener;
import app.blur.ImageLoader;
import app.home.section.Section;
import app.util.DataUtils;

/**
 * Presents a full-bleed module row (SectionProvider.FullBleedRow): the section's first content
 * with its artwork and title. Clicking the row asks the module action listener for the content's
 * details.
 */
public class RecentSection extends RowPresenter {

    private final ModuleActionListener actionListener;

    public RecentSection(ModuleActionListener actionListener) {
        this.actionListener = actionListener;
        // With no header presenter the row shows no header above it, and with the select effect
        // off the row is not drawn differently when selected.
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The root takes focus itself, since the image and text views are not made focusable; the
        // click listener set on bind is on this root.
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        ImageView artwork = new ImageView(parent.getContext());
        artwork.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Converts 240 dp to pixels: at a density of 2.0 the image is 480 px high.
        int height = (int) (240 * parent.getResources().getDisplayMetrics().density);
        root.addView(artwork, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView title = new TextView(parent.getContext());
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FullBleedViewHolder(root, artwork, title);
    }

    @Override
    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        FullBleedViewHolder holder = (FullBleedViewHolder) vh;
        // The item must be a FullBleedRow, or this cast throws.
        Section section = ((SectionProvider.FullBleedRow) item).getSection();
        // hasFirstItem guards the get(0), so when it reports no first item the content is null and
        // the fallback below runs.
        final ContentData content = DataUtils.hasFirstItem(section.getData()) ? section.getData().get(0) : null;
        if (content == null) {
            holder.title.setText(section.getName());
            // Clearing the listener keeps a recycled holder from opening the content of a row it
            // showed earlier.
            holder.view.setOnClickListener(null);
            return;
        }
        holder.title.setText(content.getTitle());
        holder.view.setContentDescription(content.getTitle());
        new ImageLoader.ImageLoaderBuilder(holder.artwork).source(content).load();
        // The lambda captures the content bound now; the second argument is always null here.
        holder.view.setOnClickListener(v -> actionListener.moduleFullBleedInfoAction(content, null));
    }

    @Override
    protected void onUnbindRowViewHolder(ViewHolder vh) {
        // Cleared before the base unbind, so the held view keeps no reference to the content it
        // last showed.
        vh.view.setOnClickListener(null);
        super.onUnbindRowViewHolder(vh);
    }

    static class FullBleedViewHolder extends ViewHolder {
        final ImageView artwork;
        final TextView title;

        FullBleedViewHolder(LinearLayout root, ImageView artwork, TextView title) {
            super(root);
            this.artwork = artwork;
            this.title = title;
        }
    }
}
