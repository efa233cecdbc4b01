/*
 * Immutable input to a loader factory that pairs the request configuration with one ad source's
 * position config item; both are set in the constructor and only read through getters.
 */
package unnamed;

import com.polestar.core.adcore.ad.data.PositionConfigBean;

/**
 * 加载器工厂的输入：请求参数与广告源配置
 */
public class LoaderRequest {
    private final AdRequestConfig requestConfig;
    private final PositionConfigBean.PositionConfigItem positionItem;

    public LoaderRequest(AdRequestConfig requestConfig, PositionConfigBean.PositionConfigItem positionItem) {
        this.requestConfig = requestConfig;
        this.positionItem = positionItem;
    }

    public AdRequestConfig getRequestConfig() {
        return requestConfig;
    }

    public PositionConfigBean.PositionConfigItem getPositionItem() {
        return positionItem;
    }
}
