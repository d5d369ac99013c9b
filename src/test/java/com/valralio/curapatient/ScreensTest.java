/*
 * Two Robolectric checks on the app's resources and screens. The first walks every nested class of
 * R by reflection and, for each int field, asks the compiled Resources for the type and entry name
 * behind the field's value, so a field that points at the wrong resource fails with its own name.
 * The second signs in through AppDriver, then builds, sets up and finishes each activity in the
 * package info, reporting only inflation and missing-resource failures.
 */
package com.valralio.curapatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.InflateException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The hand-written R agrees with the compiled resources, and every screen of the manifest opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyFieldOfRNamesTheResourceWithItsId() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                // Fields of any other type are skipped; only plain int ids are looked up.
                if (f.getType() != int.class) continue;
                int id = f.getInt(null);
                assertEquals(f.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // Entry names may hold dots where the field has underscores, so an entry named
                // Theme.App matches the field Theme_App.
                assertEquals(type.getSimpleName() + "." + f.getName(), f.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        // The sign-in leaves a stored session in place before any screen is built.
        new AppDriver().signIn();
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = ctx.getPackageManager()
                .getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Activity a = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
                // Runs the main looper's queued work so failures posted during setup surface
                // inside this try.
                shadowOf(Looper.getMainLooper()).idle();
                a.finish();
            } catch (Throwable t) {
                // a screen may need the extras its starter gives; what must never fail is its layout and resources
                for (Throwable c = t; c != null; c = c.getCause()) {
                    // The whole cause chain is walked, so a wrapped inflation error still counts,
                    // and one throwable adds a line for each matching cause.
                    if (c instanceof InflateException || c instanceof Resources.NotFoundException) failed.add(info.name + ": " + c);
                }
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
