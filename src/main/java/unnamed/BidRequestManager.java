/*
 * Singleton entry point for a server bid. requestBid puts appId, positionId and buyerId into one
 * JSON object and posts it to the "/gdt" path through BidManager, which hands the reply, typed as
 * BidPriceResponse, to the given listener.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.polestar.core.base.net.ICommonRequestListener;

/** 广点通服务端竞价 */
public class BidRequestManager {
    private static final BidRequestManager INSTANCE = new BidRequestManager();

    public static BidRequestManager getInstance() {
        return INSTANCE;
    }

    /** 请求广点通竞价 */
    public void requestBid(String appId, String positionId, String buyerId, ICommonRequestListener<BidPriceResponse> listener) {
        BidManager.post("/gdt", new JSONObject().fluentPut("appId", appId).fluentPut("positionId", positionId)
                .fluentPut("buyerId", buyerId), BidPriceResponse.class, listener);
    }
}
