/*
 * Helpers shared by the loader and network tests: an event recorder that serves as both ad context
 * and listener, builders for config items and container holders, a reset for the mock bid server
 * and the global switches, and a polling wait. The wait runs the Robolectric main looper between
 * checks, because the stub SDKs post their callbacks there. Without idling the looper, those posts
 * would never run during a test.
 */
package unnamed;

import static org.junit.Assert.fail;

import android.view.ViewGroup;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.ad.loader.config.GlobalConfigManager;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdContext;
import com.polestar.core.adcore.core.ErrorInfoAdListener;
import com.polestar.core.adcore.core.bean.ErrorInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import org.robolectric.shadows.ShadowLooper;

/** Shared pieces of the loader tests. */
final class TestSupport {

    /** Records every callback as a word. */
    static class Events implements AdContext, ErrorInfoAdListener {
        /**
         * Thread-safe because callbacks may add words from other threads while await reads the
         * list.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override public void onAdLoaded() { calls.add("loaded"); }
        @Override public void onAdFailed(String msg) { calls.add("failed:" + msg); }
        @Override public void onAdShowed() { calls.add("showed"); }
        @Override public void onAdShowFailed() { calls.add("showFailed"); }
        /**
         * The error code follows the colon, so await("showFailed") matches both overloads.
         */
        @Override public void onAdShowFailed(ErrorInfo info) { calls.add("showFailed:" + info.getCode()); }
        @Override public void onAdClicked() { calls.add("clicked"); }
        @Override public void onAdClosed() { calls.add("closed"); }
        @Override public void onVideoFinish() { calls.add("videoFinish"); }
        @Override public void onRewardFinish() { calls.add("rewardFinish"); }
        @Override public void onSkippedVideo() { calls.add("skipped"); }

        /** Waits until a callback starting with the given word arrives. */
        void await(String call) {
            // This is a prefix match against every word recorded so far. A word that arrived
            // earlier in the same test satisfies the wait at once, and await("failed:40003")
            // matches failed:40003-no fill.
            TestSupport.await(() -> calls.stream().anyMatch(c -> c.startsWith(call)));
        }
    }

    /**
     * Only source type, position id and bid type are set; every other field keeps the bean's
     * default.
     */
    static PositionConfigBean.PositionConfigItem item(String sourceType, String positionId, int bidType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setSourceType(sourceType);
        item.setPositionId(positionId);
        item.setBidType(bidType);
        return item;
    }

    static AdContainerHolder holder(ViewGroup container) {
        return new AdContainerHolder() {
            @Override public ViewGroup getContainer() { return container; }
            @Override public String getShowTag() { return "tag"; }
        };
    }

    /** Points the bid server at the mock server (an empty 200 once its queue is empty) and resets the switches. */
    static void reset(MockWebServer server) {
        if (server != null) {
            // QueueDispatcher blocks on an empty queue. Without the fail-fast response, a request
            // beyond the queued ones would wait forever for an answer.
            QueueDispatcher dispatcher = new QueueDispatcher();
            dispatcher.setFailFast(new MockResponse());
            server.setDispatcher(dispatcher);
        }
        // A null server skips the dispatcher and clears the bid URL.
        GlobalConfigManager.getInstance().setBidServerUrl(server == null ? null
                : "http://" + server.getHostName() + ":" + server.getPort());
        // These managers are singletons, so each switch is reset to a known value to keep one
        // test's settings from leaking into the next.
        GlobalConfigManager.getInstance().setBiddingMode(0);
        AdConfigManager.getInstance().setRequestAllowed(true);
        AdConfigManager.getInstance().setPriceFormatted(false);
        AdConfigManager.getInstance().setPrimeEnabled(false);
    }

    /** The paths of the next n requests the server gets. */
    static List<String> paths(MockWebServer server, int n) throws InterruptedException {
        List<String> paths = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Waits up to five seconds per request. A request that never comes leaves null in its
            // slot, so the list always holds n entries.
            okhttp3.mockwebserver.RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
            paths.add(request == null ? null : request.getPath());
        }
        return paths;
    }

    /** Runs the main looper until the condition holds, at most five seconds. */
    static void await(BooleanSupplier condition) {
        // The deadline uses wall-clock time. Idling comes before each check so that posted work
        // has run when the condition is read.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives worker threads, such as HTTP calls, time to progress
                // between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // fail throws, so reaching this line means the condition never held within five seconds.
        fail("condition not met in time");
    }
}
