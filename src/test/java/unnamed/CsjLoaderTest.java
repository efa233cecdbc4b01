/*
 * Robolectric tests for the CSJ full-screen video loaders, PangleFullScreenVideoSource and
 * TikTokFullScreenLoader, with MockWebServer standing in for the bid server and the tracking and
 * notice urls. setUp resets shared state with the server, and the tests expect every bid and
 * notice request to arrive there. loadWithBid queues a bid reply with adm, price 12000 and win and
 * loss urls pointing back at the server, loads a bidType 5 item and waits for loaded. Shared
 * switches on AdConfigManager decide whether the bid request is made, whether the price is
 * formatted and whether prime rit is used.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.TestSupport.item;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.polestar.core.adcore.ad.controller.VideoPlayController;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.core.AdCore;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CsjLoaderTest {
    /**
     * As a JUnit rule the server starts before each test and shuts down after it, so queued
     * replies never carry over between tests.
     */
    @Rule
    public MockWebServer server = new MockWebServer();
    private final TestSupport.Events events = new TestSupport.Events();
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.reset(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCore.init(activity);
    }

    private PangleFullScreenVideoSource pangle(PositionConfigBean.PositionConfigItem item) {
        return new PangleFullScreenVideoSource(activity, new AdRequestConfig(), item, events, null, "csj");
    }

    private void enqueueBid(String body) {
        // Queued replies answer requests in order, one each.
        server.enqueue(new MockResponse().setBody(body));
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private PangleFullScreenVideoSource loadWithBid() {
        // The win and loss urls point back at the server so the notices can be checked as recorded
        // requests.
        enqueueBid("{\"adm\":\"adm-1\",\"price\":\"12000\",\"winNoticeUrl\":[\"" + url("/win")
                + "\"],\"lossNoticeUrl\":[\"" + url("/loss") + "\"]}");
        PangleFullScreenVideoSource loader = pangle(item("CSJ", "901", 5));
        loader.load();
        events.await("loaded");
        return loader;
    }

    @Test
    public void bidsThenLoadsTheAdmWithThePriceWrittenIn() throws Exception {
        PangleFullScreenVideoSource loader = loadWithBid();
        // The bid is the first request: posted to /s2s with the position id and a token of the
        // form token-901.
        RecordedRequest bid = server.takeRequest();
        assertEquals("/s2s", bid.getPath());
        String body = bid.getBody().readUtf8();
        assertTrue(body, body.contains("\"positionId\":\"901\"") && body.contains("\"token\":\"token-901\""));
        // The eCPM is the bid price, 12000, while the adm given to the slot is rewritten to
        // contain 0.12 instead of being passed on as adm-1.
        assertEquals(12000, loader.getEcpm(), 0);
        assertNotEquals("adm-1", loader.bidResponse);
        assertTrue(loader.bidResponse.contains("0.12"));
        assertEquals(loader.bidResponse, TTFullScreenVideoAd.last.slot.getBidAdm());
    }

    @Test
    public void formattedPriceKeepsTheAdm() {
        // With formatted prices on, the adm reaches the slot unchanged and the eCPM is still
        // 12000.
        AdConfigManager.getInstance().setPriceFormatted(true);
        PangleFullScreenVideoSource loader = loadWithBid();
        assertEquals("adm-1", TTFullScreenVideoAd.last.slot.getBidAdm());
        assertEquals(12000, loader.getEcpm(), 0);
    }

    @Test
    public void bidFailuresEndTheLoad() {
        // An HTTP 500 fails the load with 504, and a reply with a status code fails with that code
        // followed directly by the description, "40001no ad"; loaded never fires in either case.
        server.enqueue(new MockResponse().setResponseCode(500));
        pangle(item("CSJ", "901", 5)).load();
        events.await("failed:504");
        enqueueBid("{\"statusCode\":\"40001\",\"desc\":\"no ad\"}");
        pangle(item("CSJ", "902", 5)).load();
        events.await("failed:40001no ad");
        assertTrue(events.calls.toString(), !events.calls.contains("loaded"));
    }

    @Test
    public void loadsWithoutTheBidWhenRequestsAreNotAllowed() {
        // With requests not allowed the loader skips the bid, sends nothing to the server and
        // loads with no adm on the slot.
        AdConfigManager.getInstance().setRequestAllowed(false);
        pangle(item("CSJ", "901", 5)).load();
        events.await("loaded");
        assertEquals(0, server.getRequestCount());
        assertNull(TTFullScreenVideoAd.last.slot.getBidAdm());
    }

    @Test
    public void noFillEndsInFailure() {
        AdConfigManager.getInstance().setRequestAllowed(false);
        // An empty position id fails the load with 20001 even when no bid is made.
        pangle(item("CSJ", "", 5)).load();
        events.await("failed:20001");
    }

    @Test
    public void showReachesTheListenerAndCountsThePlay() {
        AdConfigManager.getInstance().setRequestAllowed(false);
        // TikTokFullScreenLoader loads without a bid here; show must fire showed, videoFinish,
        // rewardFinish and closed, and the bar click and skip fired by hand afterwards add clicked
        // and skipped.
        TikTokFullScreenLoader loader = new TikTokFullScreenLoader(activity, new AdRequestConfig(),
                item("CSJ", "903", 5), events, null, "tiktok");
        loader.load();
        events.await("loaded");
        // The play counts live in a shared controller, so they are read before show and each must
        // rise by exactly one.
        VideoPlayController controller = VideoPlayController.getInstance(activity);
        int shows = controller.getShowCount();
        int completes = controller.getCompleteCount();
        loader.show(activity);
        TTFullScreenVideoAd.last.listener.onAdVideoBarClick();
        TTFullScreenVideoAd.last.listener.onSkippedVideo();
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed", "clicked", "skipped"),
                events.calls);
        assertEquals(shows + 1, controller.getShowCount());
        assertEquals(completes + 1, controller.getCompleteCount());
    }

    @Test
    public void reportsImpressionClickAndBiddingNotices() throws Exception {
        PositionConfigBean.PositionConfigItem item = item("CSJ", "901", 5);
        // Impression and click trackers are JSON arrays of urls on the item.
        item.setExtraUrls("[\"" + url("/imp") + "\"]");
        item.setClickTrackers("[\"" + url("/click") + "\"]");
        enqueueBid("{\"adm\":\"adm-1\",\"price\":\"12000\",\"winNoticeUrl\":[\"" + url("/win")
                + "\"],\"lossNoticeUrl\":[\"" + url("/loss") + "\"]}");
        PangleFullScreenVideoSource loader = pangle(item);
        loader.load();
        events.await("loaded");
        assertEquals("/s2s", server.takeRequest().getPath());
        loader.show(activity);
        // show uses the GAME_GIFT_BONUS scene and hits the impression url once; the bar click then
        // hits the click url once.
        assertEquals(TTAdConstant.RitScenes.GAME_GIFT_BONUS, TTFullScreenVideoAd.last.shownScene);
        assertEquals(Arrays.asList("/imp"), TestSupport.paths(server, 1));
        TTFullScreenVideoAd.last.listener.onAdVideoBarClick();
        assertEquals(Arrays.asList("/click"), TestSupport.paths(server, 1));
        // Finishing bidding with itself as winner hits the win url; with another loader as winner
        // it hits the loss url.
        loader.onBiddingFinished(loader);
        assertEquals(Arrays.asList("/win"), TestSupport.paths(server, 1));
        loader.onBiddingFinished(pangle(item("CSJ", "904", 5)));
        assertEquals(Arrays.asList("/loss"), TestSupport.paths(server, 1));
    }

    @Test
    public void slotCarriesPrimeRitAndSplashContainerSize() {
        PositionConfigBean.PositionConfigItem item = item("CSJ", "901", 5);
        item.setPrimeRit("rit-1");
        item.setAdloadSeq(3);
        item.setAdType(1);
        FrameLayout container = new FrameLayout(activity);
        // layout gives the container a real size without a window, so the slot can read 300 by 200
        // from it.
        container.layout(0, 0, 300, 200);
        TikTokFullScreenLoader loader = new TikTokFullScreenLoader(activity, new AdRequestConfig(), item, events,
                TestSupport.holder(container), "tiktok");
        // The prime rit stays null until prime is enabled; then the slot carries the item's rit,
        // its load sequence of 3 and, with adType 1, the container's size as the accepted image
        // size.
        assertNull(loader.buildAdSlot().getPrimeRit());
        AdConfigManager.getInstance().setPrimeEnabled(true);
        AdSlot slot = loader.buildAdSlot();
        assertEquals("rit-1", slot.getPrimeRit());
        assertEquals(3, slot.getAdloadSeq());
        assertEquals(300, slot.getImgAcceptedWidth());
        assertEquals(200, slot.getImgAcceptedHeight());
    }
}
