/*
 * Application subclass that sets up crash reporting, the WeChat API handle, utility singletons,
 * the local database and an image cache when the process starts, then registers how update-check
 * responses are parsed. It keeps process-wide static state (the instance, a submitted bean, the
 * WeChat API, an order, flags) that other classes read directly. The update parser reads the first
 * element of a JSON array response into an Update, stores it in the update field and returns it.
 * When that element can't be read, it returns a zeroed Update instead.
 */
package com.prisanor.FeiNuoOwner;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import com.prisanor.FeiNuoOwner.bean.SubmitBean;
import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.utils.AppManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhq.utils.app.AppUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.Update;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;
import uni3203b04.dcloud.io.basis.utils.http.HttpUtils;
import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;
import uni3203b04.dcloud.io.basis.utils.imagebuffer.FirstCacheMapUtil;

public class MyApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs; getInstance returns this value.
     */
    public static MyApplication app = null;
    public static SubmitBean bean = null;
    public static IWXAPI mWxApi = null;
    public static PlaceAnOrder placeAnOrder = null;
    public static boolean pivIsOpen = false;
    public static String WXPAYCODE = "";
    private List<Activity> activityList = new LinkedList();
    public FirstCacheMapUtil firstCacheMapUtil;
    public AppManager finishManager;
    public AppManager makeAnAppointmentManager;
    public Update update;

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is set up first, so the setup steps after it already run with reporting
        // in place.
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
        // Assigned before the remaining setup so any code reached from it can call getInstance.
        app = this;
        registerToWx();
        AppUtils.init(this);
        HttpUtils.init(this);
        ToastUtils.init(this);
        // Both manager fields are filled from getAppManager calls.
        this.finishManager = AppManager.getAppManager();
        this.makeAnAppointmentManager = AppManager.getAppManager();
        LitePal.initialize(this);
        this.firstCacheMapUtil = FirstCacheMapUtil.getInstance(this);
        // Only configures the update URL and parser; no check is started here.
        updateApp();
    }

    public void updateApp() {
        LoggerUtil.i("升级:" + HomeUrlConfig.typeversion);
        UpdateConfig.getConfig().setUrl(HomeUrlConfig.typeversion).setUpdateParser(new UpdateParser() {
            @Override
            public Update parse(String response) throws Exception {
                // Built outside the try block, so a response that is not a JSON array throws out
                // of parse instead of reaching the fallback Update.
                JSONArray jsonArray = new JSONArray(response);
                try {
                    // An empty array throws here and falls through to the catch branch.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int is_constraint = JsonParseUtil.getInt(jsonObject, "is_constraint");
                    int version_code = JsonParseUtil.getInt(jsonObject, "version_code");
                    String version = JsonParseUtil.getString(jsonObject, "version");
                    String route = JsonParseUtil.getString(jsonObject, "route");
                    String content = JsonParseUtil.getString(jsonObject, "content");
                    MyApplication.this.update = new Update();
                    MyApplication.this.update.setUpdateUrl(route);
                    MyApplication.this.update.setVersionCode(version_code);
                    MyApplication.this.update.setVersionName(version);
                    MyApplication.this.update.setUpdateContent(content);
                    // Only the value 1 marks the update as forced. For example, 0, 2 or whatever
                    // getInt returns for a missing key all give a non-forced update.
                    if (is_constraint != 1) {
                        MyApplication.this.update.setForced(false);
                    } else {
                        MyApplication.this.update.setForced(true);
                    }
                    return MyApplication.this.update;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback has version code 0, name "0.0.0" and an empty URL, and is never
                    // forced.
                    MyApplication.this.update = new Update();
                    MyApplication.this.update.setUpdateUrl("");
                    MyApplication.this.update.setVersionCode(0);
                    MyApplication.this.update.setVersionName("0.0.0");
                    MyApplication.this.update.setUpdateContent("");
                    MyApplication.this.update.setForced(false);
                    return MyApplication.this.update;
                }
            }
        });
    }

    public static MyApplication getInstance() {
        return app;
    }

    private void registerToWx() {
        // The handle is created first and then registered under the same app id string.
        mWxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        mWxApi.registerApp("WECHAT_APP_ID");
    }
}
