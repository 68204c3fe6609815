package com.daldavel.mediaplayer2018;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * The start, not a test: Robolectric hosts the app as a device would. It mounts the external
 * storage with copies of the .mp4 files of the folder -Dvideos names (sub-folders kept), starts the
 * launcher activity of the manifest's MAIN/LAUNCHER intent, and writes a PNG of its screen to
 * -Dshot (target/player.png by default). README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerStart {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Path videos = new File(System.getProperty("videos", ".")).toPath();
        Path storage = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> files = Files.walk(videos)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (file.toString().toLowerCase().endsWith(".mp4")) {
                    Path copy = storage.resolve(videos.relativize(file).toString());
                    Files.createDirectories(copy.getParent());
                    Files.copy(file, copy);
                }
            }
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity player = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().visible().get();
        View screen = player.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File shot = new File(System.getProperty("shot", "target/player.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(player.getClass().getSimpleName() + " started; its screen: " + shot);
    }
}
