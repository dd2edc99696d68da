// Stand-in for the zhq utils library (com.zhq.utils.permission): permission groups to ask for.
package com.zhq.utils.permission;

import android.Manifest;

public class PermissionUtil {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
