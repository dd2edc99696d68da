/*
 * Get and Post both go through HttpUtil and share one StringCallback built by callback(url,
 * request). Both therefore report results the same way, and successful responses are passed on
 * together with the URL that was requested.
 */
package uni3203b04.dcloud.io.basis.utils.http;

import android.app.Activity;

import com.prisanor.FeiNuoOwner.utils.HttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.Call;

/**
 * GET / 表单POST，交给 HttpUtil。
 * 响应是带 code 的JSON对象且 code 不是 200 时走 onFailure(msg 或 errdes, code)；网络错误走 onFailure(说明, -1)；
 * 其余响应原样交给 onResponse(url, 响应文本)。
 */
public class OkHttp_FTHUtil {
    public static final int NETWORK_ERROR = -1;

    public static void Get(Activity activity, String url, OkHttpsRequest request) {
        HttpUtil.requestNormal(url, "1", callback(url, request));
    }

    public static void Post(Activity activity, String url, Map<String, String> params, OkHttpsRequest request) {
        HttpUtil.requestPost(url, params, callback(url, request), "1");
    }

    private static StringCallback callback(final String url, final OkHttpsRequest request) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network and transport errors report NETWORK_ERROR together with the exception
                // text.
                request.onFailure(e.toString(), NETWORK_ERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                // code stays 200 unless the body is a JSON object whose code field parses as an
                // integer, so plain text and a non-numeric code both count as success. For
                // example, {"code":"401","msg":"bad"} calls onFailure("bad", 401), while
                // {"code":"x"} goes to onResponse.
                JSONObject object = null;
                int code = 200;
                try {
                    object = new JSONObject(response);
                    if (object.has("code")) {
                        code = Integer.parseInt(object.getString("code").trim());
                    }
                } catch (Exception e) {
                    // 不是带数字 code 的JSON对象：原样交给调用方
                }
                if (code == 200) {
                    request.onResponse(url, response);
                } else {
                    // object cannot be null here, because code changes only after parsing has
                    // succeeded. The message used is msg, or errdes when msg is empty or missing.
                    String msg = object.optString("msg", "");
                    request.onFailure(msg.isEmpty() ? object.optString("errdes", "") : msg, code);
                }
            }
        };
    }

    public interface OkHttpsRequest {
        void onResponse(String url, String response);

        void onFailure(String err, int code);
    }
}
