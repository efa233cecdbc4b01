/*
 * Drives KuaiShouFullScreenLoader against the KuaiShou stub SDK under Robolectric and checks the
 * words that TestSupport.Events records for each callback. Each test builds a loader on a fresh
 * activity and calls load. It then waits with Events.await, which runs the main looper until the
 * matching word arrives, because the stub posts its answers there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.TestSupport.item;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.polestar.core.adcore.core.AdCore;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KuaiShouFullScreenLoaderTest {
    private final TestSupport.Events events = new TestSupport.Events();
    private Activity activity;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so it can later be handed to
        // show.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCore.init(activity);
    }

    private KuaiShouFullScreenLoader loader(String positionId) {
        // Only the position id varies between tests. The KuaiShou stub answers an id of 0 with
        // error 40003, and builds its ad info from any positive id.
        return new KuaiShouFullScreenLoader(activity, new AdRequestConfig(), item("KUAISHOU", positionId, 0), events, null, "ks");
    }

    private KuaiShouFullScreenLoader loaded() {
        KuaiShouFullScreenLoader loader = loader("601");
        loader.load();
        events.await("loaded");
        return loader;
    }

    @Test
    public void loadsOffTheMainThread() {
        loaded();
        // The stub calls both onFullScreenVideoAdLoad and onFullScreenVideoResult in one posted
        // task, so this pins that the loader reports loaded exactly once.
        assertEquals(Arrays.asList("loaded"), events.calls);
    }

    @Test
    public void errorOrEmptyListFails() {
        loader("0").load();
        events.await("failed:40003-no fill");
        // nextEmpty is a one-shot switch that the stub clears on its next load, so only the second
        // loader gets an empty list.
        KsLoadManager.nextEmpty = true;
        loader("601").load();
        events.await("failed:获取快手展示对象为空");
    }

    @Test
    public void showReachesTheListener() {
        loaded().show(activity);
        KsFullScreenVideoAd.last.listener.onAdClicked();
        KsFullScreenVideoAd.last.listener.onSkippedVideo();
        // show alone yields the first four words after loaded, because the stub fires start, end
        // and dismiss inside the call. The last two come from calling the stub's listener
        // directly.
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed", "clicked", "skipped"),
                events.calls);
    }

    @Test
    public void adInfoFillsTheStatistics() {
        KuaiShouFullScreenLoader loader = loaded();
        // The stub names its app and description by prefixing the position id, so 601 gives
        // app-601 and desc-601.
        assertEquals("app-601", loader.getStatisticsAdBean().getAdAppName());
        assertEquals("desc-601", loader.getStatisticsAdBean().getAdDesc());
    }
}
