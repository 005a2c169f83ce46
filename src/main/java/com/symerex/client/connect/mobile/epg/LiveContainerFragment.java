/*
 * Wraps LiveFragment in a FrameLayout built in code, and finds it again by tag in the child
 * fragment manager. Each forwarded call looks the child up fresh instead of keeping it in a field.
 * Screen name, refresh and data reload calls go to the child when it exists and are dropped
 * otherwise. The container also registers itself as the child's DMA listener, so a DMA event from
 * the child comes back to it as updateDmaChannels.
 */
package com.symerex.client.connect.mobile.epg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.buckeye.tv.platform.R;

import app.ui.core.BaseSectionFragment;

/**
 * The Live tab of the phone/tablet home screen: hosts the channel guide list (LiveFragment, a
 * grid on tablets) and passes the tab calls of the main activity on to it.
 */
public class LiveContainerFragment extends BaseSectionFragment implements LiveFragment.DmaUpdateListener {

    /**
     * The same tag is used to add the child and to look it up, so the two must match.
     */
    static final String LIVE_FRAGMENT_TAG = "LIVE_FRAGMENT_TAG";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The id lets the child transaction target this frame, since no layout file defines it.
        frame.setId(R.id.live_container_frame);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveFragment liveFragment = getLiveFragment();
        // A child restored after recreation is reused; a new one is added only when none is found,
        // which avoids stacking duplicates.
        if (liveFragment == null) {
            liveFragment = new LiveFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.live_container_frame, liveFragment, LIVE_FRAGMENT_TAG)
                    .commitNow();
        }
        // The listener is set on both a new child and a restored one.
        liveFragment.setEventListener(this);
    }

    @Nullable
    public LiveFragment getLiveFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(LIVE_FRAGMENT_TAG);
        // Returns null when nothing is found under the tag or when that fragment is not a
        // LiveFragment.
        return fragment instanceof LiveFragment ? (LiveFragment) fragment : null;
    }

    @Override
    public void onDmaUpdateRefreshUI() {
        // The child raised this event, and it is handed back to the same child to reload its
        // channels.
        LiveFragment liveFragment = getLiveFragment();
        if (liveFragment != null) {
            liveFragment.updateDmaChannels();
        }
    }

    @Override
    public String getScreenName() {
        LiveFragment liveFragment = getLiveFragment();
        // Falls back to "Home/Live" while no child exists, for example before the view is created.
        return liveFragment != null ? liveFragment.getScreenName() : "Home/Live";
    }

    @Override
    public void refreshUI(String action) {
        LiveFragment liveFragment = getLiveFragment();
        if (liveFragment != null) {
            liveFragment.refreshUI(action);
        }
    }

    @Override
    public void refreshData() {
        LiveFragment liveFragment = getLiveFragment();
        if (liveFragment != null) {
            liveFragment.refreshData();
        }
    }
}
