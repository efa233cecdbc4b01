/*
 * Plain data holder for an ad position's per-source settings. AdLoader reads the source type,
 * position id and bid type in its constructor. BaseAdLoader copies the URL, mute, prime and
 * sequence fields, and AdSourceTypeHelper maps adType to an ad kind.
 */
package com.polestar.core.adcore.ad.data;

/**
 * 广告位配置
 */
public class PositionConfigBean {

    /**
     * 广告位下的一个广告源配置
     */
    public static class PositionConfigItem {
        /**
         * Key that AdCore.getSource uses to find the registered AdSource; it is also logged as the
         * loader's source name.
         */
        private String sourceType;
        /**
         * Copied into AdLoader.positionId; BaseFullScreenVideoLoader parses it as a long, so there
         * it must be a plain integer.
         */
        private String positionId;
        /**
         * AdLoader.isBiddingEnabled treats any nonzero value as bidding enabled, not only 5.
         */
        private int bidType;
        /**
         * Any value other than 1 or 2, including the default 0, resolves to REWARD_VIDEO.
         */
        private int adType;
        private String reportUrl;
        private String winNoticeUrl;
        private String extraUrls;
        private String clickTrackers;
        private int videoMuteSetting;
        private String primeRit;
        private int adloadSeq;

        public String getSourceType() { return sourceType; }
        public void setSourceType(String sourceType) { this.sourceType = sourceType; }
        public String getPositionId() { return positionId; }
        public void setPositionId(String positionId) { this.positionId = positionId; }
        /** 竞价类型：0 不竞价，5 服务端竞价 */
        public int getBidType() { return bidType; }
        public void setBidType(int bidType) { this.bidType = bidType; }
        /** 广告类型：1 开屏，2 插屏，其余激励视频 */
        public int getAdType() { return adType; }
        public void setAdType(int adType) { this.adType = adType; }
        public String getReportUrl() { return reportUrl; }
        public void setReportUrl(String reportUrl) { this.reportUrl = reportUrl; }
        public String getWinNoticeUrl() { return winNoticeUrl; }
        public void setWinNoticeUrl(String winNoticeUrl) { this.winNoticeUrl = winNoticeUrl; }
        /** 展示上报地址（JSON 数组） */
        public String getExtraUrls() { return extraUrls; }
        public void setExtraUrls(String extraUrls) { this.extraUrls = extraUrls; }
        /** 点击上报地址（JSON 数组） */
        public String getClickTrackers() { return clickTrackers; }
        public void setClickTrackers(String clickTrackers) { this.clickTrackers = clickTrackers; }
        /** 视频静音设置：0 默认，1 有声，其余静音 */
        public int getVideoMuteSetting() { return videoMuteSetting; }
        public void setVideoMuteSetting(int videoMuteSetting) { this.videoMuteSetting = videoMuteSetting; }
        public String getPrimeRit() { return primeRit; }
        public void setPrimeRit(String primeRit) { this.primeRit = primeRit; }
        public int getAdloadSeq() { return adloadSeq; }
        public void setAdloadSeq(int adloadSeq) { this.adloadSeq = adloadSeq; }
    }
}
