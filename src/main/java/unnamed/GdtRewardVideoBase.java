/*
 * Drives GDT reward-video loading along two pricing paths picked by bidType and the global
 * biddingMode. With bidType 5 and biddingMode 1, loadAdData first fetches a server bid using the
 * SDK buyer id; otherwise it clears bidEcpm and bidToken and calls loadAd at once. When
 * isBiddingEnabled() holds but biddingMode is not 1, onLoaderSucceeded and onLoaderFailed feed the
 * abstract onEventReported and onPricingReady hooks. reportEvent and reportTracking fill
 * placeholders in reportUrl and winNoticeUrl and send GET requests only on the bidding path, and
 * applyPrice turns that path's price into the ecpm.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.AdSourceTypeHelper;
import com.polestar.core.adcore.ad.loader.BaseAdLoader;
import com.polestar.core.adcore.ad.loader.config.GlobalConfigManager;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdListener;
import com.polestar.core.adcore.core.ErrorInfoAdListener;
import com.polestar.core.adcore.core.AdCore;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.adcore.global.AdSourceType;
import com.polestar.core.base.net.GETNetRequest;
import com.polestar.core.base.net.ICommonRequestListener;
import com.polestar.core.base.utils.device.Md5Utils;
import com.polestar.core.base.utils.log.LogUtils;
import com.polestar.core.base.utils.thread.ThreadUtils;
import com.polestar.core.gdtcore.GDTSource;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class GdtRewardVideoBase extends BaseAdLoader {
    /**
     * Tokens that reportEvent and reportTracking replace inside the report and win-notice URLs
     * with price, token and event code.
     */
    private static final String PRICE_PLACEHOLDER = StringCipher.decode("");
    private static final String TOKEN_PLACEHOLDER = StringCipher.decode("");
    private static final String EVENT_PLACEHOLDER = StringCipher.decode("");
    /**
     * Read once when the loader is built; 1 selects the bidding path and every other value the
     * direct-load path.
     */
    protected final int biddingMode = GlobalConfigManager.getInstance().getBiddingMode();
    protected Activity currentActivity;

    public GdtRewardVideoBase(Context context, AdRequestConfig adRequestConfig,
                              PositionConfigBean.PositionConfigItem positionConfigItem, AdListener callback,
                              AdContainerHolder containerHolder, String logTag) {
        super(context, adRequestConfig, positionConfigItem, callback, containerHolder, logTag);
        // Falls back to the top activity when the context yields none; if both are null,
        // isActivityReady reports false.
        currentActivity = ActivityUtils.getActivityByContext(context);
        if (currentActivity == null) {
            currentActivity = ActivityUtils.getTopActivity();
        }
    }

    private void logReportError(VolleyError error) {
        LogUtils.logd(this.logTag + StringCipher.decode(""), StringCipher.decode(""));
    }

    private void logLoadError(VolleyError error) {
        LogUtils.logd(this.logTag, StringCipher.decode(""));
    }

    private void logReportResponse(String response) {
        LogUtils.logd(this.logTag + StringCipher.decode(""), StringCipher.decode(""));
    }

    private void logLoadResponse(String response) {
        LogUtils.logd(this.logTag, StringCipher.decode(""));
    }

    public String getGdtAppId() {
        return ((GDTSource) getSource()).getAppId();
    }

    @Override
    protected void fillAdInfo() {
        // resultObj stays null unless getAdInfo returns a JSONObject, and then the finally block
        // copies nothing.
        JSONObject resultObj = null;
        try {
            JSONObject extraInfo = (JSONObject) getAdInfo();
            if (extraInfo != null) {
                resultObj = new JSONObject();
                resultObj.put(StringCipher.decode(""), extraInfo.optString(StringCipher.decode(""), null));
                resultObj.put(StringCipher.decode(""), extraInfo.optString(StringCipher.decode(""), null));
                resultObj.put(StringCipher.decode(""), extraInfo.optString(StringCipher.decode(""), null));
                // The material data is parsed from a string field; if that fails, the catch logs
                // it and the three fields already put are still applied, with the material fields
                // left null.
                JSONObject materialData = new JSONObject(extraInfo.optString(StringCipher.decode(""), StringCipher.decode("")));
                resultObj.put(StringCipher.decode(""), materialData.optString(StringCipher.decode(""), null));
                resultObj.put(StringCipher.decode(""), materialData.optString(StringCipher.decode(""), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringCipher.decode(""));
        } finally {
            // Runs even after an exception, so a partly filled resultObj is still applied;
            // optString with a null default stores null for any key it lacks.
            if (resultObj != null) {
                statisticsAdBean.setAdAppName(resultObj.optString(StringCipher.decode(""), null));
                statisticsAdBean.setAdAppDeveloperName(resultObj.optString(StringCipher.decode(""), null));
                statisticsAdBean.setAdAppPackageName(resultObj.optString(StringCipher.decode(""), null));
                statisticsAdBean.setAdDesc(resultObj.optString(StringCipher.decode(""), null));
                statisticsAdBean.setAdTitle(resultObj.optString(StringCipher.decode(""), null));
            }
        }
    }

    @Override
    protected void onLoaderSucceeded(AdLoader loader) {
        super.onLoaderSucceeded(loader);
        // The subclass gets biddingPrice and an adn id chosen by comparing the loader's source
        // type with a fixed value.
        if (isBiddingEnabled() && !isBiddingMode()) {
            onEventReported(StringCipher.decode(loader.getSource().getSourceType()
                    .equals(StringCipher.decode("")) ? "" : ""),
                    biddingPrice);
        }
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        super.onLoaderFailed(loader);
        // Same condition as onLoaderSucceeded, but with no winner the subclass is told through
        // onPricingReady instead of onEventReported.
        if (isBiddingEnabled() && !isBiddingMode()) {
            onPricingReady();
        }
    }

    @Override
    protected boolean isBiddingMode() {
        return biddingMode == 1;
    }

    @Override
    public boolean isActivityReady() {
        return currentActivity != null;
    }

    @Override
    protected BidRequest wrapBidRequest(BidRequest request) {
        return new GdtBidRequestWrapper(request);
    }

    @Override
    protected BidResponse wrapBidResponse(BidResponse response) {
        return new GdtBidResponseWrapper(response);
    }

    @Override
    protected void reportImpression() {
        // Uses the MD5 of the winning loader's source type as the token with event code 1;
        // winnerLoader must be set, and reportEvent drops the call off the bidding path.
        reportEvent(Md5Utils.MD5Encode(winnerLoader.getSource().getSourceType()), biddingPrice, 1);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeHelper.resolve(this);
    }

    @Override
    protected void reportTracking() {
        // The filled URL is written back into winNoticeUrl, so a second call resends the already
        // filled URL; a zero price becomes an empty string.
        if (winNoticeUrl != null && bidType == 5 && biddingMode == 1) {
            winNoticeUrl = winNoticeUrl.replace(
                    PRICE_PLACEHOLDER,
                    biddingPrice == 0 ? "" : String.valueOf(biddingPrice)
            );
            GETNetRequest
                    .requestBuilder(AdCore.getContext())
                    .Url(winNoticeUrl)
                    .Success(this::logLoadResponse)
                    .Fail(this::logLoadError)
                    .build().request();
        }
    }

    protected RewardVideoAD createRewardVideoAd(Context context, String appId, RewardVideoADListener listener, String userId) {
        // Maps videoMuteSetting to a tri-state flag: 0 gives null so the constructor without the
        // flag is used, 1 gives false, any other value gives true.
        Boolean downloadConfirm = videoMuteSetting == 0 ? null : !(videoMuteSetting == 1);

        RewardVideoAD ad;
        if (TextUtils.isEmpty(userId)) {
            if (downloadConfirm == null) {
                ad = new RewardVideoAD(context, appId, listener);
            } else {
                ad = new RewardVideoAD(context, appId, listener, downloadConfirm);
            }
        } else {
            // Only constructors taking the flag are used with a userId, so setting 0 falls back to
            // true here.
            if (downloadConfirm != null) {
                ad = new RewardVideoAD(context, appId, listener, downloadConfirm, userId);
            } else {
                ad = new RewardVideoAD(context, appId, listener, true, userId);
            }
        }

        //设置激励视频完成发放奖励的服务端验证参数
        ServerSideVerificationOptions options =
                new ServerSideVerificationOptions.Builder()
                        .setUserId(getUserId())
                        .setCustomData(getCustomData())
                        .build();
        // The verification options use getUserId() and getCustomData(), not the userId argument,
        // so the two may differ.
        ad.setServerSideVerificationOptions(options);

        return ad;
    }

    protected abstract void onPricingReady();
    protected abstract void onEventReported(String adnId, int price);

    @Override
    protected void loadAdData() {
        // Only bidType 5 with biddingMode 1 asks the bid server first; both other branches clear
        // the previous bid values and load straight away.
        if (bidType == 5) {
            if (biddingMode == 1) {
                String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                BidRequestManager.getInstance().requestBid(getGdtAppId(), positionId, token, new ICommonRequestListener<BidPriceResponse>() {
                    @Override
                    public void onSuccess(BidPriceResponse response) {
                        ThreadUtils.runInUIThread(() -> handleSuccess(response));
                    }

                    @Override
                    public void onFail(String message) {
                        // Network failures take code 504 with the server message.
                        postFailure(String.valueOf(504), message);
                    }

                    private void handleSuccess(BidPriceResponse response) {
                        // Results arriving after loading has finished are ignored so a late
                        // response can't produce a second outcome.
                        if (finished) {
                            return;
                        }
                        String bidId = response.requestId;
                        List<BidPriceResponse.BidSeat> bids = response.seatBids;
                        if (bids != null && !bids.isEmpty()) {
                            // Only the first seat's first bid is used; the price is divided by
                            // 100, so "1250" reaches onBidSuccess as 12.5 with the request id, ad
                            // token and extra data.
                            List<BidPriceResponse.BidSeat.BidItem> items = bids.get(0).bids;
                            if (items != null && !items.isEmpty()) {
                                BidPriceResponse.BidSeat.BidItem item = items.get(0);
                                String priceText = item.price;
                                if (priceText != null) {
                                    try {
                                        Double price = Double.parseDouble(priceText) / 100.0;
                                        onBidSuccess(bidId, price, item.adToken, item.extraData);
                                        return;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        // Reached when a seat, bid or price is missing or the price doesn't parse;
                        // the response's errorCode becomes the failure code.
                        postFailure(response.errorCode, StringCipher.decode(""));
                    }

                    private void postFailure(String errCode, String message) {
                        ThreadUtils.runInUIThread(() -> handleFailure(errCode, message));
                    }

                    private void handleFailure(String errCode, String message) {
                        if (finished) {
                            return;
                        }
                        // Ends loading before telling the listener of the failure and reporting
                        // event code 4 with price 0.
                        finishLoading();
                        notifyLoadFail(errCode + StringCipher.decode("") + message);
                        reportEvent("", 0, 4);
                    }
                });
            } else {
                bidEcpm = null;
                bidToken = null;
                loadAd();
            }
        } else {
            bidEcpm = null;
            bidToken = null;
            loadAd();
        }
    }

    protected void notifyShowFailed(int errorCode, String errorMsg) {
        // ErrorInfoAdListener implementations get the code and message, plain listeners only the
        // callback, and a null listener nothing.
        if (adListener != null) {
            if (adListener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    protected void reportEvent(String token, int price, int eventCode) {
        // A zero price becomes an empty string, and token must not be null since String.replace
        // throws NullPointerException for a null replacement.
        if (reportUrl != null && bidType == 5 && biddingMode == 1) {
            String url = reportUrl
                    .replace(PRICE_PLACEHOLDER, price == 0 ? "" : String.valueOf(price))
                    .replace(TOKEN_PLACEHOLDER, token)
                    .replace(EVENT_PLACEHOLDER, String.valueOf(eventCode));
            LogUtils.logd(logTag + StringCipher.decode(""), StringCipher.decode("") + url);
            GETNetRequest
                    .requestBuilder(AdCore.getContext())
                    .Url(url)
                    .Success(this::logReportResponse)
                    .Fail(this::logReportError)
                    .build().request();
        }
    }

    protected void applyPrice(int priceCents, String priceYuanStr) {
        // On the bidding path bidEcpm sets the ecpm if present; with bidType 5 otherwise,
        // priceCents is divided by 100 (350 gives 3.5) and -1 leaves the ecpm unchanged.
        if (bidType == 5) {
            if (biddingMode == 1) {
                if (bidEcpm != null) {
                    setEcpm(bidEcpm);
                }
            } else {
                if (priceCents != -1) {
                    setEcpm(priceCents / 100.0);
                }
            }
        } else {
            try {
                // Other bid types parse the string directly; a null or non-numeric value is
                // swallowed and the ecpm stays as it was.
                setEcpm(Double.valueOf(priceYuanStr));
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
