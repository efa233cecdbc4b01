/*
 * Base for feed ad loaders. A subclass loads an ImageTextNativeAd into showContainer, and
 * onShowFinished then places it in the host's container or reports a show failure. The AdContext
 * passed in is both wrapped as the listener and kept as a field.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdContext;

/**
 * 信息流广告加载器基类：展示时把广告放入接入方容器
 */
public abstract class BaseFeedLoader extends AdLoader {
    protected final AdContext adContext;
    /** 加载到的信息流广告 */
    protected ImageTextNativeAd showContainer;

    protected BaseFeedLoader(Context context, AdRequestConfig adRequestConfig,
                             PositionConfigBean.PositionConfigItem positionConfig, AdContext adContext,
                             AdContainerHolder containerHolder, String logTag) {
        super(context, adRequestConfig, positionConfig, adContext, containerHolder, logTag);
        this.adContext = adContext;
    }

    /** ecpm 字符串（分）转为元 */
    protected double convertEcpm(String ecpm) {
        try {
            // Divides by 100, so "1250" gives 12.5; a null or non-numeric string yields 0.
            return Double.parseDouble(ecpm) / 100.0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 放入容器展示；没有容器时回调展示失败 */
    protected void onShowFinished() {
        ViewGroup container = containerHolder != null ? containerHolder.getContainer() : null;
        if (showContainer != null && container != null) {
            showContainer.show(container);
        } else {
            // A missing holder, a null container and an ad that never loaded all take this path,
            // which reaches the caller through the wrapper.
            adListener.onAdShowFailed();
        }
    }
}
