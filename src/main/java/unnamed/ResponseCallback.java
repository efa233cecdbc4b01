/*
 * Callback hooks for one HTTP request, each a default method so an implementation overrides only
 * what it needs; DEFAULT overrides nothing. By default success means a 2xx status and the parsed
 * result is the body as a string.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

/** 请求回调，默认为空实现 */
public interface ResponseCallback {
    ResponseCallback DEFAULT = new ResponseCallback() {
    };

    default boolean isSuccess(Response response, int requestCode) {
        return response.isSuccessful();
    }

    /** 解析响应，默认返回字符串 */
    default Object parseResponse(Response response, int requestCode) throws Exception {
        // string() reads the whole body, and an OkHttp body can be read only once.
        return response.body().string();
    }

    default void onSuccess(Object result, int requestCode) {
    }

    default void onFailure(Call call, Exception e, int requestCode) {
    }

    default void onFinish(int requestCode) {
    }
}
