/*
 * Starts the app as the launcher would: builds Splash, runs the main looper past its delay,
 * resolves the activity Splash started and builds it with that same intent. It then prints the
 * toolbar title and tab labels and renders the main screen's decor view into a PNG file.
 */
package com.IxneDor.surahmaryamwithmp3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.IxneDor.surahmaryamwithmp3.activities.Splash;
import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: runs the app in its host as the launcher would, and shows the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // 7000 ms is past the splash delay, which SplashTest pins between 6900 and 7000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ResolveInfo info = splash.getPackageManager().resolveActivity(next, 0);
        // The target class comes from resolving the intent, so the run follows whatever activity
        // Splash opens.
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        AppCompatActivity main = (AppCompatActivity) Robolectric.buildActivity(cls, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar: " + main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, so a target directory must exist there.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
