/*
 * Loads and shows a Kuaishou full-screen video ad through the shared video-loader flow. loadAd
 * passes the SDK request to executeAsync. The load callback keeps the first ad and signals the
 * listener, while an error or an empty result ends loading and reports the reason. showAd later
 * attaches a listener that turns the SDK's playback and dismissal events into shared ad-listener
 * calls, then plays the kept ad in portrait. getAdInfo reads the SDK's ad info out of that same
 * kept ad, so it needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdContext;
import com.polestar.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KuaiShouFullScreenLoader extends BaseFullScreenVideoLoader {

    /**
     * Set only by a non-empty load result; showAd and getAdInfo both depend on it.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public KuaiShouFullScreenLoader(Context context, AdRequestConfig adRequestConfig, PositionConfigBean.PositionConfigItem positionConfig, AdContext adContext, AdContainerHolder containerHolder, String logTag) {
        super(context, adRequestConfig, positionConfig, adContext, containerHolder, logTag);
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    private void requestFullScreenVideoAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createRequestBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Here loading is finished before the failure is reported, and the reason takes
                // the form code-message.
                LogUtils.loge(logTag, "KuaiShouLoader2 onError, code: " + code + ", message: " + msg);
                finishLoading();
                notifyLoadFail(code + "-" + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                LogUtils.loge(logTag, "onRewardVideoAdLoad");
                // A null list, an empty list and a null first element are all treated as an empty
                // result.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenVideoAd = adList.get(0);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    finishLoading();
                    notifyLoadFail("获取快手展示对象为空");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {

            }
        });
    }

    @Override
    protected void showAd(Activity activity) {
        // If the ad is missing, no longer enabled, or there is no activity, nothing is shown and
        // no listener callback fires.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // showLandscape(false) asks for portrait playback.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(logTag, "KuaiShouLoader2 onAdClicked");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(logTag, "KuaiShouLoader2 onPageDismiss");
                    // Dismissal counts as both the end of the reward flow and the close, reported
                    // in that order.
                    if (adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(logTag, "KuaiShouLoader2 onSkippedVideo");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(logTag, "KuaiShouLoader2 onVideoPlayEnd");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Playback errors are only logged, and the ad listener is not told.
                    LogUtils.logi(logTag, "KuaiShouLoader2 onVideoPlayError code=" + code
                            + ",extra=" + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(logTag, "KuaiShouLoader2 onVideoPlayStart");
                    if (adListener != null) {
                        // Playback start, not page open, is what counts as the ad being shown.
                        adListener.onAdShowed();
                    }
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
        }
    }

    // The SDK keeps the ad info in a private field
    @Override
    protected Object getAdInfo() throws Throwable {
        // getDeclaredField looks only at the runtime class itself, so it throws if that class
        // lacks the field; with no loaded ad the call fails on null first.
        Field adInfoField = fullScreenVideoAd.getClass().getDeclaredField("mAdInfo");
        adInfoField.setAccessible(true);
        return adInfoField.get(fullScreenVideoAd);
    }


    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAd() {
        // The SDK request goes through executeAsync instead of being issued directly by loadAd.
        executeAsync(() -> {
            requestFullScreenVideoAd();
        });
    }
}
