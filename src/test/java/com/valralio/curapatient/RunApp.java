package com.valralio.curapatient;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric against the replacement server, from the manifest's launcher
 * activity, and applies the user actions of -Dactions="a;b;..." in order (see AppDriver and the README).
 * Each screen's views and texts are printed, and a PNG of each is written to target/screens/.
 * -Dfresh=true starts as a fresh install: nothing granted, the app asks (answer with allow / deny).
 * Not a test: surefire's default includes skip it; run it with mvn -q test -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = AppDriver.DeviceGeocoder.class)
public class RunApp {
    private Dialog shownDialog;
    private ShadowActivity.PermissionsRequest shownRequest;
    private String lastToast;
    private int shot;

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver(Boolean.getBoolean("fresh"));
        // the phone's part: a few contacts in its address book and its last location
        AppDriver.phoneContacts("Priya Natarajan", "+15550142001", "Tomas Becker", "+15550142002", "Ana Okoro", "+15550142003");
        AppDriver.lastLocation("36.7902", "-119.8069");
        app.log = System.out::println;
        app.handBackResults = true;
        show(app.launch());
        String actions = System.getProperty("actions", "");
        if (actions.trim().isEmpty()) actions = "wait:3000";
        for (String action : actions.split(";")) {
            if (action.trim().isEmpty()) continue;
            System.out.println("\n>> " + action.trim());
            try {
                app.act(action.trim());
            } catch (IllegalStateException e) {
                System.out.println("   " + e.getMessage());
            }
            show(app);
        }
    }

    /** Prints the top Activity (and the dialog or sheet over it) and writes their PNGs. */
    private void show(AppDriver app) throws Exception {
        if (!app.hasScreen()) {
            System.out.println("== no screen left");
            return;
        }
        Activity top = app.top();
        System.out.println("== screen: " + top.getClass().getSimpleName() + " title=\"" + top.getTitle() + "\"");
        dump(top.getWindow().getDecorView(), "  ");
        png(top.getWindow().getDecorView(), top.getClass().getSimpleName());
        Dialog d = app.dialog();
        if (d != null) {
            if (d != shownDialog) System.out.println("-- opened " + d.getClass().getSimpleName());
            System.out.println("== dialog: " + d.getClass().getSimpleName());
            dump(d.getWindow().getDecorView(), "  ");
            png(d.getWindow().getDecorView(), "dialog");
        }
        shownDialog = d;
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(top).getLastRequestedPermission();
        if (asked != null && asked != shownRequest) {
            System.out.println("-- asks for: " + String.join(", ", asked.requestedPermissions) + " (allow / deny)");
            shownRequest = asked;
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            toast = texts(ShadowToast.getLatestToast().getView()).trim(); // the app's notices are toasts with a view
        }
        if (toast != null && !toast.equals(lastToast)) System.out.println("== toast: " + toast);
        lastToast = toast;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // a generated id
            }
        }
        if (v instanceof EditText) line.append(" [").append(((EditText) v).getText()).append("] hint=\"")
                .append(((EditText) v).getHint()).append('"');
        else if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            line.append(" \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private void png(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File out = new File(String.format("target/screens/%02d-%s.png", ++shot, name));
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("   (png: " + out + ")");
    }
}
