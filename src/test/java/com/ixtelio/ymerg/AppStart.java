/*
 * Drives a cold start under Robolectric with native drawing. It resets the API server and app
 * storage, then launches WelcomeActivity by the package's launcher intent and agrees to the
 * privacy dialog. It waits for the progress bar and for the intent the welcome screen starts, then
 * builds MainActivity from that intent. Before the last shot it waits until the list has rows and
 * no shown view is still loading a Glide image. save draws each screen to a PNG.
 */
package com.ixtelio.ymerg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.request.Request;
import com.ixtelio.ymerg.ui.activity.MainActivity;
import com.ixtelio.ymerg.ui.activity.WelcomeActivity;
import com.ixtelio.ymerg.widget.PrivateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start (mvn -B test -Pstart): the server stand-in, the welcome flow to MainActivity, a PNG of each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Clears stored agreement flags too, so the privacy dialog is sure to appear.
        TestSupport.reset();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixtelio.ymerg");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // The dialog appears asynchronously, so the looper runs until it is the latest dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        save(welcome, dialog, "1-welcome-privacy.png");
        dialog.findViewById(R.id.tv_agree).performClick();
        // Agreeing starts the bar; the second shot waits until it reaches at least 50.
        TestSupport.waitFor(() -> ((ProgressBar) welcome.findViewById(R.id.progressBar)).getProgress() >= 50);
        save(welcome, null, "2-welcome-progress.png");
        // A one-element array lets the lambda hand back the intent it found, since captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(welcome)) != null);
        // Robolectric does not start activities itself, so MainActivity is built from the intent
        // WelcomeActivity asked for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        TestSupport.waitFor(() -> ((ViewGroup) main.findViewById(R.id.point_movie_recycler)).getChildCount() > 0
                && !loading(main.getWindow().getDecorView()));
        save(main, null, "3-main.png");
    }

    /** Whether a shown view under v still waits for an image Glide loads into it. */
    private static boolean loading(View v) {
        // Glide keeps its request under this tag; views without one give null and fail the
        // instanceof.
        Object request = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Hidden views don't count, so an offscreen load cannot hold the wait open.
        if (v.isShown() && request instanceof Request && ((Request) request).isRunning()) {
            return true;
        }
        // Depth-first. The instanceof in the loop condition ends the loop at once for a plain
        // View.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (loading(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Draws the activity's window, and the dialog's window centred over it under a dim, into target/screens/name. */
    private static void save(Activity activity, Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the laid-out size of the decor view. A window not yet laid out has width 0, and
        // createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Black at alpha 0x99, roughly 60 percent, laid over the activity before the dialog is
            // drawn.
            canvas.drawColor(0x99000000);
            // Centres the dialog. For example, a 1080-wide root and a 900-wide dialog shift it
            // right by 90.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
