/*
 * Subclass of ImageTextNativeAd for style 37 feed ads; it passes the response and listener up and
 * shows as its parent does.
 */
package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.polestar.core.adcore.core.AdContext;
import com.polestar.core.adcore.core.AdListener;

/**
 * 视频信息流广告（样式 37）
 */
public class VideoNativeAd extends ImageTextNativeAd {
    public VideoNativeAd(AdContext adContext, NativeResponse response, AdListener adListener) {
        super(response, adListener);
    }
}
