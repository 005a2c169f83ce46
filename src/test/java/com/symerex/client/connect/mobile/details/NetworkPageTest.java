package com.symerex.client.connect.mobile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.homeRow;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitForText;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import app.ui.presenter.ModuleViewHolderContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * On the phone: the home tab's "Networks" row; tapping a network opens its page (the
 * /details/network link), which shows the network screen's rows for that network.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPageTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void networkTileOnHomeOpensTheNetworksPage() throws Exception {
        MainActivity main = started.startAndSignIn();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        // The stand-in lists BKN, RSN, KDZ, CLF, DOC: the fourth is Cinema Life.
        RecyclerView items = homeRow(rows, "Networks");
        ModuleViewHolderContract network = (ModuleViewHolderContract) items.getChildViewHolder(items.getChildAt(3));
        (network.getDetailsNavigationView() != null ? network.getDetailsNavigationView() : network.getRootView()).performClick();
        Intent link = StartedAppOnBackend.next();
        System.out.println("Opens: " + link.getData());
        assertEquals(NetworkDetailsActivity.class.getName(), link.resolveActivity(main.getPackageManager()).getClassName());

        ActivityController<NetworkDetailsActivity> controller = Robolectric.buildActivity(NetworkDetailsActivity.class, link).setup();
        NetworkDetailsActivity page = controller.get();
        List<String> texts = waitForText(page.findViewById(R.id.recycler_view), "Movies");
        System.out.println("Network page: " + page.getTitle() + " " + texts);
        assertTrue(texts.contains("Movies"));
        assertEquals("Cinema Life", page.getTitle().toString());

        // Turning the phone rebuilds the page, and its rows come back.
        page = controller.recreate().get();
        assertTrue(waitForText(page.findViewById(R.id.recycler_view), "Movies").contains("Movies"));
    }
}
