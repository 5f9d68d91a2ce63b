/*
 * Answers a permission request through a callback in one of three ways. It denies at once when the
 * top activity is not a FragmentActivity, and grants at once when the permission is already held.
 * Otherwise it adds a fragment with no view to that activity and asks the system through it. The
 * fragment holds the permission name and the callback; when the system answers, it removes itself
 * and reports the result.
 */
package com.elsazo.mxbase.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elsazo.mxbase.app.activity.ActivityStack;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * Asks the user for a permission from the top activity and answers once.
 */
public final class PermissionRequester {

    public static void request(String permission, PermissionCallback callback) {
        Activity activity = ActivityStack.getTopActivity();
        if (!(activity instanceof FragmentActivity)) {
            callback.onResult(new Permission(permission, false));
        } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(new Permission(permission, true));
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.permission = permission;
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "permission_request").commitNowAllowingStateLoss();
            // The fragment was committed synchronously just above because requestPermissions needs
            // an attached fragment; the request code 1 is never checked in the result.
            fragment.requestPermissions(new String[]{permission}, 1);
        }
    }

    /**
     * A fragment without a view that receives the answer.
     */
    public static class RequestFragment extends Fragment {
        String permission;
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty grantResults, which the system passes when the request is interrupted,
            // counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.onResult(new Permission(permission, granted));
            }
        }
    }
}
