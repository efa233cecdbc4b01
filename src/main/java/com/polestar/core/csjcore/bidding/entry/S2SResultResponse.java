/*
 * Public-field shape that fastjson fills from the S2S bid response in BidManager; the price
 * arrives as a string.
 */
package com.polestar.core.csjcore.bidding.entry;

import java.util.List;

/** 穿山甲 S2S 竞价结果 */
public class S2SResultResponse {
    public String adm;
    public String price;
    public List<String> winNoticeUrl;
    public List<String> lossNoticeUrl;
    public String statusCode;
    public String desc;
}
