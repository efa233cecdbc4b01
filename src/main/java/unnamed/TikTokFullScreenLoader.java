/*
 * Loads and shows a full-screen video ad through TTAdSdk as a bidding loader. getBidPosition
 * supplies a bidding token for the same ad slot that loadAd requests. On load the ad is kept and
 * its media extra info goes to applyStatisticsIds. A download listener is then set, and an
 * interaction listener is built that maps SDK events to the shared ad listener and
 * VideoPlayController. showAd attaches that listener again before playing, and getAdInfo reaches
 * into the kept ad by reflection, so both depend on a completed load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.polestar.core.adcore.ad.controller.VideoPlayController;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdContext;
import com.polestar.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TikTokFullScreenLoader extends BiddingAdLoader {
    /**
     * Null until onFullScreenVideoAdLoad runs; showAd does nothing while it is null.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and kept so showAd can attach it again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TikTokFullScreenLoader(Context context, AdRequestConfig adRequestConfig, PositionConfigBean.PositionConfigItem positionConfig, AdContext adContext, AdContainerHolder containerHolder, String logTag) {
        super(context, adRequestConfig, positionConfig, adContext, containerHolder, logTag);
    }

    @Override
    protected String getBidPosition() {
        // The token is built from buildAdSlot, the same slot builder that loadAd uses.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void showAd(Activity activity) {
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    protected void loadAd() {
        createAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag, this.toString() + StringCipher.a("") + adSourceName + StringCipher.a("") + positionId + StringCipher.a("") + code + StringCipher.a("") + msg);
                // Loading is finished before the failure is reported.
                finishLoading();
                notifyLoadFail(code + StringCipher.a("") + msg);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, this.toString() + StringCipher.a(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(logTag, this.toString() + StringCipher.a("") + adSourceName + StringCipher.a("") + positionId);
                fullScreenVideoAd = ttFullScreenVideoAd;

                // Statistics ids are applied from the SDK's media extra info before any listener
                // is attached.
                applyStatisticsIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new PangleAppDownloadListener(TikTokFullScreenLoader.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, StringCipher.a("") + adSourceName + StringCipher.a("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The controller gets the holder's show tag, or an empty string when there
                        // is no holder.
                        VideoPlayController.getInstance(applicationContext).onShow(containerHolder != null ? containerHolder.getShowTag() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, StringCipher.a(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, StringCipher.a(""));
                        if (adListener != null) {
                            // Closing reports the reward flow as finished first, then the close.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, StringCipher.a(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Completion reaches VideoPlayController even when no ad listener is set.
                        VideoPlayController.getInstance(applicationContext).onVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, StringCipher.a(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // Attached here as well as in showAd, so the SDK has a listener from load time on.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    // Reads a private field of the SDK's ad object and calls a method on it via reflection
    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // getDeclaredField and getDeclaredMethod search only the runtime class itself, so a
        // missing member throws; with no loaded ad the call fails on null.
        Field showParamsField = fullScreenVideoAd.getClass().getDeclaredField(StringCipher.a(""));
        showParamsField.setAccessible(true);
        Object showParams = showParamsField.get(fullScreenVideoAd);
        Method getRealParamsMethod = showParams.getClass().getDeclaredMethod(StringCipher.a(""));
        // The invoked method must return a JSONObject, or the cast throws ClassCastException.
        return (JSONObject) getRealParamsMethod.invoke(showParams);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
