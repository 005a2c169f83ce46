package com.symerex.client.connect.mobile.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.DeepLinks;

/** A movie's details link (what its tile opens) shows MovieDetailsActivity with the movie. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsDeepLinkTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void movieLinkShowsTheMovieAndTitlesLikeIt() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The link a movie tile opens (a movie with a shared ref id is opened by it).
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getMovieDetails("sr-mv-lantern", "shared_ref"))).setPackage(app.getPackageName());
        assertEquals(MovieDetailsActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class, link).setup().get();
        RecyclerView page = details.findViewById(R.id.details_recycler_view);
        for (int i = 0; i < 200 && page.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The info card, then "You might like" (the related titles).
        assertEquals(2, page.getAdapter().getItemCount());
        page.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TextView title = page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.movie_title);
        assertEquals("The Last Lantern", title.getText().toString());
    }
}
