/*
 * Launches the app inside Robolectric the way the launcher would. It starts ShopServer on the port
 * of NetHttpApi.DEFAULT_SERVER, resolves the manifest's launcher activity, builds it through
 * setup(), prints the visible view tree and renders the decor view to target/start.png. The server
 * is stopped in finally, so a failure midway still frees the port. Native graphics mode makes draw
 * produce real pixels.
 */
package com.zaldemex.truckshop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zaldemex.truckshop.net.NetHttpApi;
import com.zaldemex.truckshop.stub.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URI;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (README): runs the shop server stand-in, launches the manifest's launcher activity as the
 * system would, prints what the first screen shows and saves a picture of it to target/start.png.
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Reusing the port of the default server address lets the app's own requests reach this
        // server without changing any setting.
        ShopServer server = ShopServer.start(URI.create(NetHttpApi.DEFAULT_SERVER).getPort());
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            // Takes the first match, so an app with no launcher activity fails here with an index
            // error. Setting the class name makes the intent explicit.
            main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main).setup().get();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(root, "  ");
            // An exact 1080x1920 measure and layout gives every view a size before drawing;
            // without it the decor view has no size to draw into.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Picture: " + out.getPath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views print their text in quotes, so labels and buttons show what the screen says.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
