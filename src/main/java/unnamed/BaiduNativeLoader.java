/*
 * Loads one Baidu feed ad for a position and fits it into the shared feed-loader flow. loadAd
 * requests ads sized to the container width and keeps the first response. When bidding is on it
 * also records that response's converted ECPM, and it builds a video or image-text container that
 * showAd later wires up. The kept response is also how bidding results go back to the SDK: a win
 * when the ad is shown, a loss through notifyBiddingFail. Each load failure path reports the
 * reason and then ends loading.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdContext;
import com.polestar.core.base.utils.log.LogUtils;

import java.util.List;

public class BaiduNativeLoader extends BaseFeedLoader {
    /**
     * First ad from the last successful load, or null until onNativeLoad keeps one, so both
     * bidding callbacks skip the SDK report when no ad arrived.
     */
    private NativeResponse nativeResponse;

    /**
     * Created once per loader for this position and reused by every loadAd call.
     */
    private BaiduNativeManager nativeManager;

    public BaiduNativeLoader(Context context, AdRequestConfig adRequestConfig, PositionConfigBean.PositionConfigItem positionConfig, AdContext adContext, AdContainerHolder containerHolder, String logTag) {
        super(context, adRequestConfig, positionConfig, adContext, containerHolder, logTag);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void notifyBiddingFail(AdLoader bidLoader) {
        super.notifyBiddingFail(bidLoader);
        // Only a loaded response can receive the loss report; before a successful load this
        // override just runs the base behaviour.
        if (nativeResponse != null) {
            String failReason = getBiddingFailReason();
            LogUtils.logd(logTag, "平台：" + getPositionConfig().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + failReason);
            nativeResponse.biddingFail(failReason);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        if (showContainer != null) {
            // Wraps the ad listener so the win is reported to the SDK, with the response's own
            // ECPM level, when the ad is shown rather than at load time.
            showContainer.setInteractionListener(new AdInteractionListener(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBiddingEnabled() && nativeResponse != null) {
                        LogUtils.logd(logTag, "平台：" + getPositionConfig().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Runs even when no container exists, so the show flow ends whether or not anything was
        // displayed.
        onShowFinished();
    }

    @Override
    protected void loadAd() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // A missing holder gives width 0, and so does a container that has not been laid out yet;
        // then no width is set and the builder's default applies.
        ViewGroup container = this.containerHolder != null ? containerHolder.getContainer() : null;
        int containerWidth = container != null ? container.getWidth() : 0;
        if (containerWidth > 0) {
            builder.setWidth(containerWidth);
        }
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, "BaiduLoader8 onLpClosed");
            }

            @Override
            public void onNativeFail(int code, String msg) {
                // The reason joins code and message, e.g. code 403 with message "no fill" gives
                // "403-no fill".
                String reason = code + "-" + msg;
                LogUtils.loge(logTag, "BaiduLoader8 onNativeFail " + reason);
                notifyLoadFail(reason);
                finishLoading();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(logTag, "BaiduLoader8 onAdLoaded");
                // A null or empty list counts as a load failure, using the same report-then-finish
                // order as the SDK error callbacks.
                if (list == null || list.size() == 0) {
                    String reason = "百度信息流返回数据为空";
                    notifyLoadFail(reason);
                    finishLoading();
                } else {
                    // Only the first response is used, and any others in the list are ignored.
                    nativeResponse = list.get(0);
                    if (isBiddingEnabled()) {
                        // The converted ECPM is stored only for bidding positions; non-bidding
                        // loads keep whatever value the base class holds.
                        double ecpm = convertEcpm(nativeResponse.getECPMLevel());
                        setEcpm(ecpm);
                    }
                    // style type 37 carries video material
                    if (nativeResponse.getStyleType() == 37) {
                        LogUtils.logi(logTag, "加载到视频类型广告");
                        // The video path then casts the response to XAdNativeResponse to preload
                        // its video material, so it relies on the SDK returning that type for this
                        // style.
                        showContainer = new VideoNativeAd(adContext, nativeResponse, adListener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        LogUtils.logi(logTag, "加载到图文类型广告");
                        showContainer = new ImageTextNativeAd(nativeResponse, adListener);
                    }
                    // Success only signals the listener; unlike the failure paths, it does not
                    // call finishLoading here.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                String err = code + "-" + msg;
                LogUtils.loge(logTag, "BaiduLoader8 onNoAd " + err);
                notifyLoadFail(err);
                finishLoading();
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(logTag, "BaiduLoader8 onVideoDownloadFailed ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, "BaiduLoader8 onVideoDownloadSuccess ");
            }
        });
    }
}
