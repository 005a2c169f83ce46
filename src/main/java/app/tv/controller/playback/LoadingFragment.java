/*
 * Keeps the wanted visibility and title in fields, so show and hide work before and after the view
 * exists. onCreateView applies the stored state, and show and hide also update a live view
 * directly.
 */
package app.tv.controller.playback;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Covers the background playback while content loads: a spinner and the title of the content
 * being loaded. The TV UI host shows it with the content and hides it when playback is ready.
 */
public class LoadingFragment extends Fragment {

    private TextView titleView;
    /**
     * Starts hidden, so a view created before any show() call is GONE.
     */
    private boolean loadingHidden = true;
    /**
     * Title from the last show(), replayed into each newly created title view.
     */
    private String pendingTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar spinner = new ProgressBar(inflater.getContext());
        root.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleView = new TextView(inflater.getContext());
        root.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        titleView.setText(pendingTitle);
        // Applies any show or hide that came before the view was created.
        root.setVisibility(loadingHidden ? View.GONE : View.VISIBLE);
        return root;
    }

    public void show(@Nullable ContentData contentData) {
        loadingHidden = false;
        // A null content clears the title instead of keeping the previous one.
        pendingTitle = contentData != null ? contentData.getTitle() : null;
        // titleView is null until onCreateView runs, and the stored title covers that case.
        if (titleView != null) {
            titleView.setText(pendingTitle);
        }
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        loadingHidden = true;
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    /**
     * Reports the requested state, which holds even while no view exists.
     */
    public boolean isLoadingHidden() {
        return loadingHidden;
    }
}
