/*
 * Checks what DetailsViewModel.loadMovieDetailInfo posts, by reading getMovieDetails().getValue()
 * right after the call. setUp swaps both the io scheduler and the main-thread scheduler for the
 * immediate one. The request and its result therefore run on the test thread, and the value is
 * there without waiting. tearDown resets the hooks and both plugin registries, so later tests get
 * the real schedulers.
 */
package app.tv.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.symerex.client.connect.core.util.DataRequestStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** TV movie details: the details request is gated on the network and reports failures. */
@RunWith(RobolectricTestRunner.class)
public class DetailsViewModelTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Reset comes before registerSchedulersHook, because the registry accepts a hook only
        // once.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers caches its main-thread scheduler, so it is reset to pick up the hook
        // just registered.
        AndroidSchedulers.reset();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    @Test
    public void withoutNetworkNoRequestIsMadeAndANetworkErrorIsPosted() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the view model.
        shadowOf(cm).setActiveNetworkInfo(null);
        DetailsViewModel viewModel = new DetailsViewModel(app);

        // The bundle is empty: with no network the posted result is a network error with no error
        // object, and no request is made.
        viewModel.loadMovieDetailInfo(new Bundle());

        DetailsViewModel.MovieDetailsResult result = viewModel.getMovieDetails().getValue();
        assertEquals(DataRequestStatus.NETWORK_ERROR, result.getStatus());
        assertNull(result.getError());
    }

    @Test
    public void aRequestWithoutRefTypeEndsInADataError() {
        DetailsViewModel viewModel = new DetailsViewModel(app);
        Bundle args = new Bundle();
        // Only refid is given; the missing ref type is what ends the request in a data error, with
        // an error object and no data.
        args.putString("refid", "movie-1");

        viewModel.loadMovieDetailInfo(args);

        DetailsViewModel.MovieDetailsResult result = viewModel.getMovieDetails().getValue();
        assertEquals(DataRequestStatus.DATA_ERROR, result.getStatus());
        assertNull(result.getData());
        assertNotNull(result.getError());
    }
}
