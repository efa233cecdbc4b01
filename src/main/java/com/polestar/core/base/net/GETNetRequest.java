/*
 * Builds and sends GET requests through one Volley queue shared by all instances. requestBuilder
 * stores the context, and the Builder fills the URL and listeners on a single inner instance that
 * build returns. request creates the queue lazily on first use.
 */
package com.polestar.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/** Volley GET 请求 */
public class GETNetRequest {
    private static RequestQueue queue;

    private Context context;
    private String url;
    private Response.Listener<String> success;
    private Response.ErrorListener fail;

    /** 获取请求 Builder */
    public static Builder requestBuilder(Context context) {
        Builder b = new Builder();
        b.r.context = context;
        return b;
    }

    /** 发送 GET 请求 */
    public void request() {
        // The class lock ensures the queue is created only once, even when requests start on
        // several threads. Using the application context keeps the queue from holding an activity.
        synchronized (GETNetRequest.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
        queue.add(new StringRequest(Request.Method.GET, url, success, fail));
    }

    /** 请求构建器 */
    public static class Builder {
        private final GETNetRequest r = new GETNetRequest();

        public Builder Url(String url) {
            r.url = url;
            return this;
        }

        public Builder Success(Response.Listener<String> success) {
            r.success = success;
            return this;
        }

        public Builder Fail(Response.ErrorListener fail) {
            r.fail = fail;
            return this;
        }

        public GETNetRequest build() {
            return r;
        }
    }
}
