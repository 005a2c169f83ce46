/*
 * Gives code that fills a large content cell access to that cell's views: the wallpaper, three
 * text lines and the network branding, without the code having to know the layout.
 */
package app.badge.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A large content cell (carousel page): wallpaper image, three text lines and the network's logo
 * and name.
 */
public interface ContentCellView {

    View getItemParent();

    ImageView getWallPaperImageView();

    TextView getPrimaryTextView();

    TextView getSecondaryTextView();

    TextView getTertiaryTextView();

    ImageView getNetworkImageView();

    TextView getNetworkTitleView();
}
