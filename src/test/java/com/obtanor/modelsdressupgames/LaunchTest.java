/*
 * Starts the app the way a launcher does, from the package manager's launch intent, and checks the
 * first screen. The game's GL view must come first in the content frame and request the expected
 * EGL component sizes. It must be followed by a black strip and an ad banner, both resting on the
 * bottom edge. Two reminder alarms must be scheduled. GLSurfaceView's private config chooser is
 * read by reflection, and sizes() joins its requested bit sizes into one string.
 */
package com.obtanor.modelsdressupgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Starts the app as Android's launcher does: the MAIN/LAUNCHER activity from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherActivityShowsGameViewBannerOverBlackStripAndSchedulesReminders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's MAIN/LAUNCHER entry. Without one it is null, and
        // the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast fails if the manifest's launcher is any activity other than DressUp.
        DressUp activity = (DressUp) Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // A private field of the framework's GLSurfaceView, so this depends on Android's own field
        // names.
        Field chooserField = GLSurfaceView.class.getDeclaredField("mEGLConfigChooser");
        chooserField.setAccessible(true);
        Object chooser = chooserField.get(content.getChildAt(0));
        // Red, green, blue and alpha each get 8 bits, depth 16, stencil 0, in the order the names
        // are passed.
        assertEquals("8/8/8/8/16/0", sizes(chooser, "mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize",
                "mDepthSize", "mStencilSize"));

        // Child 1 holds the strip and child 2 the banner; the banner is added later, so it draws
        // on top.
        View strip = ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        View banner = ((ViewGroup) content.getChildAt(2)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(Color.BLACK, ((ColorDrawable) strip.getBackground()).getColor());
        assertEquals(activity.blackLayoutHeight(), strip.getHeight());
        assertEquals(content.getHeight(), strip.getBottom());
        assertEquals(content.getHeight(), banner.getBottom());
        // The banner is shorter than the strip and both end at the bottom edge, so black shows
        // above the banner.
        assertTrue(banner.getHeight() > 0 && banner.getHeight() < strip.getHeight());

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same daily and weekly alarms that a first start schedules.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }

    private static String sizes(Object chooser, String... names) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String name : names) {
            // getDeclaredField looks only at the chooser's own runtime class, not its
            // superclasses, so each field must be declared there.
            Field field = chooser.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // Puts a "/" before every value except the first, which gives "8/8/8/8/16/0".
            out.append(out.length() == 0 ? "" : "/").append(field.getInt(chooser));
        }
        return out.toString();
    }
}
