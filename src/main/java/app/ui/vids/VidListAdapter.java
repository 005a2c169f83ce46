/*
 * RecyclerView adapter that shows one row per vid with its display name and forwards row clicks to
 * an ItemClickListener. The provider display name is read from VidManager once, at construction.
 * During binding, rows whose name equals it are marked selected and take focus, and all other rows
 * are cleared, because holders are recycled.
 */
package app.ui.vids;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.support.StringHelpers;
import app.util.DataUtils;
import app.vid.VidManager;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.ui.AnimatedTextView;
import com.symerex.client.rest.data.Vid;

import java.util.List;

public class VidListAdapter extends RecyclerView.Adapter<VidListAdapter.VidViewHolder> {
    private List<Vid> vids;
    private int selectedIndex;
    private String providerDisplayName;
    private ItemClickListener listener;

    public VidListAdapter(List<Vid> adapterDate, ItemClickListener listener) {
        this.vids = adapterDate;
        this.listener = listener;
        this.providerDisplayName = VidManager.getInstance().getProviderDisplayName();
        this.selectedIndex = indexOfDisplayName(providerDisplayName);
    }

    /**
     * Returns the index of the first vid whose name equals the given one, or 0 when the name is
     * not valid or nothing matches.
     */
    private int indexOfDisplayName(String display_name) {
        for ( Vid v : vids) {
            if (DataUtils.isValid(display_name) && v.display_name.equals(display_name)) {
                return vids.indexOf(v);
            }
        }
        return 0;
    }

    /**
     * With a null listener, clicks do nothing.
     */
    private void onVidClicked(Vid vidInfo, View view) {
        if (listener != null) {
            listener.onItemClicked(vidInfo);
        }
    }

    @Override
    public int getItemCount() {
        return vids.size();
    }

    @Override
    public void onBindViewHolder(VidViewHolder holder, int position) {
        Vid vidInfo = vids.get(position);
        holder.titleView.setText(vidInfo.display_name);

        // Uses exact name comparison, so every matching row is selected; the else branch clears
        // selection left on a recycled holder from an earlier row.
        if (vidInfo.display_name.equals(providerDisplayName)) {
            holder.titleView.setSelected(true);
            holder.titleView.requestFocus();
        } else {
            holder.titleView.setSelected(false);
        }

        // A new listener is set on each bind, so a recycled row reports the vid now at its
        // position.
        holder.titleView.setOnClickListener(v -> onVidClicked(vidInfo, v));
    }

    @Override
    public VidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = StringHelpers.inflateLayout(parent, R.layout.vid_row_layout, parent, false);
        return new VidViewHolder(v);
    }

    public interface ItemClickListener {
        void onItemClicked(Vid vid);
    }

    /**
     * Colours are set once, when the holder is created, not on each bind.
     */
    public static class VidViewHolder extends RecyclerView.ViewHolder {
        public AnimatedTextView titleView;

        public VidViewHolder(View itemView) {
            super(itemView);
            titleView = (AnimatedTextView) itemView.findViewById(R.id.txt_vid_display_name);
            titleView.setCustomColor(R.color.highlight, R.color.non_selected_text_color_normal_state,
                    R.color.non_selected_text_color_normal_state);
        }
    }
}
