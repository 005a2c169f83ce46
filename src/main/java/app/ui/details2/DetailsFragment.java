/*
 * Hosts a VerticalGridFragment of rows in a child container and drives an inline details module
 * from that grid's item focus and clicks. onCreate reads the bundle arguments, sets up the action
 * handler, and builds the inline cleaner and module; onViewCreated then attaches or reuses the
 * rows fragment. A click disables clicking on that item and opens inline details, and focus on a
 * card re-enables it and may reopen them. Actions from the series listener start playback, push an
 * info overlay or refresh all rows. Subclasses supply presenters, content resolution and inline
 * callbacks.
 */
package app.ui.details2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.Recording;

import androidx.annotation.Nullable;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.ListRow;

import app.content.source.ContentDataMapper;
import app.inline.InlineConfiguration;
import app.inline.InlineModel;
import app.inline.InlineView;
import app.playback.flow.PlaybackFlowController;
import app.core.AppResources;
import app.tv.menu.BaseUiFragment;
import app.tv.recent.MenuCardPresenter;
import app.tv.seriesinfo.SeriesActionListener;
import app.tv.view.ChannelGridHelper;
import app.ui.legal.n.PlaybackSourceFactory;
import app.ui.rows.InlineDetailsFactory;
import app.ui.rows.InlineDetailsPresenter;

/**
 * This fragment hosts the container that holds the rows fragment
 *
 */
public abstract class DetailsFragment extends BaseUiFragment implements BaseOnItemViewSelectedListener, BaseOnItemViewClickedListener {
    private static final String ROW_FRAGMENT_TAG = "DetailsRowFragment";

    /**
     * Replaced whenever the rows fragment is created or taken over after restore, so references to
     * an older adapter stop reflecting the rows.
     */
    public ObjectAdapter rowsAdapter;
    public VerticalGridFragment rowsFragment;
    public InlineDetailsPresenter inlineModule;
    public SeriesActionListener actionListener;


    public ContentData contentData;

    //arguments for details page
    public String refId;
    public String refType;
    public String sharedId;
    public ContentData.Type contentType;
    public String network;

    /**
     * Last ListRow whose item was clicked; focus changes alone do not update it.
     */
    public ListRow selectedRow;

    public PlaybackSourceFactory inlineCleaner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        initActionListeners();
        // Both objects are passed the values that uiFragmentInterface and uiActionListener hold
        // during onCreate.
        inlineCleaner = new PlaybackSourceFactory(uiFragmentInterface, uiActionListener);
        inlineModule = InlineDetailsFactory.create(uiFragmentInterface, uiActionListener, createUiCallbacks());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.tv_simple_details_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears inline playback again on destroy, covering exits other than the back key, which
        // already cleans in onKeyUpEvent.
        if (inlineCleaner != null) inlineCleaner.clean();
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();

        // The tag check keeps a restored child fragment from being replaced; a new instance
        // reuses a restored one and gives it this instance's adapter and listeners.
        androidx.fragment.app.Fragment existing = fragmentManager.findFragmentByTag(ROW_FRAGMENT_TAG);
        if (existing == null) {
            rowsFragment = new VerticalGridFragment();
            rowsAdapter = createRowsAdapter();
            rowsFragment.setAdapter(rowsAdapter);
            rowsFragment.setOnItemViewClickedListener(this);
            rowsFragment.setOnItemViewSelectedListener(this);

            // commitNow attaches the child synchronously, so it is findable under its tag as soon
            // as this method returns.
            fragmentManager.beginTransaction()
                    .replace(AppResources.ViewIds.vod_details_fragment_container, rowsFragment, ROW_FRAGMENT_TAG)
                    .commitNow();
        } else if (rowsFragment != existing) {
            // A new instance (state restore) takes over the restored rows fragment; the same
            // instance, attached again after a pushed screen is popped, keeps its adapter and rows.
            rowsFragment = (VerticalGridFragment) existing;
            rowsAdapter = createRowsAdapter();
            rowsFragment.setAdapter(rowsAdapter);
            rowsFragment.setOnItemViewClickedListener(this);
            rowsFragment.setOnItemViewSelectedListener(this);
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (!(item instanceof ContentData)) {
            return;
        }
        ContentData content = (ContentData) item;

        // onItemSelected makes it clickable again when a card row's item gains focus, so repeated
        // clicks on the same item are ignored until then.
        viewHolder.view.setClickable(false);

        if (row instanceof ListRow) {
            selectedRow = (ListRow) row;
        }

        // Inline details open only in card rows; elsewhere a click only records the row.
        if (rowViewHolder instanceof MenuCardPresenter.CardViewHolder) {
            InlineView inlineView = ((MenuCardPresenter.CardViewHolder) rowViewHolder).getInlineContainer();
            inlineModule.onItemSelected(inlineView, content, viewHolder.view, new InlineConfiguration(network));
        }
    }

