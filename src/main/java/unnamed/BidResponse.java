package unnamed;

/** 竞价响应 */
public class BidResponse {
}
