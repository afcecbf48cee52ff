// Stand-in for MNUpdateAPK's InstallUtils, written for this project (not the real library):
// downloads the APK over HTTP on a background thread into the app's cache (progress reported on the
// main thread), checks and opens the "install unknown apps" setting, and starts the system installer
// on the file through ApkFileProvider.
package com.maning.updatelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class InstallUtils {
    static final String APK_NAME = "update.apk";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean downloading;
    private static volatile DownloadCallBack downloadCallBack;
    private final Context context;
    private String apkUrl;

    private InstallUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        downloadCallBack = callBack;
        return this;
    }

    public static boolean isDownloading() {
        return downloading;
    }

    public static void setDownloadCallBack(DownloadCallBack callBack) {
        downloadCallBack = callBack;
    }

    static File apkDir(Context context) {
        return new File(context.getCacheDir(), "updatelibrary");
    }

    public void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        if (downloadCallBack != null) {
            downloadCallBack.onStart();
        }
        final File file = new File(apkDir(context), APK_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(file);
                    post(true, new Runnable() {
                        @Override
                        public void run() {
                            downloadCallBack.onComplete(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    file.delete();
                    post(true, new Runnable() {
                        @Override
                        public void run() {
                            downloadCallBack.onFail(e);
                        }
                    });
                }
            }
        }).start();
    }

    private void download(File file) throws IOException {
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            final long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100 || current == total) {
                        lastReport = now;
                        final long done = current;
                        post(false, new Runnable() {
                            @Override
                            public void run() {
                                downloadCallBack.onLoading(total, done);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Runs a callback step on the main thread; the last one (complete or fail) ends the download. */
    private static void post(final boolean last, final Runnable step) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (last) {
                    downloading = false;
                }
                if (downloadCallBack != null) {
                    step.run();
                }
            }
        });
    }

    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls()) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }

    public static void openInstallPermissionSetting(final ComponentActivity activity,
                                                    final InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < 26) {
            callBack.onGranted();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        final List<ActivityResultLauncher<Intent>> holder = new ArrayList<>();
        holder.add(activity.getActivityResultRegistry().register("updatelibrary.install",
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        holder.get(0).unregister();
                        checkInstallPermission(activity, callBack);
                    }
                }));
        holder.get(0).launch(intent);
    }

    public static void installAPK(Activity activity, String path, InstallCallBack callBack) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= 24 ? ApkFileProvider.uriFor(activity, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, ApkFileProvider.APK_MIME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            callBack.onSuccess();
        } catch (Exception e) {
            callBack.onFail(e);
        }
    }

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        /**
         * Never called by this stub, which has no way to stop a download; the real library calls
         * it when a download is cancelled.
         */
        void cancle();
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }
}
