// Stand-in for the zhq utils library (com.zhq.utils.permission): an AppCompatActivity that asks for groups of runtime permissions and reports the answer.
package com.zhq.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionsActivity extends AppCompatActivity {
    private static final int REQUEST_CODE = 0x7a71;
    private Activity permissionActivity;
    private String[][] permissionGroups = new String[0][];
    private PermissionsActivityI permissionsActivityI;

    public interface PermissionsActivityI {
        void results(boolean results);
    }

    /** Sets the permission groups that applyForPermission asks for. */
    public PermissionsActivity setPermission(Activity activity, String[][] permissions) {
        this.permissionActivity = activity;
        this.permissionGroups = permissions;
        return this;
    }

    public void setPermissionsActivityI(PermissionsActivityI permissionsActivityI) {
        this.permissionsActivityI = permissionsActivityI;
    }

    /** true when every permission is already granted; otherwise asks for the missing ones and returns false (the answer goes to PermissionsActivityI.results). */
    public boolean applyForPermission() {
        List<String> missing = new ArrayList<>();
        for (String[] group : permissionGroups) {
            for (String p : group) {
                if (ContextCompat.checkSelfPermission(permissionActivity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
        }
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(permissionActivity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        if (permissionsActivityI != null) permissionsActivityI.results(granted);
    }
}
