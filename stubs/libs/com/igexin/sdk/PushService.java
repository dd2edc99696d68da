// Stand-in for GeTui push (com.igexin.sdk): the push service the app declares; here it does no work of its own.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
