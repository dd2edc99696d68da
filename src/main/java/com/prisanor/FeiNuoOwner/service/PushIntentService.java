/*
 * Receives push SDK callbacks and turns two of them into EventBus events. A new client id becomes
 * a BindingGTEvent, and a pass-through message payload becomes an AppStateEvent. The other
 * callbacks have empty bodies.
 */
package com.prisanor.FeiNuoOwner.service;

import android.content.Context;
import android.util.Log;

import com.prisanor.FeiNuoOwner.bean.GeTuiBean;
import com.prisanor.FeiNuoOwner.view.event.AppStateEvent;
import com.prisanor.FeiNuoOwner.view.event.BindingGTEvent;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import uni3203b04.dcloud.io.basis.utils.http.JsonParseUtil;

public class PushIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        EventBus.getDefault().post(new BindingGTEvent(clientid));
    }


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        // The payload bytes are decoded with the platform default charset. The text must parse as
        // a JSON object, or the JSONException branch runs and no event is posted.
        String pushContent = new String(payload);
        Log.i("jdoe", "onReceiveMessageData: " + pushContent);
        //这里直接解析数据
        try {
            JSONObject object = new JSONObject(pushContent);
            // Four fields are read into a GeTuiBean, but only read_num and status are forwarded in
            // the posted event.
            GeTuiBean geTuiBean = new GeTuiBean(JsonParseUtil.getStr(object, "content"), JsonParseUtil.getInt(object, "read_num")
                    , JsonParseUtil.getInt(object, "status"), JsonParseUtil.getStr(object, "title"));
            EventBus.getDefault().post(new AppStateEvent(geTuiBean.getRead_num(), geTuiBean.getStatus()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
