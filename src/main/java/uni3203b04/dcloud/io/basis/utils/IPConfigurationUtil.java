/*
 * Returns the server base URL from the app.server system property, or the local default when the
 * property is unset.
 */
package uni3203b04.dcloud.io.basis.utils;

/**
 * 服务器地址：系统属性 app.server，未设置时为 http://127.0.0.1:8080
 */
public class IPConfigurationUtil {

    public static String getIp() {
        return System.getProperty("app.server", "http://127.0.0.1:8080");
    }
}
