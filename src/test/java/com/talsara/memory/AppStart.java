package com.talsara.memory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start (mvn test -Dtest=AppStart): opens each MAIN entry of the manifest as a device's
 * launcher would, after Robolectric has created the Application, and saves what each screen shows
 * to target/ as a PNG. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The class names of the manifest's MAIN entries of that launcher category.
     */
    static List<String> entries(String category) {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }

    public static <T extends Activity> T launch(String category, Class<T> activity) {
        if (!entries(category).contains(activity.getName())) {
            throw new AssertionError(activity + " is no " + category + " entry");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setClassName(RuntimeEnvironment.getApplication(), activity.getName());
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Presses and releases a D-pad key on the activity's window, as a remote control does.
     */
    public static void dpad(Activity activity, int keyCode) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        Shadow.<ShadowViewRootImpl>extract(root).callWindowFocusChanged(true);
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts every MAIN entry and saves its screen a second later; answers the files.
     */
    static List<File> saveScreens() throws Exception {
        // Frames come only as the clock is moved, so the rocket's pass is seen under way.
        ShadowChoreographer.setPaused(true);
        List<File> files = new ArrayList<>();
        for (String category : new String[]{Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER}) {
            for (String name : entries(category)) {
                Activity activity = launch(category, Class.forName(name).asSubclass(Activity.class));
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                View screen = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                File file = new File("target", activity.getClass().getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                files.add(file);
            }
        }
        return files;
    }

    @Test
    public void start() throws Exception {
        System.out.println("saved " + saveScreens());
    }
}
