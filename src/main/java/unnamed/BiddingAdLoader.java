/*
 * Runs a server-to-server bid before an ad load. requestBid asks BidManager for a bid on the
 * subclass's getBidPosition and stores the returned adm in bidResponse. It then hands the price
 * and the win/loss notice URLs to applyPriceAndNotices, or ends the load with a failure code and
 * fires the tracking URLs. buildAdSlot turns positionId, the prime settings, the render-control
 * flag and bidResponse into a TTAdSdk AdSlot, and adjustPriceAndLog may rewrite bidResponse with
 * the converted price before the parent handles it. The other methods send GET requests for extra,
 * tracking and click URLs and only log the outcome, or copy app details and request IDs into
 * statisticsAdBean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.BaseAdLoader;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdCore;
import com.polestar.core.adcore.core.AdListener;
import com.polestar.core.adcore.global.AdSourceType;
import com.polestar.core.base.net.GETNetRequest;
import com.polestar.core.base.net.ICommonRequestListener;
import com.polestar.core.base.utils.log.LogUtils;
import com.polestar.core.base.utils.thread.ThreadUtils;
import com.polestar.core.csjcore.bidding.entry.S2SResultResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bidding 广告加载基类
 * <p>
 * 处理Bidding竞价流程：请求竞价结果 → 获取ADM → 穿山甲渲染
 * <p>
 * 子类职责：提供竞价位置 ID（getBidPosition）
 */
public abstract class BiddingAdLoader extends BaseAdLoader {

    /**
     * 渲染控制是否启用
     */
    protected boolean renderControlEnabled;

    /**
     * 竞价响应（ADM）
     */
    protected String bidResponse;

    /**
     * 构造函数
     */
    protected BiddingAdLoader(Context context,
            AdRequestConfig requestConfig,
            PositionConfigBean.PositionConfigItem positionItem,
            AdListener listener,
            AdContainerHolder containerHolder,
            String logTag) {
        // Everything is passed to BaseAdLoader; renderControlEnabled and bidResponse stay false
        // and null until they are set later.
        super(context, requestConfig, positionItem, listener, containerHolder, logTag);
    }

    /**
     * 获取 Bidding 位置 ID
     * <p>
     * 用于请求竞价结果
     *
     * @return 竞价位置 ID
     */
    protected abstract String getBidPosition();

    /**
     * Always true, so every subclass of this loader reports that it supports bidding.
     */
    @Override
    public boolean supportsBidding() {
        return true;
    }

    /**
     * 构建应用广告详情
     * <p>
     * 从竞价响应的 bidObject 中提取应用信息
     */
    @Override
    protected void fillAdInfo() {
        // Built inside the try but read in finally, so the app fields are copied whenever this
        // object was created, even if a later put on it threw.
        JSONObject appInfoJson = null;
        try {
            // The ad info must be a JSONObject; anything else throws ClassCastException, which the
            // Throwable catch turns into a log entry, while null just skips extraction.
            JSONObject bidObject = (JSONObject) getAdInfo();
            // The app info is a JSON string under one key; it is parsed into its own object and
            // two bid-level values are copied into it, so the finally block reads every field from
            // one place.
            if (bidObject != null && bidObject.has(StringCipher.decrypt(""))) {
                // 获取应用信息
                appInfoJson = new JSONObject(bidObject.optString(StringCipher.decrypt(""), StringCipher.decrypt("")));
                appInfoJson.put(StringCipher.decrypt(""), bidObject.optString(StringCipher.decrypt(""), null));
                appInfoJson.put(StringCipher.decrypt(""), bidObject.optString(StringCipher.decrypt(""), null));
            }
        } catch (Throwable t) {
            // Failures are only logged; if a subclass supplies a reflection object its class name
            // is recorded for statistics, but the base getReflectionObject returns null, so
            // nothing is recorded by default.
            LogUtils.loge(null, StringCipher.decrypt(""));
            if (getReflectionObject() != null) {
                statisticsAdBean.setAdReflectionAbnormalClassName(getReflectionObject().getClass().getName());
            }
        } finally {
            // 设置应用基本信息
            if (appInfoJson != null) {
                // A missing key yields null rather than throwing, so absent app fields are stored
                // as null.
                statisticsAdBean.setAdAppName(appInfoJson.optString(StringCipher.decrypt(""), null));
                statisticsAdBean.setAdAppDeveloperName(appInfoJson.optString(StringCipher.decrypt(""), null));
                statisticsAdBean.setAdAppPackageName(appInfoJson.optString(StringCipher.decrypt(""), null));
                statisticsAdBean.setAdDesc(appInfoJson.optString(StringCipher.decrypt(""), null));
                statisticsAdBean.setAdTitle(appInfoJson.optString(StringCipher.decrypt(""), null));
            }
        }
    }

