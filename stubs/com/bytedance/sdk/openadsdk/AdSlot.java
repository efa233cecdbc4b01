// Stand-in of the CSJ ad SDK for this library's tests and example: not the real SDK.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId = "", bidAdm, primeRit;
    int width, height, adloadSeq;

    public String getCodeId() { return codeId; }
    public String getBidAdm() { return bidAdm; }
    public int getImgAcceptedWidth() { return width; }
    public int getImgAcceptedHeight() { return height; }
    public String getPrimeRit() { return primeRit; }
    public int getAdloadSeq() { return adloadSeq; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String v) { s.codeId = v == null ? "" : v; return this; }
        /**
         * These setters ignore their values, while the real builder stores each one in the slot.
         */
        public Builder setSupportDeepLink(boolean v) { return this; }
        public Builder setAdCount(int v) { return this; }
        public Builder setImageAcceptedSize(int w, int h) { s.width = w; s.height = h; return this; }
        public Builder setUserID(String v) { return this; }
        public Builder setMediaExtra(String v) { return this; }
        public Builder setOrientation(int v) { return this; }
        public Builder supportRenderControl() { return this; }
        public Builder withBid(String adm) { s.bidAdm = adm; return this; }
        public Builder setPrimeRit(String v) { s.primeRit = v; return this; }
        public Builder setAdloadSeq(int v) { s.adloadSeq = v; return this; }
        public AdSlot build() { return s; }
    }
}
