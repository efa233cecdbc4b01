/*
 * Immutable output of a loader factory holding the AdLoader it created.
 */
package unnamed;

import com.polestar.core.adcore.ad.loader.AdLoader;

/**
 * 加载器工厂的输出：创建的加载器
 */
public class LoaderResult {
    private final AdLoader loader;

    public LoaderResult(AdLoader loader) {
        this.loader = loader;
    }

    public AdLoader getLoader() {
        return loader;
    }
}
