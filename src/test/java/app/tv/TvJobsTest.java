package app.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.buckeye.tv.platform.R;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.AppResources;
import app.core.config.ConfigOverrides;
import app.dictionary.ClientDictionary;
import app.epg.window.FullGuideFragment;
import app.playback.StandbyFragment;
import app.tv.controller.TvControllerFragment;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.NavMenuFragment;
import app.tv.menu.UiFragmentInterface;
import app.tv.remote.KeyEventHandler;
import app.tv.remote.RemoteKeyHandler;
import stub.backend.BackendServer;

/**
 * The TV app started from its launcher against the backend stand-in, driven with the remote:
 * the Replay key opens catch-up beside the guide (job 18), the Home key goes back to the menu and
 * number keys pick a channel in the guide (job 22), the guide's DMA button switches between the
 * local and home lineup (job 17), and a long idle time brings up standby, which later closes the
 * app (job 23).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvJobsTest {
    private BackendServer backend;
    private TvActivity activity;
    private UiFragmentInterface host;

    @Before
    public void launch() throws Exception {
        backend = BackendServer.start(0);
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        activity = Robolectric.buildActivity(TvActivity.class).setup().get();
        TvControllerFragment controller = (TvControllerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.tv_controller_frame);
        java.lang.reflect.Field field = TvControllerFragment.class.getDeclaredField("uiFragmentHost");
        field.setAccessible(true);
        host = (UiFragmentInterface) field.get(controller);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void replayKeyOpensCatchupAndHomeKeyReturnsToTheMenu() throws Exception {
        press(KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD);
        BaseUiFragment guide = host.getUIFragment();
        assertTrue(guide instanceof FullGuideFragment);
        waitFor(() -> "Live/Catchup".equals(guide.getScreenName()));
        assertEquals("Live/Catchup", guide.getScreenName());

        press(KeyEvent.KEYCODE_MENU);
        assertTrue(host.getUIFragment() instanceof NavMenuFragment);
        assertEquals(0, host.getBackStackCount());
    }

    @Test
    public void numberKeysInTheGuideFindTheChannelOrSayItDoesNotExist() throws Exception {
        press(KeyEvent.KEYCODE_GUIDE);
        waitFor(() -> AppManager.getModels().getEpgDataLoader().getChannelByChannelNumber(102) != null);
        java.lang.reflect.Field field = BaseUiFragment.class.getDeclaredField("keyHandler");
        field.setAccessible(true);
        RemoteKeyHandler keys = (RemoteKeyHandler) ((KeyEventHandler) field.get(host.getUIFragment())).getActionHandler();

        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2}) {
            press(key);
        }
        assertEquals("102", ShadowToast.getTextOfLatestToast());
        // The number is taken 2.5 s after the last digit.
        waitFor(() -> keys.channelInput.isEmpty());
        assertEquals("", keys.channelInput);

        for (int key : new int[]{KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9}) {
            press(key);
        }
        waitFor(() -> keys.channelInput.isEmpty());
        assertEquals(ClientDictionary.getInstance().getString(AppResources.string.wrong_channel_number_entered),
                ShadowToast.getTextOfLatestToast());
        assertEquals("", keys.channelInput);
    }

    @Test
    public void dmaButtonSwitchesTheGuideBetweenLocalAndHomeLineup() throws Exception {
        press(KeyEvent.KEYCODE_GUIDE);
        View guide = host.getUIFragment().getView();
        EpgDmaManager dma = AppManager.getDependencyProvider().provideEpgDmaManager();
        ClientDictionary d = ClientDictionary.getInstance();
        TextView title = guide.findViewById(R.id.fullview_header_title);
        View dmaButton = guide.findViewById(R.id.button_dma);

        dmaButton.performClick();
        assertEquals(EpgDmaManager.EpgDmaMode.LocalLineUp, dma.getDmaMode());
        assertEquals(d.getString(AppResources.StringIds.local_lineup), title.getText().toString());
        dmaButton.performClick();
        assertEquals(EpgDmaManager.EpgDmaMode.HomeLineUp, dma.getDmaMode());
        assertEquals(d.getString(AppResources.StringIds.home_lineup), title.getText().toString());
    }

    @Test
    public void idleRemoteBringsUpStandbyWhichClosesTheApp() throws Exception {
        ConfigOverrides.set("app.standby_ui_timeout_sec", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
        assertTrue(host.getUIFragment() instanceof StandbyFragment);
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
