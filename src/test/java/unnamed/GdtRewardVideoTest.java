/*
 * Robolectric tests for GdtRewardVideoLoader, with AdCore initialised with a GDTSource for app-1
 * and MockWebServer standing in for the bid, report and win notice urls. RewardVideoAD exposes
 * static fields that set the next eCPM and record the last ad's token, listener and win or loss
 * price. Bidding mode 1 on GlobalConfigManager turns on the server bid, which must come back
 * before the ad loads with the returned token; otherwise the ad loads at once and is priced from
 * its own eCPM. Helpers build loaders on a lazily created activity and wait for the loaded event.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.TestSupport.item;

import android.app.Activity;
import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.GlobalConfigManager;
import com.polestar.core.adcore.core.AdCore;
import com.polestar.core.adcore.core.AdListener;
import com.polestar.core.gdtcore.GDTSource;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GdtRewardVideoTest {
    @Rule
    public MockWebServer server = new MockWebServer();
    private final TestSupport.Events events = new TestSupport.Events();
    private Activity activity;

    /**
     * The activity is built on first use only, so the test that loads with the application context
     * never creates one.
     */
    private Activity activity() {
        if (activity == null) {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
        }
        return activity;
    }

    @Before
    public void setUp() {
        TestSupport.reset(server);
        // app-1 is the appId the server bid request must carry.
        AdCore.init(RuntimeEnvironment.getApplication(), new GDTSource("app-1"));
        // Every test starts from an ad eCPM of 1500 unless it sets its own.
        RewardVideoAD.nextEcpm = 1500;
    }

    private GdtRewardVideoLoader loader(Context context, int bidType, AdListener listener) {
        return new GdtRewardVideoLoader(context, new AdRequestConfig(), item("GDT", "801", bidType), listener, null, "gdt");
    }

    private GdtRewardVideoLoader loaded(int bidType) {
        GdtRewardVideoLoader loader = loader(activity(), bidType, events);
        loader.load();
        events.await("loaded");
        return loader;
    }

    @Test
    public void serverBidLoadsTheAdWithItsTokenAndPrice() throws Exception {
        GlobalConfigManager.getInstance().setBiddingMode(1);
        server.enqueue(new MockResponse().setBody("{\"requestId\":\"r1\",\"seatBids\":[{\"bids\":"
                + "[{\"price\":\"250\",\"adToken\":\"tok\",\"extraData\":\"x\"}]}]}"));
        // The bid price 250 becomes an eCPM of 2.5, and the bid's adToken "tok" reaches the ad as
        // its token.
        GdtRewardVideoLoader loader = loaded(5);
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("\"appId\":\"app-1\"") && body.contains("\"positionId\":\"801\"")
                && body.contains("\"buyerId\""));
        assertEquals("tok", RewardVideoAD.last.token);
        assertEquals(2.5, loader.getEcpm(), 0);
    }

    @Test
    public void serverBidWithoutBidOrWithErrorFails() {
        GlobalConfigManager.getInstance().setBiddingMode(1);
        // An errorCode fails the load with that code, 2001, and an HTTP 500 fails it with 504.
        server.enqueue(new MockResponse().setBody("{\"requestId\":\"r1\",\"errorCode\":\"2001\",\"seatBids\":[]}"));
        loader(activity(), 5, events).load();
        events.await("failed:2001");
        server.enqueue(new MockResponse().setResponseCode(500));
        loader(activity(), 5, events).load();
        events.await("failed:504");
    }

    @Test
    public void eachReportFillsTheUntouchedReportUrl() {
        GlobalConfigManager.getInstance().setBiddingMode(1);
        PositionConfigBean.PositionConfigItem item = item("GDT", "801", 5);
        item.setReportUrl(server.url("/report").toString());
        GdtRewardVideoLoader loader = new GdtRewardVideoLoader(activity(), new AdRequestConfig(), item, events, null, "gdt");
        // Logs are cleared so only the two reports below are counted; identical messages show that
        // the second report starts from the unchanged report url rather than from one the first
        // call filled in.
        ShadowLog.clear();
        loader.reportEvent("t", 0, 4);
        loader.reportEvent("t", 0, 4);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(loader.getLogTag());
        assertEquals(2, logs.size());
        assertEquals(logs.get(0).msg, logs.get(1).msg);
    }

    @Test
    public void withoutServerBiddingTheAdsOwnPriceIsTheEcpm() {
        // With no server bidding the ad's own eCPM is divided by 100, 1500 giving 15.0 and 900
        // giving 9.0, for bidding and non-bidding items alike, and no request reaches the server.
        assertEquals(15.0, loaded(5).getEcpm(), 0);
        RewardVideoAD.nextEcpm = 900;
        assertEquals(9.0, loaded(0).getEcpm(), 0);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void applyPriceBranches() {
        GdtRewardVideoLoader loader = loader(activity(), 5, events);
        // The eCPM stays 0 for a negative price, for any price once server bidding is on, and for
        // a non-bidding item whose level is not a number.
        loader.applyPrice(-1, "3");
        assertEquals(0, loader.getEcpm(), 0);
        GlobalConfigManager.getInstance().setBiddingMode(1);
        loader = loader(activity(), 5, events);
        loader.applyPrice(700, "7");
        assertEquals(0, loader.getEcpm(), 0);
        loader = loader(activity(), 0, events);
        loader.applyPrice(700, "not a price");
        assertEquals(0, loader.getEcpm(), 0);
    }

    @Test
    public void showReachesTheListener() {
        // show runs the ad's callbacks through to closed; the click is fired by hand afterwards,
        // so clicked comes last.
        loaded(0).show(activity());
        RewardVideoAD.last.listener.onADClick();
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed", "clicked"), events.calls);
    }

    @Test
    public void showWithoutAdGivesEachListenerKindItsFailure() {
        // With nothing loaded, the events listener records the failure with code -1, while a plain
        // AdListener gets onAdShowFailed without a code.
        loader(activity(), 0, events).show(activity());
        List<String> plain = new ArrayList<>();
        loader(activity(), 0, new AdListener() {
            @Override
            public void onAdShowFailed() {
                plain.add("showFailed");
            }
        }).show(activity());
        assertEquals(Arrays.asList("showFailed:-1"), events.calls);
        assertEquals(Arrays.asList("showFailed"), plain);
    }

    @Test
    public void clientBiddingTellsTheAdItsWinOrLoss() {
        // With bidType 3 the winning ad is sent its own 1500 as the win price, a losing ad is sent
        // the winner's 1500 as the loss price, and with no winner the loss price is 0.
        GdtRewardVideoLoader loader = loaded(3);
        loader.onBiddingFinished(loader);
        assertEquals(1500, RewardVideoAD.last.winPrice);
        GdtRewardVideoLoader other = loaded(3);
        other.onBiddingFinished(loader);
        assertEquals(1500, RewardVideoAD.last.lossPrice);
        other = loaded(3);
        other.onBiddingFinished(null);
        assertEquals(0, RewardVideoAD.last.lossPrice);
    }

    @Test
    public void serverBiddingSendsTheWinNotice() throws Exception {
        GlobalConfigManager.getInstance().setBiddingMode(1);
        // A bid priced 0 still loads, and winning then hits the win url after the /gdt bid
        // request.
        server.enqueue(new MockResponse().setBody("{\"seatBids\":[{\"bids\":[{\"price\":\"0\",\"adToken\":\"t\"}]}]}"));
        PositionConfigBean.PositionConfigItem item = item("GDT", "801", 5);
        item.setWinNoticeUrl(server.url("/win").toString());
        GdtRewardVideoLoader loader = new GdtRewardVideoLoader(activity(), new AdRequestConfig(), item, events, null, "gdt");
        loader.load();
        events.await("loaded");
        loader.onBiddingFinished(loader);
        assertEquals(Arrays.asList("/gdt", "/win"), TestSupport.paths(server, 2));
    }

    @Test
    public void loadWithoutActivityFails() {
        // The failure is reported during load itself, since no await precedes the check, and it is
        // the only event.
        loader(RuntimeEnvironment.getApplication(), 0, events).load();
        assertEquals(Arrays.asList("failed:activity not ready"), events.calls);
    }
}
