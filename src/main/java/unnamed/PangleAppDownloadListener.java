/*
 * Receives app download state callbacks and only logs them under the owning loader's log tag,
 * changing no state; every message goes through loader.getLogTag(), so the loader must be
 * non-null.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.base.utils.log.LogUtils;

/**
 * 穿山甲应用下载状态日志
 */
public class PangleAppDownloadListener implements TTAppDownloadListener {
    private final AdLoader loader;

    public PangleAppDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onIdle() {
        LogUtils.logi(loader.getLogTag(), "download idle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes) {
        // Progress is logged current before total, for example "downloading 512/2048".
        LogUtils.logi(loader.getLogTag(), "downloading " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFinished(long totalBytes) {
        LogUtils.logi(loader.getLogTag(), "download finished " + totalBytes);
    }

    @Override
    public void onInstalled() {
        LogUtils.logi(loader.getLogTag(), "installed");
    }
}
