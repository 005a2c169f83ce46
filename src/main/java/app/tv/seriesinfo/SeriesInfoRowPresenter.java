/*
 * Builds the row's views in code: ContentInfoPresenter's info view on top, then a horizontal bar
 * with Play, Record and More Info. Binding needs an InlineModel with content; otherwise the holder
 * is left as the base bind left it. Play shows only for playable content, and its click and More
 * Info's each send a new Action with a fixed id. The record button is bound through
 * PlaybackSourceFactory.bindView in details mode. Unbinding clears only the two listeners set
 * here.
 */
package app.tv.seriesinfo;

import android.app.Activity;
import android.view.View;

import app.media.url.PlaybackEligibility;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.RowPresenter;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.detail.episode.ContentInfoPresenter;
import app.dictionary.ClientDictionary;
import app.inline.InlineModel;
import app.ui.legal.n.PlaybackSourceFactory;

/**
 * Info row at the top of a TV details screen: the content's info (title, category, description,
 * cast) with Play, Record and More Info buttons. Play and More Info go to the action listener as
 * actions 1 and 2; Record performs the next recording action of the content.
 */
public class SeriesInfoRowPresenter extends RowPresenter {

    /**
     * These ids match the contract of SeriesActionListener, where 1 means play and 2 means content
     * info.
     */
    private static final long ACTION_PLAY = 1L;
    private static final long ACTION_INFO = 2L;
    /** Recording action mode of a details screen's record button. */
    private static final int RECORD_MODE_DETAILS = 1;

    private final Activity activity;
    private final PlaybackSourceFactory recordButtonPresenter;
    private final SeriesActionListener actionListener;
    /**
     * One ContentInfoPresenter is shared by every row this presenter binds; it fills each holder's
     * info views on bind.
     */
    private final ContentInfoPresenter infoPresenter = new ContentInfoPresenter();

    public SeriesInfoRowPresenter(Activity activity, PlaybackSourceFactory recordButtonPresenter,
                                  SeriesActionListener actionListener) {
        this.activity = activity;
        this.recordButtonPresenter = recordButtonPresenter;
        this.actionListener = actionListener;
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
    }

    public static class InfoRowViewHolder extends RowPresenter.ViewHolder {
        final ContentInfoPresenter.ContentInfoViewHolder info;
        final Button playButton;
        final Button recordButton;
        final Button moreInfoButton;

        InfoRowViewHolder(LinearLayout root, ContentInfoPresenter.ContentInfoViewHolder info,
                          Button playButton, Button recordButton, Button moreInfoButton) {
            super(root);
            this.info = info;
            this.playButton = playButton;
            this.recordButton = recordButton;
            this.moreInfoButton = moreInfoButton;
        }
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ContentInfoPresenter.ContentInfoViewHolder info = ContentInfoPresenter.createItemVH(parent.getContext(), root);
        // The info view becomes root's first child, so it sits above the button bar added last.
        root.addView(info.view);

        LinearLayout buttons = new LinearLayout(parent.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button play = new Button(parent.getContext());
        Button record = new Button(parent.getContext());
        Button moreInfo = new Button(parent.getContext());
        // Labels come from the dictionary when the view is created. The record button gets no text
        // here, since recordButtonPresenter binds it.
        play.setText(ClientDictionary.getInstance().getString(R.string.details_play));
        moreInfo.setText(ClientDictionary.getInstance().getString(R.string.inline_more_info));
        buttons.addView(play);
        buttons.addView(record);
        buttons.addView(moreInfo);
        root.addView(buttons);
        return new InfoRowViewHolder(root, info, play, record, moreInfo);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        // Any other item, or a model whose content is null, returns right after the base bind
        // without touching the buttons.
        if (!(item instanceof InlineModel) || ((InlineModel) item).getContent() == null) {
            return;
        }
        final ContentData content = ((InlineModel) item).getContent();
        InfoRowViewHolder holder = (InfoRowViewHolder) vh;
        infoPresenter.bind(content, holder.info, activity);

        // GONE rather than INVISIBLE, so in the horizontal bar Record moves into Play's place.
        holder.playButton.setVisibility(PlaybackEligibility.hasPlayableContent(content) ? View.VISIBLE : View.GONE);
        // Each click builds a new Action, and the listener tells the actions apart by id. The
        // content is the one captured at this bind.
        holder.playButton.setOnClickListener(v -> actionListener.onItemClicked(new Action(ACTION_PLAY), content));
        holder.moreInfoButton.setOnClickListener(v -> actionListener.onItemClicked(new Action(ACTION_INFO), content));
        // The factory binds the record button on every bind, with the details mode constant as its
        // mode argument; unbind leaves this button to the factory.
        recordButtonPresenter.bindView(holder.recordButton, content, RECORD_MODE_DETAILS);
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        // The cast relies on the holder coming from createRowViewHolder. Listeners are cleared
        // before the base unbind, so they drop the captured content.
        InfoRowViewHolder holder = (InfoRowViewHolder) vh;
        holder.playButton.setOnClickListener(null);
        holder.moreInfoButton.setOnClickListener(null);
        super.onUnbindRowViewHolder(vh);
    }
}
