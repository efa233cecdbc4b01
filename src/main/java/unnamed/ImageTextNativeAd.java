/*
 * Shows a native ad as one TextView holding the response title, replacing whatever the container
 * held, and registers that view with the NativeResponse so exposure and click callbacks reach a
 * listener. A listener set through setInteractionListener takes precedence over the one given to
 * the constructor.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.polestar.core.adcore.core.AdListener;

/**
 * 图文信息流广告：展示到容器并把曝光、点击转给监听
 */
public class ImageTextNativeAd {
    protected final NativeResponse response;
    private final AdListener adListener;
    private AdInteractionListener interactionListener;

    public ImageTextNativeAd(NativeResponse response, AdListener adListener) {
        this.response = response;
        this.adListener = adListener;
    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /** 展示到容器 */
    public void show(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText(response.getTitle());
        container.removeAllViews();
        container.addView(view);
        // The listener is chosen once per show call, so one set afterwards only affects later
        // shows.
        AdListener listener = interactionListener != null ? interactionListener : adListener;
        response.registerViewForInteraction(view, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                listener.onAdShowed();
            }

            @Override
            public void onAdClick() {
                listener.onAdClicked();
            }
        });
    }
}
