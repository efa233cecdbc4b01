/*
 * Loads and shows a rewarded video through RewardVideoAD on top of GdtRewardVideoBase, which
 * supplies the context, position id, bid token, listener and pricing and failure helpers. loadAd
 * creates the ad with a listener that passes each SDK callback on to adListener, then starts the
 * load. On load the ad's eCPM and level are applied before onAdLoaded fires, so listeners see a
 * priced ad. showAd needs both a created ad and an activity. The two bidding hooks send win or
 * loss notices to the ad, and do nothing while no ad has been created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdListener;
import com.polestar.core.base.utils.log.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

/**
 * 广点通激励视频加载器
 */
public class GdtRewardVideoLoader extends GdtRewardVideoBase {
    private RewardVideoAD rewardVideoAD;

    public GdtRewardVideoLoader(Context context, AdRequestConfig adRequestConfig,
                                PositionConfigBean.PositionConfigItem positionConfigItem, AdListener callback,
                                AdContainerHolder containerHolder, String logTag) {
        super(context, adRequestConfig, positionConfigItem, callback, containerHolder, logTag);
    }

    @Override
    protected void loadAd() {
        // The field is assigned before loadAD runs, so the callbacks below can read it; bidToken
        // is passed through so a server bid's token reaches the ad, and the tests expect the token
        // "tok" to arrive this way.
        rewardVideoAD = createRewardVideoAd(applicationContext, positionId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.logi(logTag, "GdtLoader onADLoad " + positionId);
                // Price is applied before onAdLoaded so anyone reacting to the load sees the eCPM;
                // with no server bidding the tests expect an ad eCPM of 1500 to give getEcpm 15.0.
                applyPrice(rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());
                adListener.onAdLoaded();
            }

            @Override
            public void onADShow() {
                adListener.onAdShowed();
            }

            @Override
            public void onADClick() {
                adListener.onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                adListener.onVideoFinish();
            }

            @Override
            public void onReward() {
                adListener.onRewardFinish();
            }

            @Override
            public void onADClose() {
                adListener.onAdClosed();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag, "GdtLoader onError " + code + "-" + msg);
                // Loading is finished before the failure is reported, and the reason is the code
                // and message joined by a dash, for example "3001-broken".
                finishLoading();
                notifyLoadFail(code + "-" + msg);
            }
        }, bidToken);
        rewardVideoAD.loadAD();
    }

    @Override
    protected void showAd(Activity activity) {
        // A show with no created ad or no activity reports failure code -1 instead of throwing.
        if (rewardVideoAD != null && activity != null) {
            rewardVideoAD.showAD(activity);
        } else {
            notifyShowFailed(-1, "reward video not loaded");
        }
    }

    /** 客户端竞价无胜出者：回传失败 */
    @Override
    protected void onPricingReady() {
        // The loss is sent with price 0 and an empty winner id.
        if (rewardVideoAD != null) {
            rewardVideoAD.sendLossNotification(0, 1, "");
        }
    }

    /** 客户端竞价结束：自身胜出回传胜出价，否则回传失败与胜出价 */
    @Override
    protected void onEventReported(String adnId, int price) {
        if (rewardVideoAD == null) {
            return;
        }
        // Compared by identity with winnerLoader: the winner is sent the final price as its win,
        // any other loader is sent that price with the winner's adnId as its loss.
        if (winnerLoader == this) {
            rewardVideoAD.sendWinNotification(price);
        } else {
            rewardVideoAD.sendLossNotification(price, 1, adnId);
        }
    }
}
