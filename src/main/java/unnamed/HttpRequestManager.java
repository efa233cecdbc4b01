/*
 * Keeps one process-wide instance around a single OkHttpClient, runs HttpRequest calls on it
 * asynchronously, and delivers every result on the main thread through MainThreadExecutor. In
 * enqueueRequest the ResponseCallback decides success and parses the body on the OkHttp thread.
 * notifySuccess or notifyFailure then posts onSuccess or onFailure, followed by onFinish, to the
 * main thread. The static builders return new RequestBuilder and TaskBuilder objects that do not
 * depend on the instance.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求管理类
 * 封装OKHTTP，并将回调内容统一移动到主线程
 */
public class HttpRequestManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile HttpRequestManager instance;

    private OkHttpClient okHttpClient;
    private MainThreadExecutor callbackExecutor;

    /**
     * 构造函数，client 为空时创建默认的 OkHttpClient
     */
    public HttpRequestManager(OkHttpClient okHttpClient) {
        // A null client means a fresh default OkHttpClient, so the instance always has a usable
        // client.
        if (okHttpClient == null) {
            this.okHttpClient = new OkHttpClient();
        } else {
            this.okHttpClient = okHttpClient;
        }
        this.callbackExecutor = MainThreadExecutor.getDefault();
    }

    /**
     * 获取请求Builder
     *
     * @return the request builder
     */
    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    /**
     * Get a default task manager.
     *
     * @return The default instance of {@link HttpRequestManager}.
     */
    public static HttpRequestManager getDefault() {
        // Passes null, so only a first call creates an instance with a default client; later calls
        // return the existing instance, whatever client it holds.
        return getInstance(null);
    }

    /**
     * Get a task manager by given client.
     * The client is only used when the instance is created for the first time.
     *
     * @param client the client, may be null.
     * @return The instance of {@link HttpRequestManager}.
     */
    public static HttpRequestManager getInstance(OkHttpClient client) {
        // Checked once without the lock as a fast path and again inside it, so two racing threads
        // still create only one instance.
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager(client);
                }
            }
        }

        return instance;
    }

    /**
     * 获取TaskBuilder
     *
     * @return the task builder
     */
    public static TaskBuilder newTaskBuilder() {
        return new TaskBuilder();
    }

    /**
     * 发送网络请求
     *
     * @param request          请求
     * @param responseCallback 请求回调接口
     */
    public void enqueueRequest(HttpRequest request, ResponseCallback responseCallback) {

        // A null callback is replaced by ResponseCallback.DEFAULT, so the OkHttp callbacks below
        // need no null checks.
        final ResponseCallback callback = responseCallback == null ? ResponseCallback.DEFAULT : responseCallback;
        // Read once up front so every outcome reports the same request code.
        final int requestCode = request.getConfig().getRequestCode();
        Call call = request.getCall();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                notifyFailure(call, e, callback, requestCode);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A response that arrives after cancellation is reported as a failure and not
                    // parsed.
                    if (call.isCanceled()) {
                        notifyFailure(call, new IOException("Canceled!"), callback, requestCode);
                        return;
                    }

                    // The callback decides success itself; e.g. a 404 it rejects becomes an
                    // IOException that carries the code.
                    if (!callback.isSuccess(response, requestCode)) {
                        notifyFailure(call, new IOException("request failed , reponse's code is : " +
                                response.code()), callback, requestCode);
                        return;
                    }

                    // Parsing runs on the OkHttp thread; only the delivery of the parsed result
                    // moves to the main thread.
                    Object object = callback.parseResponse(response, requestCode);
                    notifySuccess(object, callback, requestCode);

                } catch (Exception e) {
                    // Any exception from isSuccess or parseResponse becomes a failure callback
                    // instead of escaping the OkHttp thread.
                    notifyFailure(call, e, callback, requestCode);

                } finally {
                    // The body is closed on every path, after parsing has read it, which releases
                    // the response.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * Get the task executor.
     *
     * @return The main thread executor.
     */
    public Executor getExecutor() {
        return callbackExecutor.getExecutor();
    }

    public OkHttpClient getClient() {
        return okHttpClient;
    }

    /**
     * post 请求失败回调
     */
    public void notifyFailure(final Call call,
                              final Exception e,
                              final ResponseCallback responseCallback,
                              final int requestCode) {

        // A null callback means nothing is delivered; enqueueRequest itself never passes null.
        if (responseCallback == null) {
            return;
        }

        callbackExecutor.post(new Runnable() {
            @Override
            public void run() {
                // onFinish runs right after onFailure in the same main-thread task.
                responseCallback.onFailure(call, e, requestCode);
                responseCallback.onFinish(requestCode);
            }
        });
    }

    /**
     * post 请求成功回调
     */
    public void notifySuccess(final Object object,
                              final ResponseCallback responseCallback,
                              final int requestCode) {

        if (responseCallback == null) {
            return;
        }

        callbackExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Same order as on failure: onSuccess then onFinish, so onFinish is the hook
                // reached on either outcome.
                responseCallback.onSuccess(object, requestCode);
                responseCallback.onFinish(requestCode);
            }
        });
    }
}
