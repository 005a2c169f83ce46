/*
 * Binds an EpisodeSection into one row of a sectioned list. createViewHolder inflates the row and
 * gives it a horizontal LinearLayoutManager once per holder, and bind fills in the title and
 * episodes each time the holder is reused. Every episode is wrapped with the section's own episode
 * presenter, so all rows of one section are drawn alike. Attach and detach need no work.
 */
package app.client.platform.main.mobile.section.layout.episode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;

import java.util.ArrayList;
import java.util.List;

import app.client.platform.main.mobile.section.layout.episode.list.EpisodeSection;
import app.modules.ModuleDecorator;
import app.presenter.ItemBinder;
import app.series.ProgramInlineModelFactory;
import app.support.StringHelpers;
import app.tv.client.connect.mobile.adapter.BindableItem;
import app.tv.client.modules.mobile.sections.SectionAdapter;
import app.util.DataUtils;

/**
 * Shows an {@link EpisodeSection} as a titled, sideways scrolling row of episodes (tablet); an
 * empty title hides the title line.
 */
public class EpisodeSectionPresenter implements ItemBinder<EpisodeSection, EpisodeSectionPresenter.EpisodeSectionViewHolder> {

    @Override
    public EpisodeSectionViewHolder createViewHolder(ViewGroup parent) {
        return new EpisodeSectionViewHolder(StringHelpers.inflateLayout(parent, R.layout.episode_section, parent, false));
    }

    @Override
    public void bind(EpisodeSection section, EpisodeSectionViewHolder vh, Activity activity, ModuleDecorator decorator) {
        // Visibility is set on every bind, not only when hiding, so a recycled holder that hid an
        // empty title shows the next section's title again.
        vh.title.setVisibility(DataUtils.isValid(section.getTitle()) ? View.VISIBLE : View.GONE);
        vh.title.setText(section.getTitle());
        List<BindableItem<ProgramInlineModelFactory>> rows = new ArrayList<>();
        for (ProgramInlineModelFactory episode : section.getEpisodes()) {
            rows.add(new BindableItem<>(episode, section.getEpisodePresenter()));
        }
        // A new adapter on each bind replaces the previous section's items outright. It is built
        // with the section's Activity, not the one passed to bind.
        vh.episodes.setAdapter(new SectionAdapter<>(rows, section.getActivity()));
    }

    @Override
    public void onAttached(EpisodeSectionViewHolder viewHolder) {
    }

    @Override
    public void onDetached(EpisodeSectionViewHolder viewHolder) {
    }

    public static class EpisodeSectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView episodes;

        EpisodeSectionViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.episode_section_title);
            episodes = view.findViewById(R.id.episode_section_list);
            episodes.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
