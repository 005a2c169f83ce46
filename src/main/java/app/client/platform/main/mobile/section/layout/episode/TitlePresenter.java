/*
 * Renders plain string rows for a RecyclerView. Each holder is a single TextView built in code,
 * and bind only sets its text. The gravity is fixed per presenter, so titles with a different
 * alignment need another instance.
 */
package app.client.platform.main.mobile.section.layout.episode;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.modules.ModuleDecorator;
import app.presenter.ItemBinder;

/**
 * A title row of a details list (e.g. "Upcoming episodes"), aligned by the given gravity.
 */
public class TitlePresenter implements ItemBinder<String, TitlePresenter.TitleViewHolder> {

    private final int gravity;

    public TitlePresenter(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public TitleViewHolder createViewHolder(ViewGroup parent) {
        TextView title = new TextView(parent.getContext());
        // RecyclerView.LayoutParams are used because the TextView is a direct child of the
        // RecyclerView. Full width lets the gravity place the text across the whole row.
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setGravity(gravity);
        return new TitleViewHolder(title);
    }

    @Override
    public void bind(String title, TitleViewHolder viewHolder, Activity activity, ModuleDecorator decorator) {
        viewHolder.title.setText(title);
    }

    @Override
    public void onAttached(TitleViewHolder viewHolder) {
    }

    @Override
    public void onDetached(TitleViewHolder viewHolder) {
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TitleViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
