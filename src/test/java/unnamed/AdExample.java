/*
 * Robolectric example that builds one activity with a FrameLayout container, initialises AdCore
 * and drives a Baidu native loader and a CSJ full-screen video loader through the same cycle.
 * printer gives each ad an AdContext that prints every callback with the ad's name, and position
 * builds a config item from a source type and position id. Each loader is loaded, the main looper
 * is idled so posted callbacks run, and then the ad is shown in the activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdContext;
import com.polestar.core.adcore.core.AdCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The example: a caller loads and shows a Baidu feed ad and a CSJ full-screen video ad. */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    /** Prints every callback of one ad. */
    static AdContext printer(String name) {
        // Every callback only prints, so the output shows the order of events for one ad.
        return new AdContext() {
            @Override public void onAdLoaded() { System.out.println(name + ": onAdLoaded"); }
            @Override public void onAdFailed(String msg) { System.out.println(name + ": onAdFailed " + msg); }
            @Override public void onAdShowed() { System.out.println(name + ": onAdShowed"); }
            @Override public void onAdShowFailed() { System.out.println(name + ": onAdShowFailed"); }
            @Override public void onAdClicked() { System.out.println(name + ": onAdClicked"); }
            @Override public void onAdClosed() { System.out.println(name + ": onAdClosed"); }
            @Override public void onVideoFinish() { System.out.println(name + ": onVideoFinish"); }
            @Override public void onRewardFinish() { System.out.println(name + ": onRewardFinish"); }
            @Override public void onSkippedVideo() { System.out.println(name + ": onSkippedVideo"); }
        };
    }

    static PositionConfigBean.PositionConfigItem position(String sourceType, String positionId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setSourceType(sourceType);
        item.setPositionId(positionId);
        return item;
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // AdCore is set up before any loader is built; the tests do the same in their setup.
        AdCore.init(activity);
        // No bid server here: the CSJ loader loads without the SDK's own bid.
        AdConfigManager.getInstance().setRequestAllowed(false);
        // The holder gives the loaders the container to show into and a show tag.
        AdContainerHolder holder = new AdContainerHolder() {
            @Override public ViewGroup getContainer() { return container; }
            @Override public String getShowTag() { return "example"; }
        };
        AdRequestConfig request = new AdRequestConfig();
        request.setAdPositionId("example-position");
        request.setRequestId("request-1");
        request.setUserId("user-1");

        AdLoader baidu = new BaiduNativeLoader(activity, request, position("BAIDU", "7001"), printer("baidu feed"), holder, "example");
        AdLoader csj = new PangleFullScreenVideoSource(activity, request, position("CSJ", "9001"), printer("csj video"), holder, "example");
        // Loaders run one after the other; idling the main looper between load and show drains
        // posted work so the load callbacks have fired before show is called.
        for (AdLoader loader : new AdLoader[] {baidu, csj}) {
            loader.load();
            shadowOf(Looper.getMainLooper()).idle();
            loader.show(activity);
        }
    }
}
