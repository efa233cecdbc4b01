/*
 * Mutable bag of ad metadata for statistics. Each AdLoader owns one instance and exposes it
 * through getStatisticsAdBean. fillAdInfo writes to it before onAdLoaded reaches the caller.
 * BaseFullScreenVideoLoader sets only the app name, package name and description, so the other
 * fields stay null until their setters are called.
 */
package com.polestar.core.adcore.core.bean;

/**
 * 广告统计数据
 */
public class StatisticsAdBean {
    /**
     * Every field starts null, and each getter returns null until its setter has run.
     */
    private String adAppName;
    private String adAppDeveloperName;
    private String adAppPackageName;
    private String adDesc;
    private String adTitle;
    private String csjRequestId;
    private String placementRequestId;
    private String adReflectionAbnormalClassName;

    public String getAdAppName() { return adAppName; }
    public void setAdAppName(String adAppName) { this.adAppName = adAppName; }
    public String getAdAppDeveloperName() { return adAppDeveloperName; }
    public void setAdAppDeveloperName(String name) { this.adAppDeveloperName = name; }
    public String getAdAppPackageName() { return adAppPackageName; }
    public void setAdAppPackageName(String packageName) { this.adAppPackageName = packageName; }
    public String getAdDesc() { return adDesc; }
    public void setAdDesc(String adDesc) { this.adDesc = adDesc; }
    public String getAdTitle() { return adTitle; }
    public void setAdTitle(String adTitle) { this.adTitle = adTitle; }
    public String getCsjRequestId() { return csjRequestId; }
    public void setCsjRequestId(String csjRequestId) { this.csjRequestId = csjRequestId; }
    public String getPlacementRequestId() { return placementRequestId; }
    public void setPlacementRequestId(String requestId) { this.placementRequestId = requestId; }
    public String getAdReflectionAbnormalClassName() { return adReflectionAbnormalClassName; }
    public void setAdReflectionAbnormalClassName(String name) { this.adReflectionAbnormalClassName = name; }
}
