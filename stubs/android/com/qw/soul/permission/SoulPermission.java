// Stand-in for the SoulPermission library (com.qw.soul.permission): only what the app calls.
package com.qw.soul.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks permissions and asks the user for the missing ones from the top activity. When all are
 * granted already the listener is called at once; otherwise an invisible fragment added to the top
 * activity makes the request and reports its answer.
 */
public class SoulPermission {

    private static final SoulPermission INSTANCE = new SoulPermission();

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        String[] names = permissions.getPermissionsString();
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(toPermissions(names, true));
            return;
        }
        String[] request = missing.toArray(new String[0]);
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity)) {
            // No screen to ask from: the missing ones count as refused.
            listener.onPermissionDenied(toPermissions(request, false));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.names = names;
        fragment.request = request;
        fragment.listener = listener;
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                .add(fragment, "soul_permission").commitAllowingStateLoss();
    }

    private static Permission[] toPermissions(String[] names, boolean granted) {
        Permission[] result = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = new Permission(names[i], granted);
        }
        return result;
    }

    /** Invisible fragment that requests the missing permissions once, reports the answer and leaves. */
    public static class RequestFragment extends Fragment {

        private String[] names;
        private String[] request;
        private CheckRequestPermissionsListener listener;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Re-created by the system without its request: nothing to report to.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(request);
        }

        private void onResult(Map<String, Boolean> result) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> refused = new ArrayList<>();
            for (String name : request) {
                if (!Boolean.TRUE.equals(result.get(name))) {
                    refused.add(name);
                }
            }
            if (refused.isEmpty()) {
                listener.onAllPermissionOk(toPermissions(names, true));
            } else {
                listener.onPermissionDenied(toPermissions(refused.toArray(new String[0]), false));
            }
        }
    }
}
