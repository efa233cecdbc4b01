/*
 * Robolectric tests for BaiduNativeLoader, with the Baidu SDK classes exposing static fields that
 * steer the next call (nextStyleType, nextFail, nextEmpty) and record the last response. setUp
 * resets shared state, builds an activity and container and makes style 28 the default. Events
 * collects listener calls in order, and await blocks until a named event arrives, so each test can
 * act only after loading has finished.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.TestSupport.item;

import android.app.Activity;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdCore;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaiduNativeLoaderTest {
    private final TestSupport.Events events = new TestSupport.Events();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        TestSupport.reset(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCore.init(activity);
        container = new FrameLayout(activity);
        // Style 28 yields an image-text ad; the video test switches to 37 before loading.
        BaiduNativeManager.nextStyleType = 28;
    }

    private BaiduNativeLoader loader(String positionId, int bidType, AdContainerHolder holder) {
        return new BaiduNativeLoader(activity, new AdRequestConfig(), item("BAIDU", positionId, bidType), events, holder, "baidu");
    }

    private BaiduNativeLoader loaded(int bidType) {
        BaiduNativeLoader loader = loader("701", bidType, TestSupport.holder(container));
        loader.load();
        events.await("loaded");
        return loader;
    }

    @Test
    public void loadsAnImageTextAdWithItsEcpmWhenBidding() {
        // A bidding item, bidType 1, takes the ad's eCPM of 12.0; a non-bidding item, bidType 0,
        // keeps 0.
        BaiduNativeLoader loader = loaded(1);
        assertEquals(ImageTextNativeAd.class, loader.showContainer.getClass());
        assertEquals(12.0, loader.getEcpm(), 0);
        assertEquals(0, loaded(0).getEcpm(), 0);
    }

    @Test
    public void styleThirtySevenIsAPreloadedVideoAd() {
        BaiduNativeManager.nextStyleType = 37;
        // Style 37 yields a VideoNativeAd, and the response's video is preloaded during the load.
        assertEquals(VideoNativeAd.class, loaded(0).showContainer.getClass());
        assertTrue(XAdNativeResponse.last.videoPreloaded);
    }

    @Test
    public void noAdFailureAndEmptyListFail() {
        // An empty position id fails as no fill with 3040, an SDK failure fails with 3001 and its
        // message, and an empty list fails with its own message; each case uses a fresh loader
        // with no holder.
        loader("", 0, null).load();
        events.await("failed:3040-no fill");
        BaiduNativeManager.nextFail = "broken";
        loader("701", 0, null).load();
        events.await("failed:3001-broken");
        BaiduNativeManager.nextEmpty = true;
        loader("701", 0, null).load();
        events.await("failed:百度信息流返回数据为空");
    }

    @Test
    public void showPutsTheAdInTheContainerAndReportsTheWin() {
        // Showing adds exactly one child view, and clicking it produces the click event; for this
        // 12.0 eCPM ad the win is reported to the response as "1200".
        loaded(1).show(activity);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), events.calls);
        assertEquals("1200", XAdNativeResponse.last.bidSuccessEcpm);
    }

    @Test
    public void showWithoutContainerFails() {
        // A null holder gives no container, so show reports showFailed right after loaded.
        BaiduNativeLoader loader = loader("701", 0, null);
        loader.load();
        events.await("loaded");
        loader.show(activity);
        assertEquals(Arrays.asList("loaded", "showFailed"), events.calls);
    }

    @Test
    public void lostBidTellsTheResponse() {
        BaiduNativeLoader loader = loaded(1);
        // Finishing bidding with another loader as winner makes this loader record a fail reason
        // on its response.
        loader.onBiddingFinished(loader("702", 1, null));
        assertNotNull(XAdNativeResponse.last.bidFailReason);
    }
}
