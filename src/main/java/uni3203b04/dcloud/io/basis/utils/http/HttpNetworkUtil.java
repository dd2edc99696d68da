/*
 * Classifies the active network. NETWORK_NONE is returned when there is no ConnectivityManager, no
 * active network, or a network that is not connected. A Wi-Fi network gives NETWORK_WIFI, and any
 * other connected type, including Ethernet, gives NETWORK_MOBILE.
 */
package uni3203b04.dcloud.io.basis.utils.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：0 无网络，1 WiFi，2 其他网络
 */
public class HttpNetworkUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
