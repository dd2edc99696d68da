// Stand-in for okhttputils (com.zhy.http.okhttp): runs a built request on OkHttp's own threads and hands the outcome to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * A null callback throws here, while okhttputils swaps in an empty default callback.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable before = new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        };
        // okhttputils calls onBefore at once on the calling thread; this stub posts it to the main
        // thread when called from elsewhere.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            before.run();
        } else {
            main.post(before);
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(main, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is: " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendError(main, call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void sendError(Handler main, final Call call, final Exception e, final Callback<T> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
