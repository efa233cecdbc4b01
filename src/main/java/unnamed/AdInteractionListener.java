/*
 * Fans each ad callback out to up to two listeners in a fixed order, the first constructor
 * argument and then the second, skipping nulls. AdLoader subclasses this class with the second
 * slot null, so that its own hooks run before the event is forwarded.
 */
package unnamed;

import com.polestar.core.adcore.core.AdListener;
import com.polestar.core.adcore.core.ErrorInfoAdListener;
import com.polestar.core.adcore.core.bean.ErrorInfo;

/**
 * 回调转发：每个回调依次转给两个监听（可为空）
 */
public class AdInteractionListener implements ErrorInfoAdListener {
    private final AdListener listener;
    private final AdListener other;

    public AdInteractionListener(AdListener listener, AdListener other) {
        this.listener = listener;
        this.other = other;
    }

    /**
     * Nothing is caught here, so a callback that throws in the first listener keeps the second
     * from being called.
     */
    private void each(java.util.function.Consumer<AdListener> call) {
        if (listener != null) {
            call.accept(listener);
        }
        if (other != null) {
            call.accept(other);
        }
    }

    @Override
    public void onAdLoaded() {
        each(AdListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        each(l -> l.onAdFailed(msg));
    }

    @Override
    public void onAdShowed() {
        each(AdListener::onAdShowed);
    }

    @Override
    public void onAdShowFailed() {
        each(AdListener::onAdShowFailed);
    }

    /** 带错误信息的监听收到原样信息，普通监听收到 onAdShowFailed() */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        // The choice is made per listener, so one may get the ErrorInfo while the other gets the
        // plain form. The no-argument onAdShowFailed forwards only the plain form, even to
        // ErrorInfo listeners.
        each(l -> {
            if (l instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) l).onAdShowFailed(errorInfo);
            } else {
                l.onAdShowFailed();
            }
        });
    }

    @Override
    public void onAdClicked() {
        each(AdListener::onAdClicked);
    }

    @Override
    public void onAdClosed() {
        each(AdListener::onAdClosed);
    }

    @Override
    public void onVideoFinish() {
        each(AdListener::onVideoFinish);
    }

    @Override
    public void onRewardFinish() {
        each(AdListener::onRewardFinish);
    }

    @Override
    public void onSkippedVideo() {
        each(AdListener::onSkippedVideo);
    }
}
