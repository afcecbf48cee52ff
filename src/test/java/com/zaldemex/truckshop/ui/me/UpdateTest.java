/*
 * Robolectric tests of CheckUpdateActivity downloading from the local test server's /files path.
 * Without permission to install packages, the button only shows a dialog. With that permission,
 * the download shows the progress view and ends in a VIEW intent for an APK, and the cached file
 * is 256 KiB and starts with the zip signature PK. A missing file brings the button back and shows
 * a failure toast.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update screen downloads the package and hands it to the installer. */
public class UpdateTest extends JobTest {

    @Test
    public void downloadsAndAsksToInstall() throws Exception {
        Intent start = new Intent().putExtra("updateUrl", "http://127.0.0.1:" + server.port() + "/files/app.apk")
                .putExtra("newVersion", "2.0").putExtra("isForce", "2");
        CheckUpdateActivity update = Robolectric.buildActivity(CheckUpdateActivity.class, start).setup().get();
        click(update.findViewById(R.id.tv_update));
        // With no permission to install packages yet, the first click must show an AlertDialog
        // instead of downloading. Dismissing it leaves the screen ready for a second click.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.dismiss();

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        click(update.findViewById(R.id.tv_update));
        // While downloading, the progress view replaces the update button's layout.
        assertEquals(View.VISIBLE, update.findViewById(R.id.circle_progress_view).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.layout_update).getVisibility());
        waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("正在安装程序", ShadowToast.getTextOfLatestToast());
        // The download is saved as updatelibrary/update.apk under the app's cache folder, and it
        // must be exactly 256 × 1024 = 262144 bytes.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "updatelibrary/update.apk");
        assertEquals(256 * 1024, apk.length());
        try (InputStream in = new FileInputStream(apk)) {
            assertEquals('P', in.read());
            assertEquals('K', in.read());
        }

        // Closing is allowed here, and it finishes the screen, even though isForce is "2".
        click(update.findViewById(R.id.iv_close));
        assertTrue(update.isFinishing());
    }

    @Test
    public void failedDownloadGivesTheButtonBack() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        CheckUpdateActivity update = Robolectric.buildActivity(CheckUpdateActivity.class, new Intent()
                .putExtra("updateUrl", "http://127.0.0.1:" + server.port() + "/files/none.apk")).setup().get();
        click(update.findViewById(R.id.tv_update));
        // The test expects no file to be served at none.apk. It waits for the update layout to
        // show again, then checks that the progress view is hidden.
        waitFor(() -> update.updateLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, update.progressView.getVisibility());
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
