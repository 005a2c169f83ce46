/*
 * Tracks the TV UI screens in its own list, with the last entry current. Every change is mirrored
 * into the FragmentManager with immediate commits, so the list and the attached fragments agree as
 * soon as a call returns. A push detaches the current screen unless it layers on top, and a pop
 * removes the top and reattaches the one below. Visibility is the ui_frame view plus the current
 * fragment's hidden flag, switched together. A main-thread handler hides the UI after the current
 * screen's delay; the timer restarts on show, pop and resume and is cancelled on pause, hide and
 * disableAutohide.
 */
package app.tv.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.flow.FlowAction;

import java.util.ArrayList;
import java.util.List;

import app.core.AppResources;
import app.recording.search.BaseSearchFragment;
import app.recording.search.SearchFragment;
import app.recording.search.VoiceSearchFragment;
import app.tv.controller.playback.LoadingFragment;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.UiDialogFragment;
import app.tv.menu.UiFragmentInterface;
import app.ui.details3.MovieDetailsFragment;

/**
 * The TV UI stack shown in the ui_frame over the background playback. The first fragment is the
 * menu; pushed screens stack on it and are popped back. The UI hides itself after the current
 * screen's auto-hide delay unless auto-hide is disabled.
 */
public class UiFragmentHostImpl implements UiFragmentInterface {

    private static final String DIALOG_TAG = "ui_dialog";

    private final Activity activity;
    private final FragmentManager fragmentManager;
    private final EpgDataLoader uiActionListener;
    private final EpgDmaManager epgDmaManager;
    /**
     * Serves as the back stack: popTop never removes the first entry, only replaceUIFragment can.
     */
    private final List<BaseUiFragment> stack = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks can find and cancel the posted hide.
     */
    private final Runnable hideRunnable = this::hideUIFragment;
    private boolean autohideEnabled = true;

    public UiFragmentHostImpl(Activity activity, FragmentManager fragmentManager, EpgDataLoader uiActionListener,
                              EpgDmaManager epgDmaManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.uiActionListener = uiActionListener;
        this.epgDmaManager = epgDmaManager;
    }

    /**
     * Wires the host and listener before the fragment is added, so they are already set when its
     * lifecycle callbacks run inside the commit.
     */
    private BaseUiFragment prepare(BaseUiFragment fragment) {
        fragment.setUIFragmentInterface(this);
        fragment.setUIActionListener(uiActionListener);
        return fragment;
    }

    private void commit(FragmentTransaction transaction) {
        // Commits run synchronously and are not rejected after the state is saved. The list serves
        // as the back stack because addToBackStack cannot be used with commitNow.
        transaction.commitNowAllowingStateLoss();
    }

