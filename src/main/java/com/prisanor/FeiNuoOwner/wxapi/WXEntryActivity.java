/*
 * Receives WeChat SDK callbacks for login authorization and for sharing, routing them through the
 * application-wide API handle into onResp. A successful authorization code is exchanged over HTTP
 * for an access token and openid. The request state then decides the next step: "fth_app_bind"
 * broadcasts the openid, while "fth_app_login" makes a second request for the user's profile and
 * broadcasts that. Both broadcasts are limited to this app's own package. Every other outcome logs
 * a message and closes the activity.
 */
package com.prisanor.FeiNuoOwner.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.utils.HttpUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Set on any ERR_OK response, login included, and read only for logging when the activity
     * restarts.
     */
    private boolean isSharing;

    /**
     * Notified only when the user-info request fails; a failed token request does not reach it.
     */
    private WxResultCallback mCallback;

    public interface WxResultCallback {
        void onSuccess(String data);

        void onFail(String msg);
    }

    public void setmCallback(WxResultCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LoggerUtil.i("执行======微信登录 WXEntryActivity=====onStart======到此");
        // When the SDK does not accept the intent, no onResp will follow, so the activity closes
        // instead of staying blank.
        if (!MyApplication.mWxApi.handleIntent(getIntent(), this)) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isSharing) {
            LoggerUtil.i("分享成功，留在了微信");
        } else {
            LoggerUtil.i("分享失败，留在了微信");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LoggerUtil.i("执行了onResume()");
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // For each error code, the branch checks whether the response is an authorization response
        // or a share response, so that the log message matches the action.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (baseResp instanceof SendAuth.Resp) {
                    LoggerUtil.i("您已拒绝授权，请选择其他登录方式");
                    finish();
                } else {
                    finish();
                    LoggerUtil.i("分享被拒绝");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp instanceof SendAuth.Resp) {
                    LoggerUtil.i("您已取消授权，请选择其他登录方式");
                    finish();
                } else {
                    finish();
                    LoggerUtil.i("取消分享");
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                // A successful authorization does not finish here, because the activity must stay
                // alive until the asynchronous token request has returned.
                isSharing = true;
                if (baseResp instanceof SendAuth.Resp) {
                    LoggerUtil.i("=======" + String.valueOf(baseResp.errStr));
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    if (resp != null) {
                        getToken(resp.code, resp.state);
                    }
                } else {
                    finish();
                    LoggerUtil.i("分享成功");
                }
                break;
            default:
                if (baseResp instanceof SendAuth.Resp) {
                    LoggerUtil.i("请求失败，请稍后重试！");
                    finish();
                } else {
                    finish();
                    LoggerUtil.i("分享失败");
                }
                break;
        }

    }


    private void getToken(String code, final String state) {
        // The base host comes from the "wechat.api" system property, with the public API host as
        // the fallback. The authorization code goes in the query, and the reply is parsed as a
        // JSON string.
        HttpUtils.sendGetHttp(System.getProperty("wechat.api", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code", new HttpUtils.HttpRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                LoggerUtil.i("wx获取token返回");
                try {
                    // A reply that is not a String throws ClassCastException, and a reply without
                    // "openid" throws JSONException. Both land in the catch block below.
                    JSONObject jsonObject = new JSONObject((String) o);
                    String openid = jsonObject.getString("openid");
                    // A state other than the two handled values sends no broadcast and leaves the
                    // activity open.
                    if ("fth_app_bind".equals(state)) {
                        //通过广播返回openid
                        Intent intent = new Intent();
                        intent.setAction("com.prisanor.bind.wx.get.openid");
                        intent.setPackage(getPackageName());
                        Bundle bundle = new Bundle();
                        bundle.putString("wx_openid", openid);
                        intent.putExtras(bundle);
                        sendBroadcast(intent);
                        finish();
                    } else if ("fth_app_login".equals(state)) {
                        //再去请求微信用户信息
                        String accessToken = jsonObject.getString("access_token");
                        getWxInfo(openid, accessToken);
                    }
                } catch (Exception e) {
                    // An error reply (no openid, e.g. an expired code) ends like a failed request.
                    e.printStackTrace();
                    // This calls the callback's own onError, so a bad reply shows the toast and
                    // closes the activity just as a transport failure does.
                    onError(String.valueOf(o));
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.show("请求错误，错误信息" + e);
                finish();
            }
        });
    }

    /**
     * 获取微信用户信息，并通过广播发出
     */
    private void getWxInfo(String openid, String access_token) {
        // The token and openid from the first request are passed straight into the query string.
        String url = System.getProperty("wechat.api", "https://api.weixin.qq.com") + "/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        HttpUtils.sendGetHttp(url, new HttpUtils.HttpRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    Intent intent = new Intent();
                    intent.setAction("com.prisanor.login.wx.info");
                    intent.setPackage(getPackageName());
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", jsonObject.getString("openid"));
                    bundle.putString("nickname", jsonObject.getString("nickname"));
                    // "sex" is read as an int, so a missing or non-numeric value fails the whole
                    // parse and nothing is broadcast.
                    bundle.putInt("sex", jsonObject.getInt("sex"));
                    bundle.putString("headimgurl", jsonObject.getString("headimgurl"));
                    // unionid comes only when the app is bound to an open platform account.
                    bundle.putString("unionid", jsonObject.optString("unionid"));
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(String.valueOf(o));
                } finally {
                    // This runs on both the success and the parse-failure paths, so the activity
                    // closes either way.
                    finish();
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.show("请求错误，错误信息" + e);
                if (mCallback != null) {
                    mCallback.onFail(e);
                }
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so that a later getIntent(), such as the one in onStart,
        // sees this intent rather than the one the activity was started with.
        setIntent(intent);
        MyApplication.mWxApi.handleIntent(intent, this);
        finish();
    }
}
