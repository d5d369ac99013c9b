package com.valralio.curapatient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valralio.curapatient.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: runs the app under Robolectric against the replacement server, from the manifest's launcher
 * activity. User actions come from -Dactions="a;b;..." and run in order:
 *   tap:idName[@n]          click the (n-th) view with that id on the top screen (dialog first)
 *   type:idName=text        put text into that view
 *   back                    press back
 *   wait:ms                 let that much time pass (delayed tasks, timers)
 *   start:Class[?k=v&k2=v2] start an Activity (simple name under .activity or a full name) with string extras
 * Each screen's views and texts are printed, and a PNG of each is written to target/screens/.
 * Not a test: surefire's default includes skip it; run it with mvn -q test -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RunApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Dialog shownDialog;
    private String lastToast;
    private int shot;

    @Test
    public void run() throws Exception {
        ReplacementServer.ensureStarted();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo info = ctx.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(ctx, info.activityInfo.name);
        open(launch);
        String actions = System.getProperty("actions", "");
        if (actions.trim().isEmpty()) actions = "wait:3000";
        for (String action : actions.split(";")) {
            if (action.trim().isEmpty()) continue;
            System.out.println("\n>> " + action.trim());
            act(action.trim());
            settle();
            show();
        }
    }

    private void act(String action) throws Exception {
        String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
        String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap": {
                View v = find(arg);
                if (v != null) v.performClick();
                break;
            }
            case "type": {
                View v = find(arg.substring(0, arg.indexOf('=')));
                if (v instanceof TextView) ((TextView) v).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            }
            case "back":
                if (dialog() != null) dialog().onBackPressed();
                else if (!stack.isEmpty()) stack.peek().get().onBackPressed();
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                break;
            case "start": {
                String name = arg.contains("?") ? arg.substring(0, arg.indexOf('?')) : arg;
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                        name.contains(".") ? name : "com.valralio.curapatient.activity." + name);
                if (arg.contains("?")) {
                    for (String kv : arg.substring(arg.indexOf('?') + 1).split("&")) {
                        String[] p = kv.split("=", 2);
                        intent.putExtra(p[0], p.length > 1 ? p[1] : "");
                    }
                }
                open(intent);
                break;
            }
            default:
                System.out.println("   unknown action: " + action);
        }
    }

    /** Starts the Activity an intent names and puts it on top. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
        show();
    }

    /** Runs what is due on the main looper, waits for the server's replies, and follows started and finished activities. */
    private void settle() throws Exception {
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = stack.isEmpty() ? null : stack.peek().get();
            Intent next = top == null ? null : shadowOf(top).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("-- started " + next.getComponent().getShortClassName());
                stack.push(Robolectric.buildActivity(activityClass(next), next).setup());
                continue;
            } else if (next != null) {
                System.out.println("-- outside intent: " + next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                System.out.println("-- finished " + stack.peek().get().getClass().getSimpleName());
                stack.pop();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View find(String spec) {
        String name = spec.contains("@") ? spec.substring(0, spec.indexOf('@')) : spec;
        int index = spec.contains("@") ? Integer.parseInt(spec.substring(spec.indexOf('@') + 1)) : 0;
        Context ctx = RuntimeEnvironment.getApplication();
        int id = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
        java.util.List<View> found = new java.util.ArrayList<>();
        if (dialog() != null) collect(dialog().getWindow().getDecorView(), id, found);
        if (found.isEmpty() && !stack.isEmpty()) collect(stack.peek().get().getWindow().getDecorView(), id, found);
        if (found.size() <= index) {
            System.out.println("   no view #" + spec + " on this screen");
            return null;
        }
        return found.get(index);
    }

    private static void collect(View v, int id, java.util.List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** Prints the top Activity (and the dialog or sheet over it) and writes their PNGs. */
    private void show() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== no screen left");
            return;
        }
        Activity top = stack.peek().get();
        System.out.println("== screen: " + top.getClass().getSimpleName()
                + (top.getTitle() != null ? " title=\"" + top.getTitle() + "\"" : ""));
        dump(top.getWindow().getDecorView(), "  ");
        png(top.getWindow().getDecorView(), top.getClass().getSimpleName());
        Dialog d = dialog();
        if (d != null) {
            if (d != shownDialog) System.out.println("-- opened " + d.getClass().getSimpleName());
            System.out.println("== dialog: " + d.getClass().getSimpleName());
            dump(d.getWindow().getDecorView(), "  ");
            png(d.getWindow().getDecorView(), "dialog");
        }
        shownDialog = d;
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("== toast: " + toast);
        lastToast = toast;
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
