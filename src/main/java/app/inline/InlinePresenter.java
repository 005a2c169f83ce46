/*
 * Shows, updates and hides an inline detail view under a focused EPG program. onProgramSelected
 * stores the inline view, focus view, program and channel, and when nothing is visible it posts an
 * expand. The expand builds a model through InlineModelFactory and injects the view. While the
 * inline is visible or waiting for layout, onProgramFocusChanged follows focus within the same
 * channel and posts a debounced update that replaces the injected view. It hides the inline on a
 * channel change or when a TBA program's time has passed. Both runnables share one main-looper
 * Handler and one Subscription, so posting either one cancels any load still in flight.
 */
package app.inline;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

import app.content.source.ContentDataMapper;
import app.epg.EpgProgram;
import app.logging.AppLogger;
import app.blur.SegmentUtils;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.List;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InlinePresenter {
    private static final String TAG = "i";
    /**
     * A 300 ms debounce means quick focus moves trigger only one rebuild.
     */
    private static final long UPDATE_DELAY_MS = 300;
    /**
     * A zero delay still posts, so the expand runs after the current call has stored its fields.
     */
    private static final long EXPAND_DELAY_MS = 0;

    private InlineView inlineView;
    private InlineViewInjector injector;
    private InlineViewListener listener;
    private EpgProgram program;
    private String channelId;
    private View focusView;
    private Handler handler;
    private Subscription subscription;

    public InlinePresenter(InlineViewInjector injector, InlineViewListener listener) {
        this.injector = injector;
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());

    }

    /**
     * The preferred network is set only when exactly one provider network exists; zero or several
     * leave it null.
     */
    private InlineConfiguration buildInlineConfiguration(EpgProgram program) {
        final List<String> providerNetworks = program.getData().provider_networks;
        String network = null;
        if (DataUtils.isValid(providerNetworks) && (providerNetworks.size() == 1)) {
            network = providerNetworks.get(0);
        }
        InlineConfiguration configuration = new InlineConfiguration();
        configuration.setPreferredNetwork(network);
        configuration.allowInlinePlayer();

        return configuration;
    }

    /**
     * A TBA program whose inline view has children but no height yet still counts as active, so
     * focus changes are handled while layout is pending.
     */
    private boolean isWaitingForLayout() {
        return (program != null && program.isTbaProgram() && inlineView.getView().getChildCount() > 0
                && inlineView.getView().getHeight() == 0);
    }

    private void scheduleExpand() {
        postRunnable(expandRunnable, EXPAND_DELAY_MS);
    }

    private final Runnable expandRunnable = new Runnable() {

        private void injectInlineView(InlineModel inlineModel) {
            // The order matters: the focus-up target is set before injecting, and the focus view
            // is marked selected only after the listener has been told.
            inlineView.setFocusUpView(focusView);
            injector.injectView(inlineView, inlineModel);
            inlineView.focus();
            listener.onInlineViewInjected(inlineView);
            setFocusSelected(true);
        }

        @Override
        public void run() {
            // The fields are read when the runnable runs, so a hideInline that cleared them first
            // turns a late run into a no-op.
            if (inlineView != null && program != null) {
                if (program.getData() != null) {
                    final ContentData contentData = ContentDataMapper.fromProgram(program.getData());
                    final Single<InlineModel> modelSingle = InlineModelFactory.createInlineInfoModelSingle(contentData,
                            buildInlineConfiguration(program));
                    // A null Single means the content has no inline model, so nothing is shown.
                    if (modelSingle != null) {
                        // Results arrive on the main thread because they touch views. The
                        // subscription is kept so that a later post or a hide can cancel it.
                        subscription = modelSingle.observeOn(AndroidSchedulers.mainThread())

                                .subscribe(InlineModel -> injectInlineView(InlineModel),
                                        error -> AppLogger.getLog().e(TAG, "Failed to load inline view {}", error.getMessage()));
                    }
                }
            }
        }
    };

    private void postRunnable(Runnable expandRunnable, long delay) {
        // Only pending posts of the runnable passed in are removed; a pending post of the other
        // runnable still runs.
        unsubscribeUpdate();
        handler.removeCallbacks(expandRunnable);
        handler.postDelayed(expandRunnable, delay);
    }

    private void setFocusSelected(boolean selected) {
        focusView.setSelected(selected);
    }

    private void unsubscribeUpdate() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Hide inline view
     *
     * @param requestFocus true if focus on focusView should be requested
     */
    public void hideInline(boolean requestFocus) {
        // The in-flight load is cancelled even when nothing is visible, but the stored fields are
        // then left as they are.
        unsubscribeUpdate();
        if (!isInlineVisible()) {
            return;
        }

        // The focus view is deselected and optionally focused before the injected view is
        // destroyed and the listener told.
        setFocusSelected(false);

        if (requestFocus) {
            focusView.requestFocus();
        }

        injector.destroyInjectedView(inlineView);
        listener.onInlineViewDestroyed(inlineView);

        inlineView = null;
        focusView = null;
        program = null;
        channelId = null;
    }

    public boolean isInlineVisible() {
        return (inlineView != null && inlineView.isVisible());
    }

    public void onProgramFocusChanged(View view, EpgProgram program, String channelId) {
        // Focus changes are ignored unless an inline is showing or waiting for layout.
        if (!isWaitingForLayout() && !isInlineVisible()) {
            return;
        }
        if (program.isTbaProgram()) {
            // A TBA program whose span no longer contains the current time closes the inline,
            // without requesting focus.
            boolean isTbaProgramOutdated = !SegmentUtils.pointWithinSegment(DateUtils.getCurrentTimeSeconds(),
                    program.getStartTime(),
                    program.getEndTime());
            if (isTbaProgramOutdated) {
                hideInline(false);
                return;
            } else {
                // The TBA program is rebuilt from its name, start and duration with the given
                // channel id, the same way onProgramSelected rebuilds it, so the equality check
                // below compares like with like.
                program = new EpgProgram(program.getName(), channelId, program.getStartTime(), program.getDuration());
            }
        }

        // In the same channel, a different program moves the selection and schedules a reload,
        // while the same program on another view only moves the selection and the focus-up target.
        if (this.channelId.equals(channelId)) {
            if (!program.equals(this.program)) {
                // When the previous program was TBA, focus is requested on the new view
                // explicitly.
                if (this.program.isTbaProgram()) {
                    view.requestFocus();
                }

                this.program = program;
                setFocusSelected(false);
                this.focusView = view;
                setFocusSelected(true);

                // The pending flag stays set until replaceInlineView clears it after the debounced
                // reload.
                inlineView.setPendingUpdate(true);
                scheduleUpdate();
            } else {
                if(view != focusView) {
                    setFocusSelected(false);
                    this.focusView = view;
                    setFocusSelected(true);
                    inlineView.setFocusUpView(focusView);
                }
            }
        } else {
            // A focus change into a different channel closes the inline.
            hideInline(false);
        }
    }

    public void onProgramSelected(InlineView inlineView, View focusView, EpgProgram program, String channelId) {
        // An expand is scheduled only when no inline is visible; otherwise focus moves into the
        // existing view if it can take focus downward.
        if (!isInlineVisible()) {
            scheduleExpand();
        } else {
            if(inlineView.canFocusDown()){
                inlineView.focus();
            }

        }

        if (program.isTbaProgram()) {
            program = new EpgProgram(program.getName(), channelId, program.getStartTime(), program.getDuration());
        }
        // These fields are stored after the post but before the runnable runs on the main looper,
        // so the expand sees the new values.
        this.inlineView = inlineView;
        this.focusView = focusView;
        this.program = program;
        this.channelId = channelId;
    }

    public void scheduleUpdate() {
        postRunnable(updateRunnable, UPDATE_DELAY_MS);
    }

    private final Runnable updateRunnable = new Runnable() {

        // Unlike the expand, this swaps the model inside the same inlineView without moving focus
        // or notifying the listener, and then clears the pending flag.
        private void replaceInlineView(InlineModel inlineModel) {
            injector.destroyInjectedView(inlineView);
            inlineView.setFocusUpView(focusView);
            injector.injectView(inlineView, inlineModel);
            inlineView.setPendingUpdate(false);
        }

        @Override
        public void run() {
            if (inlineView != null && program != null) {
                if (program.getData() != null) {

                    final ContentData contentData = ContentDataMapper.fromProgram(program.getData());
                    final Single<InlineModel> modelSingle = InlineModelFactory.createInlineInfoModelSingle(contentData,
                            buildInlineConfiguration(program));
                    if (modelSingle != null) {
                        subscription = modelSingle.observeOn(AndroidSchedulers.mainThread())
                                .subscribe(InlineModel -> replaceInlineView(InlineModel),
                                        error -> AppLogger.getLog().e(TAG, "Failed to update inline view {}", error.getMessage()));
                    }
                }
            }
        }
    };
}
