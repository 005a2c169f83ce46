package com.symerex.client.connect.tv.search;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 28: the TV system search asks the provider; a path it does not serve is refused. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchContentProviderTest {

    @Test(expected = UnsupportedOperationException.class)
    public void unknownUriIsRefused() {
        GlobalSearchContentProvider provider = Robolectric.setupContentProvider(GlobalSearchContentProvider.class);
        provider.query(Uri.parse("content://com.buckeye.tv.platform/other"), null, null, new String[]{"news"}, null);
    }
}
