// Stand-in for LitePal (org.litepal): initialize keeps the application context for the database layer; the app stores no LitePal models.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
