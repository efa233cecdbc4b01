package unnamed;

/** 竞价请求 */
public class BidRequest {
}
