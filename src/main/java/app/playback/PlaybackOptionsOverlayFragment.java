/*
 * Overlay that hosts a PlaybackOptionsFragment as a child fragment and passes it the content, the
 * start-over model and its own UI callbacks. setData and enablePlaybackOptionsForStartOver only
 * store values, which reach the child in onViewCreated, so both must be called before the view is
 * created. A refresh request closes the overlay.
 */
package app.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.AppResources;
import app.tv.menu.BaseUiFragment;

public class PlaybackOptionsOverlayFragment extends BaseUiFragment
{
    private static final String OVERLAY_TAG = "PlaybackOptionsOverlayTag";

    private PlaybackOptionsFragment optionsFragment;
    private ContentData contentData;
    private StartOverPlaybackOptionModel startOverModel;

    public void enablePlaybackOptionsForStartOver(StartOverPlaybackOptionModel startOverModel)
    {
        this.startOverModel = startOverModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        screenViewLogged = true;

        return inflater.inflate(AppResources.LayoutIds.playback_options_overlay_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        FragmentManager fragmentManager = getChildFragmentManager();

        // Looking the child up by tag keeps a restored child from being replaced by a duplicate;
        // in that case optionsFragment stays null.
        Fragment existing = fragmentManager.findFragmentByTag(OVERLAY_TAG);

        if (existing == null)
        {
            optionsFragment = new PlaybackOptionsFragment();
            optionsFragment.setUIFragmentInterface(uiFragmentInterface);
            optionsFragment.setUIActionListener(uiActionListener);
            optionsFragment.enablePlaybackOptionsForStartOver(startOverModel);
            optionsFragment.setData(contentData);

            fragmentManager.beginTransaction()
                .replace(AppResources.ViewIds.playback_options_fragment_container, optionsFragment, OVERLAY_TAG)
                .commit();
        }
    }

    @Override
    public void onRefreshRequested()
    {
        // The overlay is popped only when this instance created the child itself.
        if (optionsFragment != null)
        {
            uiFragmentInterface.popUIFragment();
        }
    }

    public void setData(ContentData contentData)
    {
        this.contentData = contentData;
    }

    @Override
    public String getScreenName()
    {
        return "Playback Options Overlay";
    }
}