    private void push(BaseUiFragment fragment, boolean keepCurrentVisible) {
        prepare(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseUiFragment current = getUIFragment();
        // A layered push leaves the current screen attached under the new one. Otherwise the
        // current screen is detached, losing its view but keeping the instance for popTop.
        if (current != null && !keepCurrentVisible) {
            transaction.detach(current);
        }
        transaction.add(AppResources.ViewIds.ui_frame, fragment);
        commit(transaction);
        stack.add(fragment);
        showUIFragment();
    }

    /** Removes the top fragment and shows the one below it again. False when nothing is left to pop to. */
    private boolean popTop() {
        // Callers treat this false as the signal to hide the UI or to stop their pop loops.
        if (stack.size() <= 1) {
            return false;
        }
        BaseUiFragment top = stack.remove(stack.size() - 1);
        BaseUiFragment below = getUIFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction().remove(top);
        // Only a screen covered by a normal push was detached; one under a layered push is still
        // attached.
        if (below.isDetached()) {
            transaction.attach(below);
        }
        // The screen below takes over the UI's shown/hidden state (BaseUiFragment reads isHidden()).
        transaction = top.isHidden() ? transaction.hide(below) : transaction.show(below);
        commit(transaction);
        return true;
    }

    @Override
    public void addOnTopOfExistingFragment(BaseUiFragment fragment) {
        push(fragment, true);
    }

    @Override
    public void cancelHideUI() {
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void disableAutohide() {
        autohideEnabled = false;
        cancelHideUI();
    }

    @Override
    public void enableAutohide() {
        autohideEnabled = true;
        scheduleAutohideIfEnabled();
    }

    @Override
    public int getBackStackCount() {
        // Counts the screens above the first: menu plus details gives 1, and an empty list gives
        // 0.
        return Math.max(0, stack.size() - 1);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public BaseUiFragment getUIFragment() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @Override
    public void hideUIFragment() {
        // Clears any pending hide so a queued runnable cannot hide again, and INVISIBLE keeps the
        // frame's layout. Every hide, automatic or requested, logs a screen view through the
        // listener.
        cancelHideUI();
        View frame = activity.findViewById(AppResources.ViewIds.ui_frame);
        if (frame != null) {
            frame.setVisibility(View.INVISIBLE);
        }
        setCurrentHidden(true);
        uiActionListener.logScreenView();
    }

    @Override
    public void popUIFragment() {
        popUIFragment(false);
    }

    @Override
    public void popUIFragment(boolean requestHide) {
        // A failed pop means only the first screen is left, so the UI hides instead. After a real
        // pop, the timer restarts with the new top's delay and the frame's visibility is left as
        // it was.
        if (!popTop() || requestHide) {
            hideUIFragment();
        } else {
            scheduleAutohideIfEnabled();
        }
    }

    @Override
    public void popAndShowUIFragment() {
        // Shows the UI even when there was nothing to pop.
        popTop();
        showUIFragment();
    }

    @Override
    public void popToFirstFragment() {
        while (popTop()) {
            // pops until only the first fragment is left
        }
    }

    @Override
    public void popTillInstanceOf(Class<? extends Object> fragmentClass) {
        // The top is checked before each pop, so a matching top stays. If no screen matches,
        // popping stops at the first one; on an empty list, isInstance(null) is false and popTop
        // ends the loop.
        while (!fragmentClass.isInstance(getUIFragment()) && popTop()) {
            // pops until the class is on top or only the first fragment is left
        }
    }

    @Override
    public void popToFirstFragmentAndShowUI() {
        popToFirstFragment();
        showUIFragment();
    }

    @Override
    public void popToFirstFragmentAndHideUI() {
        popToFirstFragment();
        hideUIFragment();
    }

    @Override
    public void showDialogFragment(UiDialogFragment errorDialog) {
        // The dialog is not in the list, so pops and getBackStackCount ignore it. Every dialog
        // shown here shares the same tag.
        errorDialog.setUIFragmentInterface(this);
        errorDialog.show(fragmentManager, DIALOG_TAG);
    }

    @Override
    public void pushUIFragment(BaseUiFragment fragment) {
        push(fragment, false);
    }

    @Override
    public void pushUIFragment(BaseUiFragment fragment, boolean removeCurrent) {
        // The first screen is never removed this way. The pop reattaches the screen below and the
        // push then detaches it again, in two commits.
        if (removeCurrent && stack.size() > 1) {
            popTop();
        }
        push(fragment, false);
    }

    @Override
    public void pushUIFragmentImmediate(BaseUiFragment fragment) {
        // Transactions run at once (commitNow), so the pushed screen is current on return.
        push(fragment, false);
    }

    @Override
    public void replaceUIFragment(BaseUiFragment fragment) {
        prepare(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseUiFragment current = getUIFragment();
        // Unlike a pop, this can also replace the first screen. The screen below, if detached,
        // stays detached.
        if (current != null) {
            transaction.remove(current);
            stack.remove(stack.size() - 1);
        }
        transaction.add(AppResources.ViewIds.ui_frame, fragment);
        commit(transaction);
        stack.add(fragment);
        showUIFragment();
    }

    @Override
    public void scheduleAutohideIfEnabled() {
        // Cancelling first keeps at most one hide pending. A delay of 8 seconds posts 8000 ms, and
        // the long multiplication avoids int overflow. A delay of zero or less leaves the screen
        // up until it is hidden explicitly.
        cancelHideUI();
        BaseUiFragment current = getUIFragment();
        if (autohideEnabled && current != null && current.getAutoHideDelaySeconds() > 0) {
            handler.postDelayed(hideRunnable, current.getAutoHideDelaySeconds() * 1000L);
        }
    }

    @Override
    public void showUIFragment() {
        View frame = activity.findViewById(AppResources.ViewIds.ui_frame);
        if (frame != null) {
            frame.setVisibility(View.VISIBLE);
        }
        setCurrentHidden(false);
        scheduleAutohideIfEnabled();
    }

    /** Hides/shows the current screen with the UI, so its isHidden() and onHiddenChanged follow the UI. */
    private void setCurrentHidden(boolean hidden) {
        BaseUiFragment current = getUIFragment();
        // Fragments not yet added are skipped, and an unchanged flag makes no commit and no
        // duplicate onHiddenChanged.
        if (current != null && current.isAdded() && current.isHidden() != hidden) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            commit(hidden ? transaction.hide(current) : transaction.show(current));
        }
    }

    private LoadingFragment loadingFragment() {
        // Found by its container id. When it is absent or of another type, this returns null: the
        // show and hide calls below do nothing and isLoadingFragmentHidden reports true.
        Fragment fragment = fragmentManager.findFragmentById(AppResources.ViewIds.loading_fragment);
        return fragment instanceof LoadingFragment ? (LoadingFragment) fragment : null;
    }

    @Override
    public void hideLoadingFragment() {
        LoadingFragment loading = loadingFragment();
        if (loading != null) {
            loading.hide();
        }
    }

    @Override
    public boolean isLoadingFragmentHidden() {
        LoadingFragment loading = loadingFragment();
        return loading == null || loading.isLoadingHidden();
    }

    @Override
    public void showLoadingFragment(ContentData contentData) {
        LoadingFragment loading = loadingFragment();
        if (loading != null) {
            loading.show(contentData);
        }
    }

    @Override
    public void onActivityPaused() {
        // No hide fires while paused, and onResumeFragments posts a full delay again.
        cancelHideUI();
    }

    @Override
    public void onResumeFragments() {
        scheduleAutohideIfEnabled();
    }

    @Override
    public void pushSearchFragment(FlowAction flowAction) {
        // Voice search where the device has a speech recognizer, else the Quick Search variant without speech.
        BaseSearchFragment searchFragment = SpeechRecognizer.isRecognitionAvailable(activity)
                ? new VoiceSearchFragment() : new SearchFragment();
        searchFragment.setFlowAction(flowAction);
        pushUIFragment(searchFragment);
    }

    @Override
    public BaseUiFragment createDetailsFragment(ContentData contentData, Bundle arguments) {
        // A supplied Bundle is filled in place, so the caller's Bundle gains these keys.
        // contentData must be non-null.
        Bundle args = arguments != null ? arguments : new Bundle();
        args.putString(PlaybackArgumentKeys.ARGUMENT_REF_ID, contentData.getId());
        args.putString(PlaybackArgumentKeys.ARGUMENT_REF_TYPE, contentData.getRefType());
        args.putString(PlaybackArgumentKeys.ARGUMENT_SHARED_ID, contentData.getSharedId());
        // The content type is stored as its enum ordinal, so the reader must map it back using the
        // same enum order.
        args.putInt(PlaybackArgumentKeys.ARGUMENT_CONTENT_TYPE, contentData.getType().ordinal());
        MovieDetailsFragment details = new MovieDetailsFragment();
        details.setArguments(args);
        details.setContentData2(contentData);
        return details;
    }

    @Override
    public void pushDetails(ContentData content) {
        pushDetails(content, null);
    }

    @Override
    public void pushDetails(ContentData content, Bundle contentData) {
        // The second argument is the Bundle that createDetailsFragment fills and sets as the
        // details screen's arguments.
        pushUIFragment(createDetailsFragment(content, contentData));
    }
}
