/*
 * A BidResponse subclass that holds another BidResponse, set once in the constructor.
 */
package unnamed;

/** 广点通竞价响应包装 */
public class GdtBidResponseWrapper extends BidResponse {
    final BidResponse response;

    public GdtBidResponseWrapper(BidResponse response) {
        this.response = response;
    }
}
