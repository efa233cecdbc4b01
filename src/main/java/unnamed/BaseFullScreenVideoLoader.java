/*
 * Base for full-screen video loaders built on the KsScene SDK. It builds the scene from the
 * numeric position id, offers a background-thread runner, and copies SDK ad info into the
 * statistics bean when the ad loads.
 */
package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdContext;
import com.polestar.core.base.utils.log.LogUtils;

/**
 * 快手全屏视频加载器基类
 */
public abstract class BaseFullScreenVideoLoader extends AdLoader {

    protected BaseFullScreenVideoLoader(Context context, AdRequestConfig adRequestConfig,
                                        PositionConfigBean.PositionConfigItem positionConfig, AdContext adContext,
                                        AdContainerHolder containerHolder, String logTag) {
        super(context, adRequestConfig, positionConfig, adContext, containerHolder, logTag);
    }

    /** 本广告位的请求参数 */
    protected KsScene.Builder createRequestBuilder() {
        // Long.parseLong throws NumberFormatException unless the position id is a plain integer.
        return new KsScene.Builder(Long.parseLong(positionId));
    }

    /** 在后台线程执行 */
    protected void executeAsync(Runnable runnable) {
        // Each call starts a new, unpooled thread; the runnable must switch back to the main
        // thread, for example with ThreadUtils, before touching views.
        new Thread(runnable).start();
    }

    @Override
    protected void fillAdInfo() {
        // getAdInfo returns null in AdLoader, so without an override nothing is filled. Any
        // failure, including a wrong cast, is logged and does not stop onAdLoaded from being
        // forwarded.
        try {
            AdInfo adInfo = (AdInfo) getAdInfo();
            if (adInfo != null) {
                statisticsAdBean.setAdAppName(adInfo.appName);
                statisticsAdBean.setAdAppPackageName(adInfo.appPackageName);
                statisticsAdBean.setAdDesc(adInfo.adDescription);
            }
        } catch (Throwable e) {
            LogUtils.loge(logTag, "read ad info failed: " + e);
        }
    }
}
