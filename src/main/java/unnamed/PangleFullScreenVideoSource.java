/*
 * Loads and shows a full-screen video ad from the TTAdSdk within the bidding loader framework.
 * loadAd requests the ad for buildAdSlot(); on success it keeps the ad, applies statistics ids,
 * attaches a download listener and an interaction listener that forwards show, click, close,
 * completion and skip to adListener and VideoPlayController, and only then reports onAdLoaded.
 * showAd reattaches both listeners before showing, and getAdInfo reads ad details by reflection,
 * so both need a loaded ad; destroy drops it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.polestar.core.adcore.ad.controller.VideoPlayController;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.core.AdListener;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.global.AdSourceType;
import com.polestar.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class PangleFullScreenVideoSource extends BiddingAdLoader {
    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;


    public PangleFullScreenVideoSource(Context context, AdRequestConfig adRequestConfig,
                                       PositionConfigBean.PositionConfigItem positionConfigItem, AdListener callback, AdContainerHolder containerHolder, String logTag) {
        super(context, adRequestConfig, positionConfigItem, callback, containerHolder, logTag);
    }

    @Override
    protected String getBidPosition() {
        // Builds a fresh ad slot on each call and asks the SDK for a bidding token for it.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }


    @Override
    public void destroy() {
        super.destroy();
        // Only drops the reference; afterwards showAd does nothing and getAdInfo throws
        // NullPointerException.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // Does nothing before a successful load or without an activity; listeners are set again
        // right before showing, with a new download listener each time.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new PangleAppDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void loadAd() {
        createAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag, this.toString() + StringCipher.decode("") + adSourceName + StringCipher.decode("") + positionId + StringCipher.decode("") + code + StringCipher.decode("") + msg);
                // Loading is finished before the failure is reported, with code and message joined
                // into one string.
                finishLoading();
                notifyLoadFail(code + StringCipher.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(logTag, this.toString() + StringCipher.decode("") + adSourceName + StringCipher.decode("") + positionId);
                fullScreenVideoAd = ad;

                // Statistics ids come from the ad's media extra info as soon as it arrives.
                applyStatisticsIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new PangleAppDownloadListener(PangleFullScreenVideoSource.this));
                // Kept in a field so showAd can attach the same listener again.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, StringCipher.decode("") + adSourceName + StringCipher.decode("") + positionId);
                        //广告可见回调
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The controller hears of the show even without an adListener; with no
                        // requestParams a blank request id is passed.
                        VideoPlayController.getInstance(applicationContext).onShow(requestParams != null ? requestParams.getRequestId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, StringCipher.decode(""));
                        //广告点击回调
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, StringCipher.decode(""));
                        //广告关闭回调
                        if (adListener != null) {
                            // onRewardFinish is sent before onAdClosed on every close, whether or
                            // not the video completed.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, StringCipher.decode(""));
                        //视频播放完成回调
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // As with onAdShow, the controller is notified even without an adListener.
                        VideoPlayController.getInstance(applicationContext).onVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, StringCipher.decode(""));
                        //用户满足跳过条件回调
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                //设置视频广告的交互监听回调
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded comes last, after the ad and both listeners are set, so a caller may
                // show at once.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, this.toString() + StringCipher.decode(""));
            }

            // This overload does nothing; only the no-argument one logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

        });
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // Reads a private field of the SDK ad object by reflection and invokes a method on its
        // value to get the details as JSON; a missing field or method, a wrong return type or an
        // unloaded ad throws to the caller.
        Field showParamsField = fullScreenVideoAd.getClass().getDeclaredField(StringCipher.decode(""));
        showParamsField.setAccessible(true);
        Object showParams = showParamsField.get(fullScreenVideoAd);
        return (JSONObject) showParams.getClass().getDeclaredMethod(StringCipher.decode("")).invoke(showParams);
    }

    @Override
    protected boolean isSkipAllowed() {
        return false;
    }

}
