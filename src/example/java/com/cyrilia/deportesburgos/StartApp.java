/*
 * Starts the app under Robolectric with native graphics. It brings up the replacement server
 * through TestSupport, then builds the launcher activity and takes it through its setup lifecycle.
 * It then renders the activity's decor view into a bitmap and saves that as a PNG. The test passes
 * when the written file is not empty, and it prints the file's absolute path.
 */
package com.cyrilia.deportesburgos;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyrilia.deportesburgos.activities.DeportesBurgosActivity;

import com.cyrilia.deportesburgos.fragments.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its host: the replacement server from stubs/, then the
 * launcher activity through the app's own Application and Dagger component. It writes a picture
 * of the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        DeportesBurgosActivity activity = Robolectric.buildActivity(DeportesBurgosActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out after setup; ARGB_8888 stores four
        // bytes per pixel, alpha included.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
