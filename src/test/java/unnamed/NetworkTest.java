/*
 * Exercises the HTTP layer against a MockWebServer: how HttpRequestManager delivers callbacks, and
 * how the two bid clients parse JSON and report failures. TestSupport.reset points the bid server
 * URL at the mock server and installs a fail-fast dispatcher. Results go into thread-safe lists
 * because callbacks may run on worker threads. Each test polls with TestSupport.await, which also
 * runs the main looper so that main-thread deliveries get through.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.polestar.core.base.net.ICommonRequestListener;
import com.polestar.core.csjcore.bidding.entry.S2SResultResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * As a rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public MockWebServer server = new MockWebServer();
    /**
     * CopyOnWriteArrayList lets callback threads add entries while the test thread polls the size,
     * with no locking.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset(server);
    }

    /** Records each outcome, and whether it came on the main thread. */
    private <T> ICommonRequestListener<T> recorder() {
        return new ICommonRequestListener<T>() {
            @Override
            public void onSuccess(T t) {
                results.add(t);
            }

            @Override
            public void onFail(String msg) {
                // Failures are stored as strings starting with fail:, which is how
                // httpAndParseFailuresReachOnFail tells them from parsed responses.
                results.add("fail:" + msg);
            }
        };
    }

    /**
     * Sends one request with request code 7. Success and failure record the code and whether the
     * callback ran on the main looper, while onFinish records only the word finish.
     */
    private void enqueue(String url, List<String> calls) {
        HttpRequestManager.getDefault().enqueueRequest(HttpRequestManager.newRequestBuilder().url(url).requestCode(7).build(),
                new ResponseCallback() {
                    @Override
                    public Object parseResponse(Response response, int requestCode) throws Exception {
                        // body().string() reads the whole body. Whatever this returns is the
                        // result onSuccess receives, so body becomes parsed body.
                        return "parsed " + response.body().string();
                    }

                    @Override
                    public void onSuccess(Object result, int requestCode) {
                        calls.add(result + " " + requestCode + " " + (Looper.myLooper() == Looper.getMainLooper()));
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int requestCode) {
                        calls.add("failure " + requestCode + " " + (Looper.myLooper() == Looper.getMainLooper()));
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        calls.add("finish");
                    }
                });
    }

    @Test
    public void requestManagerDeliversSuccessAndFailureOnTheMainThread() {
        List<String> calls = new CopyOnWriteArrayList<>();
        server.enqueue(new MockResponse().setBody("body"));
        enqueue(server.url("/ok").toString(), calls);
        // Success plus finish make two entries, so waiting for two keeps the second request from
        // starting early and fixes the order of the list.
        TestSupport.await(() -> calls.size() == 2);
        // A 500 response ends in onFailure, not in parse and onSuccess, and onFinish still
        // follows, as the expected list shows.
        server.enqueue(new MockResponse().setResponseCode(500));
        enqueue(server.url("/bad").toString(), calls);
        TestSupport.await(() -> calls.size() == 4);
        // The true in each entry means that callback ran on the main looper.
        assertEquals(List.of("parsed body 7 true", "finish", "failure 7 true", "finish"), calls);
    }

    @Test
    public void s2sBidIsParsed() {
        // Prices arrive as strings exactly as sent. The statusCode and desc fields are not
        // checked.
        server.enqueue(new MockResponse().setBody("{\"adm\":\"a\",\"price\":\"9\",\"winNoticeUrl\":[\"w\"],"
                + "\"lossNoticeUrl\":[\"l\"],\"statusCode\":\"0\",\"desc\":\"ok\"}"));
        // The reply comes from the mock server, because reset set the bid server URL to point at
        // it.
        BidManager.getInstance().requestS2SBid("t", 5, "p", recorder());
        TestSupport.await(() -> results.size() == 1);
        S2SResultResponse response = (S2SResultResponse) results.get(0);
        assertEquals("a", response.adm);
        assertEquals("9", response.price);
        assertEquals(List.of("w"), response.winNoticeUrl);
        assertEquals(List.of("l"), response.lossNoticeUrl);
    }

    @Test
    public void gdtBidIsParsed() {
        server.enqueue(new MockResponse().setBody("{\"requestId\":\"r\",\"seatBids\":[{\"bids\":"
                + "[{\"price\":\"250\",\"adToken\":\"tok\",\"extraData\":\"x\"}]}]}"));
        BidRequestManager.getInstance().requestBid("app", "p", "buyer", recorder());
        TestSupport.await(() -> results.size() == 1);
        // Seat bids nest a list of bids, and this takes the first bid of the first seat.
        BidPriceResponse.BidSeat.BidItem bid = ((BidPriceResponse) results.get(0)).seatBids.get(0).bids.get(0);
        assertEquals("250", bid.price);
        assertEquals("tok", bid.adToken);
    }

    @Test
    public void httpAndParseFailuresReachOnFail() {
        // Both requests are in flight at once, so either one may receive either response. The loop
        // below checks every result, so it does not depend on which request got the 500 and which
        // got the text.
        server.enqueue(new MockResponse().setResponseCode(500));
        BidManager.getInstance().requestS2SBid("t", 5, "p", recorder());
        server.enqueue(new MockResponse().setBody("not json"));
        BidRequestManager.getInstance().requestBid("app", "p", "buyer", recorder());
        TestSupport.await(() -> results.size() == 2);
        for (Object result : results) {
            // The null check comes first, so a null success value fails here with a clear message
            // instead of throwing in toString.
            assertNotNull(result);
            assertTrue(result.toString(), result.toString().startsWith("fail:"));
        }
    }
}
