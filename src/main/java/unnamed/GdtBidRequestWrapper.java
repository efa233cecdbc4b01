/*
 * A BidRequest subclass that holds another BidRequest, set once in the constructor.
 */
package unnamed;

/** 广点通竞价请求包装 */
public class GdtBidRequestWrapper extends BidRequest {
    final BidRequest request;

    public GdtBidRequestWrapper(BidRequest request) {
        this.request = request;
    }
}
