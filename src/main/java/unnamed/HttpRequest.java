/*
 * Immutable pair of an OkHttp Call and the RequestBuilder that made it, so a caller can run the
 * call and still read its request code.
 */
package unnamed;

import okhttp3.Call;

/** 请求：持有 okhttp Call 及其配置 */
public class HttpRequest {
    private final Call call;
    private final RequestBuilder config;

    public HttpRequest(Call call, RequestBuilder config) {
        this.call = call;
        this.config = config;
    }

    public Call getCall() {
        return call;
    }

    public RequestBuilder getConfig() {
        return config;
    }
}