    /**
     * 获取反射对象
     */
    protected Object getReflectionObject() {
        // Hook for subclasses; returning null here means fillAdInfo records no class name when
        // extraction fails.
        return null;
    }


    /**
     * 创建TTAdNative实例（供子类使用）
     */
    protected TTAdNative createAdNative() {
        // A new loader is created from applicationContext on each call; nothing is cached.
        return TTAdSdk.getAdManager().createAdNative(applicationContext);
    }

    /**
     * 构建广告插槽
     */
    protected AdSlot buildAdSlot() {
        // The screen size is the default accepted image size; only splash slots may replace it
        // further down.
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();

        // Requests one ad with deep links allowed and orientation value 1, and takes the user ID
        // and media extra from getUserId and getMediaExtra.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(1);

        // 设置 Prime Rit（子类可重写此方法）
        applyPrimeConfig(builder);

        // 设置渲染控制
        if (renderControlEnabled) {
            // Only applied when renderControlEnabled has been set to true; by default the slot is
            // built without render control.
            builder.supportRenderControl();
        }

        // 设置 bidResponse
        if (!TextUtils.isEmpty(bidResponse)) {
            // Attaches the adm from the S2S bid; with a null or empty bidResponse the slot is a
            // plain request for positionId.
            builder.withBid(bidResponse);
        }

        // 开屏广告特殊处理
        if (getAdSourceType() == AdSourceType.SPLASH) {
            // For splash ads the container's laid-out size is preferred; if the holder or its
            // container is null, the screen size set above stays.
            if (containerHolder != null) {
                ViewGroup container = containerHolder.getContainer();
                if (container != null) {
                    int containerWidth = container.getWidth();
                    int containerHeight = container.getHeight();
                    // A container that has not been measured yet reports 0, e.g. 0x0 before
                    // layout, so the screen size is used instead of a zero-sized image.
                    if (containerWidth > 0 && containerHeight > 0) {
                        builder.setImageAcceptedSize(containerWidth, containerHeight);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(),
                                ScreenUtils.getAppScreenHeight());
                    }
                }
            }
        }

