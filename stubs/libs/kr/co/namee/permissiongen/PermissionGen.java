// Stand-in for PermissionGen (kr.co.namee.permissiongen): requests runtime permissions and calls the target's @PermissionSuccess / @PermissionFail method for the request code.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {
    private final Object target;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Object target) {
        this.target = target;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls the success method at once when everything is already granted. Otherwise asks the system; for a fragment the
     * answer comes back through a child fragment, for an activity the activity passes it to onRequestPermissionsResult.
     */
    public void request() {
        Context context = target instanceof Fragment ? ((Fragment) target).getActivity() : (Activity) target;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            invoke(target, PermissionSuccess.class, requestCode);
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        // In PermissionGen the fragment asks itself and must forward the answer from its own
        // onRequestPermissionsResult; this stub asks through a child ResultFragment that forwards
        // it without that step.
        if (target instanceof Fragment) {
            ResultFragment f = new ResultFragment();
            ((Fragment) target).getChildFragmentManager().beginTransaction().add(f, "PermissionGen" + requestCode).commitNow();
            f.requestPermissions(ask, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, ask, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as refused here, while
        // PermissionGen looks only for denied entries and so calls the success method.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        invoke(target, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(type);
                int code = a instanceof PermissionSuccess ? ((PermissionSuccess) a).requestCode()
                        : a instanceof PermissionFail ? ((PermissionFail) a).requestCode() : Integer.MIN_VALUE;
                if (a == null || code != requestCode) continue;
                try {
                    m.setAccessible(true);
                    m.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
                return;
            }
        }
    }

    /** A view-less child fragment that receives the answer and hands it to its parent fragment. */
    public static class ResultFragment extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Fragment owner = getParentFragment();
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner != null) PermissionGen.onRequestPermissionsResult(owner, requestCode, permissions, grantResults);
        }
    }
}
