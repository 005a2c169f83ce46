/*
 * Builds a network page from the intent's data URI. The last path segment is the network id, and
 * query parameters give the first title and a screen configuration; both go to
 * FeaturedNetworkFragment as arguments. The fragment reports the loaded network through a
 * SingleSubscriber, which replaces the title on success or logs the failure.
 */
package com.symerex.client.connect.mobile.details;

import android.net.Uri;
import android.os.Bundle;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.FeaturedNetworkFragment;

import app.logging.AppLogger;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;
import rx.SingleSubscriber;

/**
 * A network's page on the phone (link /details/network/{id}, which a network tile opens through
 * DeepLinks.getDetailsPath): FeaturedNetworkFragment's rows for the network, titled with the
 * link's itemDisplayName until the network's own details arrive.
 */
public class NetworkDetailsActivity extends DrawerBaseActivity {

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        // No auth-error callback is supplied by this screen.
        return null;
    }

    /**
     * Refresh requests have no effect on this screen.
     */
    @Override
    public void refreshUI(String refreshType) {
    }

    @Override
    public String getScreenName() {
        // The name is the same for every network; the id is not appended.
        return "DetailPage/Network/";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_details);
        initToolbar();
        // The activity needs a data URI; the query parameter reads below use it directly.
        Uri link = getIntent().getData();
        // Without itemDisplayName the title stays null until the network's details arrive.
        setTitle(link.getQueryParameter("itemDisplayName"));

        // Added only on first creation; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // For example, /details/network/42?itemDisplayName=News passes "42" here and shows
            // "News" as the title.
            args.putString("network", link.getLastPathSegment());
            args.putString("child_screen_config", link.getQueryParameter("screenConfiguration"));
            // On success the network's own title replaces the title taken from the link.
            FeaturedNetworkFragment page = new FeaturedNetworkFragment(new SingleSubscriber<ContentData>() {
                @Override
                public void onSuccess(ContentData network) {
                    setTitle(network.getTitle());
                }

                @Override
                public void onError(Throwable error) {
                    AppLogger.getLog().e("NetworkDetailsActivity", "Network details failed: {}", error.getMessage());
                }
            });
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.network_details_container, page).commit();
        }
    }
}
