// Stand-in for GeTui push (com.igexin.sdk): once initialised and given the intent service, hands this device's client id (made once, kept in SharedPreferences) to that service's onReceiveClientId on the main thread.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> intentService;
    private boolean armed;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        this.context = context.getApplicationContext();
        armed = true;
        deliverClientId();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.intentService = service;
        deliverClientId();
    }

    private String clientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("gt_push", Context.MODE_PRIVATE);
        String cid = sp.getString("client_id", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("client_id", cid).apply();
        }
        return cid;
    }

    /** One delivery per initialize: as soon as both the context and the intent service are known. */
    private void deliverClientId() {
        if (!armed || context == null || intentService == null) {
            return;
        }
        armed = false;
        final Context ctx = context;
        final Class<? extends GTIntentService> cls = intentService;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    GTIntentService service = cls.newInstance();
                    service.attach(ctx);
                    service.onReceiveClientId(ctx, clientId(ctx));
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
