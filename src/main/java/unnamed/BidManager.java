/*
 * Sends server-to-server bid requests as JSON POSTs to the configured bid server and returns
 * parsed results through ICommonRequestListener. requestS2SBid builds the body from the token, bid
 * type and position id. post joins the base URL with the path, enqueues the request and parses the
 * body into the requested class. It then hands either the object or the failure message to the
 * listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.polestar.core.adcore.ad.loader.config.GlobalConfigManager;
import com.polestar.core.base.net.ICommonRequestListener;
import com.polestar.core.csjcore.bidding.entry.S2SResultResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** 穿山甲 S2S 竞价 */
public class BidManager {
    private static final BidManager INSTANCE = new BidManager();

    public static BidManager getInstance() {
        return INSTANCE;
    }

    /** 请求 S2S 竞价 */
    public void requestS2SBid(String token, int bidType, String positionId, ICommonRequestListener<S2SResultResponse> listener) {
        post("/s2s", new JSONObject().fluentPut("token", token).fluentPut("bidType", bidType)
                .fluentPut("positionId", positionId), S2SResultResponse.class, listener);
    }

    /** POST JSON 到竞价服务，解析并回调 */
    static <T> void post(String path, Object body, Class<T> type, ICommonRequestListener<T> listener) {
        // The base address is read on every call, so a change in GlobalConfigManager affects only
        // later requests.
        HttpRequestManager.getDefault().enqueueRequest(HttpRequestManager.newRequestBuilder()
                .url(GlobalConfigManager.getInstance().getBidServerUrl() + path)
                .post(JSON.toJSONString(body)).build(), new ResponseCallback() {
            @Override
            public Object parseResponse(Response response, int requestCode) throws Exception {
                T result = JSON.parseObject(response.body().string(), type);
                // An empty body parses to null and becomes an IOException instead of being
                // delivered as a null result.
                if (result == null) {
                    throw new IOException("empty response");
                }
                return result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result, int requestCode) {
                listener.onSuccess((T) result);
            }

            @Override
            public void onFailure(Call call, Exception e, int requestCode) {
                // The listener gets only the exception message, which may be null.
                listener.onFail(e.getMessage());
            }
        });
    }
}