    //Set the bundle arguments to the class variables
    public void readArguments() {
        if (getArguments() != null) {
            refId = getArguments().getString("refid");
            refType = getArguments().getString("reftype");
            sharedId = getArguments().getString("sharedid");

            // A missing key gives ordinal 0 and so the first Type constant; an ordinal outside
            // values() throws ArrayIndexOutOfBoundsException.
            int ordinal = getArguments().getInt("contenttype");
            contentType = ContentData.Type.values()[ordinal];

            network = getArguments().getString("network");
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        ContentData content = null;
        if (item instanceof ContentData) {
            content = (ContentData) item;
        } else if (row instanceof InlineModel) {
            content = ((InlineModel) row).getContent();
        }

        if (content != null) {
            setContentData2(content);
            if (rowViewHolder instanceof MenuCardPresenter.CardViewHolder) {
                viewHolder.view.setClickable(true);
                inlineModule.onItemFocusChanged();
            }
            // Refocusing content whose inline details were open replays the click, so the panel
            // reopens without a new press and clicking is disabled again.
            if (inlineModule.wasPreviouslyExpandedForContent(content)) {
                onItemClicked(viewHolder, content, rowViewHolder, row);
            }
        } else {
            inlineModule.hideInlineInfoModule();
        }
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back hides the spinner and clears inline playback but still falls through to the
            // superclass.
            uiActionListener.hideSpinner();
            if (inlineCleaner != null) {
                inlineCleaner.clean();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_RECORD) {
            // Record is consumed only when content is set; otherwise the key goes to the
            // superclass.
            if (contentData != null) {
                pushRecordingAction(contentData, null);
                return true;
            }
        }
        return super.onKeyUpEvent(event);
    }

    public void initActionListeners() {
        actionListener = this::handleAction;
    }

    private void handleAction(androidx.leanback.widget.Action action, ContentData content) {
        if (action.getId() == 1L) {
            final ContentData contentToPlay;
            Recording recording;
            // For recording refs, the Recording is looked up by id and mapped to playable content;
            // if none is found, the original content is played.
            if ("recording".equalsIgnoreCase(content.getRefType()) && (recording = RecordingUtils.INSTANCE.getRecordingForId(content.getId())) != null) {
                contentToPlay = ContentDataMapper.fromIndividualRecording(recording);
            } else {
                contentToPlay = content;
            }

            // The last flag is true for live programs and shared_ref content, and is decided from
            // the original content, not the mapped recording.
            if (content.representsLiveProgram() || "shared_ref".equalsIgnoreCase(content.getRefType())) {
                PlaybackFlowController.startPlaybackFlow(contentToPlay, uiFragmentInterface, uiActionListener, true);
            } else {
                PlaybackFlowController.startPlaybackFlow(contentToPlay, uiFragmentInterface, uiActionListener, false);
            }
        }
        else if (action.getId() == 2L){
            // show the content info overlay
            ContentInfoOverlayFragment contentInfoOverlayFragment = new ContentInfoOverlayFragment();
            // The overlay receives whatever resolveContent returns, set before the push because
            // the overlay binds only when its view is created.
            contentInfoOverlayFragment.setContentData(resolveContent(content));
            uiFragmentInterface.pushUIFragment(contentInfoOverlayFragment);
        }
        else if (action.getId() == 3L){
            // refresh all rows
            rowsAdapter.notifyItemRangeChanged(0, rowsAdapter.size());
        }
    }

    public ObjectAdapter createRowsAdapter() {
        PresenterSelector pSelector = createPresenterSelector();
        // The subclass selector is wrapped by ChannelGridHelper.hideSelectionEffects before it
        // backs the adapter.
        PresenterSelector updatedSelector = ChannelGridHelper.hideSelectionEffects(pSelector);
        return new androidx.leanback.widget.ArrayObjectAdapter(updatedSelector);
    }

    public abstract PresenterSelector createPresenterSelector();

    public abstract ContentData resolveContent(ContentData content);

    public abstract InlineDetailsFactory.InlineDetailsListener createUiCallbacks();

}
