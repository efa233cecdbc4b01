/*
 * Plain data holder for a server bid result: a request id, an error code and a list of seats,
 * whose bid items each carry a price, an ad token and extra data, all as strings.
 */
package unnamed;

import java.util.List;

/** 广点通竞价结果 */
public class BidPriceResponse {
    public String requestId;
    public String errorCode;
    public List<BidSeat> seatBids;

    public static class BidSeat {
        public List<BidItem> bids;

        public static class BidItem {
            public String price;
            public String adToken;
            public String extraData;
        }
    }
}
