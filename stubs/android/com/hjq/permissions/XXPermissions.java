// Stand-in for XXPermissions, written for this project (not the real library): with(activity)
// .permission(names).request(callback) asks for the permissions not yet granted (all-files access
// through its settings screen on Android 11+, the others through the system dialog) and reports the
// real state afterwards.
package com.hjq.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static int requestCount;
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a FragmentActivity is accepted here, while the real library also offers with() for a
     * plain Context or a Fragment.
     */
    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        boolean allFiles = false;
        final List<String> runtime = new ArrayList<>();
        for (String name : permissions) {
            if (isGranted(name)) {
                continue;
            }
            // Only all-files access is sent to a settings screen here. The real library also
            // routes other special permissions, such as installing packages or drawing over other
            // apps, through their own settings pages.
            if (!MANAGE_EXTERNAL_STORAGE.equals(name)) {
                runtime.add(name);
            } else if (Build.VERSION.SDK_INT >= 30) {
                allFiles = true;
            } else {
                runtime.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (allFiles) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            launch(new ActivityResultContracts.StartActivityForResult(), intent, new Runnable() {
                @Override
                public void run() {
                    requestRuntime(runtime, callback);
                }
            });
        } else {
            requestRuntime(runtime, callback);
        }
    }

    private void requestRuntime(List<String> runtime, final OnPermissionCallback callback) {
        Runnable report = new Runnable() {
            @Override
            public void run() {
                List<String> granted = new ArrayList<>();
                List<String> denied = new ArrayList<>();
                boolean never = false;
                for (String name : permissions) {
                    if (isGranted(name)) {
                        granted.add(name);
                    } else {
                        denied.add(name);
                        never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                    }
                }
                if (!granted.isEmpty()) {
                    callback.onGranted(granted, denied.isEmpty());
                }
                if (!denied.isEmpty()) {
                    callback.onDenied(denied, never);
                }
            }
        };
        if (runtime.isEmpty()) {
            report.run();
        } else {
            launch(new ActivityResultContracts.RequestMultiplePermissions(), runtime.toArray(new String[0]), report);
        }
    }

    private <I, O> void launch(ActivityResultContract<I, O> contract, I input, final Runnable then) {
        final List<ActivityResultLauncher<I>> holder = new ArrayList<>();
        holder.add(activity.getActivityResultRegistry().register("xxpermissions" + (requestCount++), contract,
                new ActivityResultCallback<O>() {
                    @Override
                    public void onActivityResult(O result) {
                        holder.get(0).unregister();
                        then.run();
                    }
                }));
        holder.get(0).launch(input);
    }

    private boolean isGranted(String name) {
        if (MANAGE_EXTERNAL_STORAGE.equals(name)) {
            return Build.VERSION.SDK_INT >= 30 ? Environment.isExternalStorageManager()
                    : isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }
}
