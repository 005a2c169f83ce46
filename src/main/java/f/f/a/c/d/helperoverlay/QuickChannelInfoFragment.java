/*
 * Hint fragment for the helper overlay. Its view is a single centred TextView holding the quick
 * channel text, built in code without a layout file.
 */
package f.f.a.c.d.helperoverlay;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.buckeye.tv.platform.R;

/**
 * The one-time hint shown when live playback first starts: the channel up/down keys change the
 * channel without opening the guide.
 */
public class QuickChannelInfoFragment extends HelperOverlayFragment {

    @Override
    public String getScreenName() {
        // Fixed name used as this overlay's screen name.
        return "QuickChannelInfo";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the inflater's context; container is not used, and the view is not attached here.
        TextView hint = new TextView(inflater.getContext());
        hint.setGravity(Gravity.CENTER);
        hint.setText(R.string.tv_quick_channel_info);
        return hint;
    }
}
