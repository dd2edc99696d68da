/*
 * Keeps the application context passed to init so getAppContext can return it. sendGetHttp sends a
 * GET through HttpUtil.requestNormal and adapts its StringCallback to HttpRequestCallback.
 */
package uni3203b04.dcloud.io.basis.utils.http;

import android.content.Context;

import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 保存应用 Context；简单的 GET 请求交给 HttpUtil
 */
public class HttpUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }

    /**
     * GET，成功时 onSuccess 收到响应文本，失败时 onError 收到错误说明
     */
    public static void sendGetHttp(String url, final HttpRequestCallback callback) {
        HttpUtil.requestNormal(url, "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the exception's toString text reaches the caller; the Call and the request
                // id are not passed on.
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    public interface HttpRequestCallback {
        void onSuccess(Object o);

        void onError(String e);
    }
}
