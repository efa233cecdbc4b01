/*
 * Fluent builder for an OkHttp request: url, optional JSON body and a request code are collected,
 * then build creates a Call from the shared client of HttpRequestManager and wraps it together
 * with this builder in an HttpRequest.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** 请求构建器，jsonBody 为空时发 GET */
public class RequestBuilder {
    private String url;
    private String jsonBody;
    /**
     * Stays 0 when never set; it is carried along for the callbacks.
     */
    private int requestCode;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** 以 JSON 请求体发 POST */
    public RequestBuilder post(String json) {
        this.jsonBody = json;
        return this;
    }

    public RequestBuilder requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** 构建请求 */
    public HttpRequest build() {
        Request.Builder b = new Request.Builder().url(url);
        // A null body leaves the request as the builder's default GET; a non-null body makes it a
        // POST with a UTF-8 JSON content type.
        if (jsonBody != null) {
            b.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody));
        }
        return new HttpRequest(HttpRequestManager.getDefault().getClient().newCall(b.build()), this);
    }
}
