/*
 * RecyclerView adapter that turns a list of Vid objects into plain TextView rows. A tap on a row
 * reports that row's Vid to the ClickListener. Rows are created in code, so no layout resource is
 * involved.
 */
package platform.client.app.common.ui.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.rest.data.Vid;

import java.util.List;

/**
 * Rows of the provider (VID) selection list: one focusable row per provider, showing its display
 * name; a tap hands the provider to the click listener.
 */
public class VidSelectionAdapter extends RecyclerView.Adapter<VidSelectionAdapter.VidViewHolder> {

    public interface ClickListener {
        void onVidClicked(Vid vid);
    }

    /**
     * The adapter keeps the caller's list itself rather than a copy, so the count and the bound
     * rows follow its contents.
     */
    private final List<Vid> vids;
    private final ClickListener clickListener;

    public VidSelectionAdapter(List<Vid> vids, ClickListener clickListener) {
        this.vids = vids;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public VidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp converted to pixels for the current density; at density 2.0 that gives 32 px on
        // every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Focusable so that key navigation can land on each row.
        row.setFocusable(true);
        row.setClickable(true);
        return new VidViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull VidViewHolder holder, int position) {
        final Vid vid = vids.get(position);
        // The holder's name view is the row itself, so this sets the whole row's text.
        holder.name.setText(vid.display_name);
        // Captures the Vid bound now; a recycled holder gets a new listener on its next bind.
        holder.itemView.setOnClickListener(v -> clickListener.onVidClicked(vid));
    }

    @Override
    public int getItemCount() {
        return vids.size();
    }

    public static class VidViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        VidViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
