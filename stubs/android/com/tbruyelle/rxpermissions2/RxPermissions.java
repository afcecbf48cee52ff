// Stand-in for RxPermissions (RxJava 2), written for this project (not the real library):
// requestEach asks the system for the permissions not yet granted (through the activity's
// result registry) and then emits one Permission per name from the real permission state.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static int requestCount;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (!isGranted(name) && !missing.contains(name)) {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty()) {
                    emitAll(emitter);
                    return;
                }
                final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
                // The library requests through a hidden fragment it adds to the activity. This
                // requests through a launcher on the activity's result registry instead, keyed
                // uniquely by the static counter. The launcher is stored before launch, so the
                // callback can unregister it.
                ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                        "rxpermissions" + (requestCount++),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                launcher[0].unregister();
                                emitAll(emitter);
                            }
                        });
                launcher[0] = request;
                request.launch(missing.toArray(new String[0]));
            }

            private void emitAll(ObservableEmitter<Permission> emitter) {
                for (String name : permissions) {
                    boolean granted = isGranted(name);
                    emitter.onNext(new Permission(name, granted,
                            !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
                }
                emitter.onComplete();
            }
        });
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }
}
