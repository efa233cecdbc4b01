/*
 * Mutable parameters for one ad request. AdLoader reads the position id, user id, custom data and
 * media extra through null-guarded getters. BaseAdLoader copies the daily sequence at
 * construction.
 */
package unnamed;

/**
 * 一次广告请求的参数
 */
public class AdRequestConfig {
    private String adPositionId;
    private String requestId;
    private String userId;
    private String customData;
    private String mediaExtra;
    /**
     * Defaults to 0 when never set; BaseAdLoader also uses 0 when no config is given at all.
     */
    private int todayAdRequestSequence;

    public String getAdPositionId() { return adPositionId; }
    public void setAdPositionId(String adPositionId) { this.adPositionId = adPositionId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getCustomData() { return customData; }
    public void setCustomData(String customData) { this.customData = customData; }
    public String getMediaExtra() { return mediaExtra; }
    public void setMediaExtra(String mediaExtra) { this.mediaExtra = mediaExtra; }
    /** 当天第几次请求广告 */
    public int getTodayAdRequestSequence() { return todayAdRequestSequence; }
    public void setTodayAdRequestSequence(int sequence) { this.todayAdRequestSequence = sequence; }
}