        return builder.build();
    }

    /**
     * 请求额外URL
     */
    @Override
    protected void requestExtraUrls() {
        // The parent's extra-URL handling runs first; this override then sends its own GET for
        // each URL in extraUrlsJson.
        super.requestExtraUrls();

        // extraUrlsJson holds a JSON array of URL strings; each one has a single placeholder
        // replaced before it is requested.
        List<String> extraUrls = JSON.parseArray(extraUrlsJson, String.class);
        if (extraUrls != null) {
            for (String extraUrl : extraUrls) {
                String url = extraUrl.replace(StringCipher.decrypt(""), StringCipher.decrypt(""));
                LogUtils.logd(TAG + StringCipher.decrypt(""), StringCipher.decrypt("") + url);
                GETNetRequest request = GETNetRequest.requestBuilder(AdCore.getContext())
                        .Url(url)
                        .Success(response -> logExtraUrlSuccess(response))
                        .Fail(error -> logExtraUrlFailure(error))
                        .build();
                // The callbacks only log, so a failed request is neither retried nor reported to
                // the listener.
                request.request();
            }
        }
    }

    /**
     * 额外URL请求结果日志
     */
    private void logExtraUrlSuccess(String response) {
        LogUtils.logd(TAG + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    private void logExtraUrlFailure(VolleyError error) {
        LogUtils.logd(TAG + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    /**
     * 上报 URL 请求结果日志
     */
    private void logDispatchSuccess(String response) {
        // Used only by requestTrackUrls; both outcomes are just logged.
        LogUtils.logd(TAG + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    private void logDispatchFailure(VolleyError error) {
        LogUtils.logd(TAG + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    /**
     * 点击上报请求结果日志
     */
    private void logClickSuccess(String response) {
        // Used only by requestClickTrackers; both outcomes are just logged.
        LogUtils.logd(TAG, StringCipher.decrypt(""));
    }

    private void logClickFailure(VolleyError error) {
        LogUtils.logd(TAG, StringCipher.decrypt(""));
    }

    /**
     * 请求上报 URL：替换请求序号与按数据源类型决定的状态参数
     */
    @Override
    protected void requestTrackUrls() {
        // Stops when there is no URL array or the base loader does not allow requests; the same
        // extraUrlsJson as requestExtraUrls is used, with more placeholders filled.
        if (extraUrlsJson == null || !isRequestAllowed()) {
            return;
        }
        // The strategy value depends on the winning loader's source type; with no winner it stays
        // an empty string.
        AdLoader currentLoader = winnerLoader;
        String csjExtStrategy;
        if (currentLoader != null) {
            String sourceTypeName = currentLoader.getPositionConfig().getSourceType();
            int sourceIndex = -1;
            // A hash match only narrows the candidate and equals confirms it, so a different name
            // with a colliding hash still leaves the index at -1.
            switch (sourceTypeName.hashCode()) {
                case -1818601297:
                    if (sourceTypeName.equals(StringCipher.decrypt(""))) {
                        sourceIndex = 0;
                    }
                    break;
                case -660666483:
                    if (sourceTypeName.equals(StringCipher.decrypt(""))) {
                        sourceIndex = 1;
                    }
                    break;
                case 70423:
                    if (sourceTypeName.equals(StringCipher.decrypt(""))) {
                        sourceIndex = 2;
                    }
                    break;
                case 72581929:
                    if (sourceTypeName.equals(StringCipher.decrypt(""))) {
                        sourceIndex = 3;
                    }
                    break;
                case 93498907:
                    if (sourceTypeName.equals(StringCipher.decrypt(""))) {
                        sourceIndex = 4;
                    }
                    break;
                case 1202078029:
                    if (sourceTypeName.equals(StringCipher.decrypt(""))) {
                        sourceIndex = 5;
                    }
                    break;
                default:
                    break;
            }
            // Each of the six recognised source types maps to its own strategy string; an
            // unrecognised type (index -1) gets an empty string, the same as having no winner.
            switch (sourceIndex) {
                case 0:
                    csjExtStrategy = StringCipher.decrypt("");
                    break;
                case 1:
                    csjExtStrategy = StringCipher.decrypt("");
                    break;
                case 2:
                    csjExtStrategy = StringCipher.decrypt("");
                    break;
                case 3:
                    csjExtStrategy = StringCipher.decrypt("");
                    break;
                case 4:
                    csjExtStrategy = StringCipher.decrypt("");
                    break;
                case 5:
                    csjExtStrategy = StringCipher.decrypt("");
                    break;
                default:
                    csjExtStrategy = "";
                    break;
            }
        } else {
            csjExtStrategy = "";
        }

        List<String> extraUrls = JSON.parseArray(extraUrlsJson, String.class);
        if (extraUrls != null) {
            for (String extraUrl : extraUrls) {
                // Three replacements in order: a fixed placeholder, then the daily request
                // sequence, then the strategy; e.g. with todayAdRequestSequence 7 the sequence
                // placeholder becomes "7".
                String url = extraUrl.replace(StringCipher.decrypt(""), StringCipher.decrypt(""));
                url = url.replace(StringCipher.decrypt(""), String.valueOf(todayAdRequestSequence))
                        .replace(StringCipher.decrypt(""), csjExtStrategy);

                LogUtils.logd(TAG + StringCipher.decrypt(""), StringCipher.decrypt("") + todayAdRequestSequence + StringCipher.decrypt("") + csjExtStrategy);

                GETNetRequest request = GETNetRequest.requestBuilder(AdCore.getContext())
                        .Url(url)
                        .Success(response -> logDispatchSuccess(response))
                        .Fail(error -> logDispatchFailure(error))
                        .build();
                // Each URL is sent independently, and its result is only logged.
                request.request();
            }
        }
    }

    /**
     * 请求点击上报
     */
    @Override
    protected void requestClickTrackers() {
        // Nothing is sent without a click-tracker array or when requests are not allowed.
        if (clickTrackersJson == null || !isRequestAllowed()) {
            return;
        }

        List<String> clickTrackers = JSON.parseArray(clickTrackersJson, String.class);
        if (clickTrackers != null) {
            for (String clickUrl : clickTrackers) {
                // Click URLs are requested as given, with no placeholder substitution.
                GETNetRequest request = GETNetRequest.requestBuilder(AdCore.getContext())
                        .Url(clickUrl)
                        .Success(response -> logClickSuccess(response))
                        .Fail(error -> logClickFailure(error))
                        .build();
                request.request();
            }
        }
    }

    /**
     * 按开关将换算后的出价替换进 bidResponse，再调用父类处理
     */
    @Override
    protected void adjustPriceAndLog() {
        // Divides rawPrice by 100000, e.g. 250000 gives 2.5; the value is only written into
        // bidResponse when the formatted-price switch is off.
        double convertedPrice = rawPrice / 1000.0 / 100.0;
        // 根据开关决定是否执行替换
        if (!AdConfigManager.getInstance().isPriceFormatted()) {
            // Replaces a placeholder in the stored adm with the converted price, so later readers
            // of bidResponse see that price; this expects bidResponse to be already set.
            bidResponse = bidResponse.replace(StringCipher.decrypt(""), String.valueOf(convertedPrice));
            LogUtils.logd(TAG, StringCipher.decrypt("") + getAdPositionId() + StringCipher.decrypt("") + getAdName() + StringCipher.decrypt("") + convertedPrice + StringCipher.decrypt(""));
        } else {
            LogUtils.logd(TAG, StringCipher.decrypt("") + getAdPositionId() + StringCipher.decrypt("") + getAdName() + StringCipher.decrypt(""));
        }
        // The parent's handling runs in both branches, after any rewrite of bidResponse.
        super.adjustPriceAndLog();
    }

    /**
     * 发起竞价请求
     */
    @Override
    protected void requestBid() {
        // When requests are not allowed the bid is skipped and loadFallback takes over; no failure
        // is reported here.
        if (!isRequestAllowed()) {
            loadFallback();
            return;
        }

        // Without a bid position the load fails with code 504, posted to the UI thread.
        if (TextUtils.isEmpty(getBidPosition())) {
            postBidResult(String.valueOf(504), StringCipher.decrypt(""));
            return;
        }

        // 使用 S2S 竞价接口
        BidManager.getInstance().requestS2SBid(getBidPosition(), bidType, positionId, new ICommonRequestListener<S2SResultResponse>() {
            @Override
            public void onSuccess(S2SResultResponse response) {
                // The network result is handled on the UI thread, and a loader destroyed in the
                // meantime ignores it.
                ThreadUtils.runInUIThread(() -> {
                    if (isDestroyed) {
                        return;
                    }
                    // The adm is stored even when empty, so buildAdSlot then builds the slot
                    // without withBid.
                    bidResponse = response.adm;
                    if (!TextUtils.isEmpty(bidResponse)) {
                        try {
                            // A null or non-numeric price throws here; the catch falls through to
                            // the failure path below instead of applying the bid.
                            Double priceDouble = Double.parseDouble(response.price);
                            List<String> winNoticeList = response.winNoticeUrl;
                            List<String> lossNoticeList = response.lossNoticeUrl;
                            // 回传竞价结果及胜出/失败通知地址
                            applyPriceAndNotices(bidResponse, priceDouble, JSON.toJSONString(winNoticeList), JSON.toJSONString(lossNoticeList));
                            // A usable bid ends here; failure reporting and the tracking URLs are
                            // only reached on the fall-through.
                            return;
                        } catch (Exception e) {
                            // 价格无法解析时按竞价失败处理
                        }
                    }
                    String statusCode = response.statusCode;
                    String message = response.desc;
                    // Reports the server's status code and description, with a fixed message when
                    // the description is empty.
                    postBidResult(statusCode, TextUtils.isEmpty(message) ? StringCipher.decrypt("") : message);
                });
            }

            @Override
            public void onFail(String errorMsg) {
                // Transport failures are reported as code 504 with the error text.
                postBidResult(String.valueOf(504), errorMsg);
            }
        });
    }

    /**
     * 在主线程处理竞价结果
     */
    private void postBidResult(String statusCode, String desc) {
        // Always posts, even when already on the UI thread, so completion runs after the current
        // task finishes.
        ThreadUtils.runInUIThread(() -> completeBidResult(statusCode, desc));
    }

    /**
     * 竞价未得到可用结果时调用：记录状态码与描述，并请求上报 URL
     * @param bidStatusCode 竞价状态码
     * @param bidDesc 竞价状态描述
     */
    private void completeBidResult(String bidStatusCode, String bidDesc) {
        // A destroyed loader does nothing, so no failure callback or tracking request is sent for
        // a torn-down ad.
        if (isDestroyed) {
            return;
        }
        // Order matters: loading is marked finished, then the listener gets the status code and
        // description joined by a constant string, then the tracking URLs are sent.
        finishLoading();
        notifyLoadFail(bidStatusCode + StringCipher.decrypt("") + bidDesc);
        requestTrackUrls();
    }

    /**
     * 按开关设置 Prime Rit 与加载序号
     */
    protected void applyPrimeConfig(AdSlot.Builder builder) {
        // With prime enabled, both primeRit and adloadSeq go onto the slot; otherwise the builder
        // is left untouched and only a log line is written.
        if (AdConfigManager.getInstance().isPrimeEnabled()) {
            LogUtils.logi(TAG, StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + primeRit + StringCipher.decrypt("") + adloadSeq);
            builder.setPrimeRit(primeRit).setAdloadSeq(adloadSeq);
        } else {
            LogUtils.logi(TAG, StringCipher.decrypt("") + positionId + StringCipher.decrypt(""));
        }
    }


    /**
     * 从扩展信息中取出请求 ID，写入统计数据
     *
     * @param extMap 扩展信息
     */
    protected void applyStatisticsIds(Map<String, Object> extMap) {
        // A null map or a non-String value leaves the statistics unchanged; a String ID is stored
        // as both the CSJ and the placement request ID.
        if (extMap != null) {
            Object csjRequestId = extMap.get(StringCipher.decrypt(""));
            if (csjRequestId instanceof String) {
                statisticsAdBean.setCsjRequestId((String) csjRequestId);
                statisticsAdBean.setPlacementRequestId((String) csjRequestId);
            }
        }
    }
}
