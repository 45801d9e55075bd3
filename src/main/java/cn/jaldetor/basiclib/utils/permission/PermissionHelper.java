package cn.jaldetor.basiclib.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import cn.jaldetor.basiclib.ui.permission.PermissionCallback;
import cn.jaldetor.basiclib.ui.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to a listener: onGranted when all are
 * held (at once if they already are), else onCancel with the first refused one. The activity
 * must be a FragmentActivity: the system's answer comes back through a headless fragment.
 */
public class PermissionHelper {

    public void requestPermissions(Activity activity, PermissionListener listener, String... permissions) {
        if (Build.VERSION.SDK_INT < 23 || allGranted(activity, permissions)) {
            listener.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    public void requestPermission(Fragment fragment, PermissionCallback callback, String permission) {
        requestPermissions(fragment.getActivity(), callback, permission);
    }

    static boolean allGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes one request when created and removes itself once answered. Recreated by the system
     * (its fields lost), it only removes itself.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "permission_request";
        private static final int REQUEST_CODE = 0x5e;

        String[] permissions;
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(names[i]);
                }
            }
            PermissionListener target = listener;
            listener = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            // An interrupted request comes back with no names: read as a refusal of the first.
            if (names.length == 0) {
                target.onCancel(permissions[0]);
            } else if (refused.isEmpty()) {
                target.onGranted();
            } else {
                target.onCancel(refused.get(0));
            }
        }
    }
}
