package com.valralio.curapatient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valralio.curapatient.firebase.MyFirebaseInstanceIDService;
import com.google.firebase.provider.FirebaseInitProvider;
import com.valralio.curapatient.server.ReplacementServer;
import com.valralio.curapatient.utils.SharedPreferenceController;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the app as a user would, for the start (RunApp) and the tests, against the replacement server: keeps the
 * stack of activities, follows the ones the app starts or finishes, and finds views by id name on the top screen
 * (a dialog or sheet first). Actions: tap:idName[@n] or tap:'text'[@n], type:idName=text, pick:idName=n (a spinner's
 * item), scroll:idName=n (a list to its item n), back, wait:ms, start:Class[?k=v&k2=v2];
 * push:key=value&... hands the app's messaging service a message as FCM would and taps the notification it shows;
 * allow / deny answer the app's last permission request as the system dialog does; scan:text hands the scanner on
 * screen a decoded code;
 * in typed text, {code} stands for the last one-time code the replacement server printed.
 */
public class AppDriver {
    public static final String SEEDED_EMAIL = "patient@example.com";
    public static final String SEEDED_PASSWORD = "Patient#2026";
    private static volatile String lastCode = "";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Called with each line that tells what happened (RunApp prints them). */
    public java.util.function.Consumer<String> log = line -> { };
    /** Whether a finished screen hands its result to the screen below, as Android does (the start sets it; tests hand results on themselves). */
    public boolean handBackResults;
    private Object answered;

    /** Starts the server if needed; the user has allowed the permissions the app asks for. */
    public AppDriver() {
        this(false);
    }

    /** As a fresh install when freshInstall: nothing granted yet. */
    public AppDriver(boolean freshInstall) {
        ReplacementServer.ensureStarted();
        Context ctx = RuntimeEnvironment.getApplication();
        try {
            if (!freshInstall) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // a new process: the app's static login-header cache and FileProvider's roots (this test's folders) start empty
        new SharedPreferenceController(ctx).clearLoginHeader();
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        watchConsole();
        // the host starts the manifest's providers; Firebase's initializes the default app once per process
        if (FirebaseApp.getApps(ctx).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, ctx.getPackageName() + ".firebaseinitprovider");
        }
    }

    /** Starts the manifest's launcher activity. */
    public AppDriver launch() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo info = ctx.getPackageManager().resolveActivity(launch, 0);
        return open(launch.setClassName(ctx, info.activityInfo.name));
    }

    /** Signs in with the seeded account from the launcher, as a user would; the dashboard is then on top. */
    public AppDriver signIn() {
        launch().act("wait:3000").act("tap:signInSecurelyBtn")
                .act("type:usernameET=" + SEEDED_EMAIL).act("type:passwordET=" + SEEDED_PASSWORD);
        return act("tap:loginBtn");
    }

    /** Starts the Activity an intent names and puts it on top. */
    public AppDriver open(Intent intent) {
        stack.push(Robolectric.buildActivity(activityClass(intent), intent).setup());
        settle();
        return this;
    }

    public AppDriver act(String action) {
        String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
        String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap": {
                View v = find(arg);
                // a text is tapped where it takes the tap: on itself or on the row that holds it
                while (arg.startsWith("'") && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            }
            case "draw": {
                // one stroke across the view, as a finger signs a pad
                View pad = find(arg);
                long t = android.os.SystemClock.uptimeMillis();
                pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
                pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
                pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 120, 30, 0));
                break;
            }
            case "pick":
                ((android.widget.AdapterView<?>) find(arg.substring(0, arg.indexOf('='))))
                        .setSelection(Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
                break;
            case "scroll":
                ((androidx.recyclerview.widget.RecyclerView) find(arg.substring(0, arg.indexOf('='))))
                        .scrollToPosition(Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
                break;
            case "type":
                ((TextView) find(arg.substring(0, arg.indexOf('='))))
                        .setText(arg.substring(arg.indexOf('=') + 1).replace("{code}", lastCode));
                break;
            case "back":
                if (dialog() != null) dialog().onBackPressed();
                else if (hasScreen()) top().onBackPressed();
                else throw new IllegalStateException("no screen left");
                break;
            case "allow":
            case "deny": {
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                if (asked == null || asked == answered) throw new IllegalStateException("no permission request on this screen");
                answered = asked;
                int[] results = new int[asked.requestedPermissions.length];
                if (verb.equals("allow")) shadowOf(top().getApplication()).grantPermissions(asked.requestedPermissions);
                else java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                break;
            }
            case "scan": {
                // as the scanner does with a decoded code: it stops its preview and hands the code to its handler once
                View scanner = find(ZXingScannerView.class);
                try {
                    java.lang.reflect.Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
                    handler.setAccessible(true);
                    ZXingScannerView.ResultHandler to = (ZXingScannerView.ResultHandler) handler.get(scanner);
                    handler.set(scanner, null);
                    ((ZXingScannerView) scanner).stopCameraPreview();
                    if (to != null) to.handleResult(new Result(arg, null, null, BarcodeFormat.QR_CODE));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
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
                return open(intent);
            }
            case "push": {
                // a message as FCM hands it to the app's messaging service; a notification it shows is tapped
                RemoteMessage.Builder message = new RemoteMessage.Builder("curapatient@fcm.googleapis.com");
                for (String kv : arg.split("&")) {
                    String[] p = kv.split("=", 2);
                    message.addData(p[0], p.length > 1 ? p[1] : "");
                }
                NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
                List<Notification> before = shadowOf(manager).getAllNotifications();
                Robolectric.setupService(MyFirebaseInstanceIDService.class).onMessageReceived(message.build());
                List<Notification> shown = new ArrayList<>(shadowOf(manager).getAllNotifications());
                shown.removeAll(before); // a notification shown again under the same id is a new one
                if (shown.isEmpty()) {
                    log.accept("-- no notification");
                    break;
                }
                Notification n = shown.get(shown.size() - 1);
                log.accept("-- notification: " + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getString(Notification.EXTRA_TEXT));
                return open(shadowOf(n.contentIntent).getSavedIntent());
            }
            default:
                throw new IllegalArgumentException("unknown action: " + action);
        }
        settle();
        return this;
    }

    /** Remembers the last one-time code the replacement server printed, for type:id={code}. */
    private static synchronized void watchConsole() {
        if (System.out instanceof CodeWatcher) return;
        System.setOut(new CodeWatcher(System.out));
    }

    private static final class CodeWatcher extends PrintStream {
        private static final Pattern CODE = Pattern.compile("\\[server] one-time code for .*: (\\d+)");

        CodeWatcher(PrintStream out) {
            super(out, true);
        }

        @Override
        public void println(String line) {
            Matcher m = CODE.matcher(String.valueOf(line));
            if (m.find()) lastCode = m.group(1);
            super.println(line);
        }
    }

    /** Runs what is due on the main looper, waits for the server's replies, and follows started and finished activities. */
    public AppDriver settle() {
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(round < 20 ? 10 : 25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                log.accept("-- started " + next.getComponent().getShortClassName());
                stack.push(Robolectric.buildActivity(activityClass(next), next).setup());
                continue;
            } else if (next != null) {
                log.accept("-- outside intent: " + next);
                if (handBackResults && (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())
                        || Intent.ACTION_GET_CONTENT.equals(next.getAction()))) {
                    shadowOf(top()).receiveResult(next, Activity.RESULT_OK, photo(next));
                }
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                Activity done = top();
                log.accept("-- finished " + done.getClass().getSimpleName());
                stack.pop();
                if (handBackResults && !stack.isEmpty() && startedForResult(done)) {
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
            }
        }
        return this;
    }

    /**
     * The host's camera and gallery: a plain grey photo, written where the camera is asked to put it (then no data),
     * else handed back by the gallery as a file's Uri, else by the camera as a thumbnail.
     */
    private static Intent photo(Intent asked) {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction()) && !asked.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            return new Intent().putExtra("data", photo);
        }
        Context ctx = RuntimeEnvironment.getApplication();
        Uri to = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (to == null) to = Uri.fromFile(new File(ctx.getCacheDir(), "gallery-" + System.nanoTime() + ".jpg"));
        try (OutputStream out = ctx.getContentResolver().openOutputStream(to)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return asked.hasExtra(MediaStore.EXTRA_OUTPUT) ? null : new Intent().setData(to);
    }

    private static boolean startedForResult(Activity done) {
        try {
            Object instrumentation = org.robolectric.shadow.api.Shadow.extract(
                    ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
            java.lang.reflect.Method lookup = org.robolectric.shadows.ShadowInstrumentation.class
                    .getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            lookup.setAccessible(true);
            lookup.invoke(instrumentation, done.getIntent());
            return true;
        } catch (ReflectiveOperationException notForResult) {
            return false;
        }
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** Recreates the top screen from its saved state, as a rotation does. */
    public AppDriver recreate() {
        stack.peek().recreate();
        return settle();
    }

    public boolean hasScreen() {
        return !stack.isEmpty();
    }

    /** The dialog or sheet shown over the top screen, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && ownedByTop(shown.get(i).getContext())) return shown.get(i);
        }
        return null;
    }

    private boolean ownedByTop(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || stack.isEmpty() || c == top();
    }

    /** The (n-th, from 0) visible view with that id name, or showing that text: idName, 'text', idName@n or 'text'@n. */
    public View find(String spec) {
        String name = spec.contains("@") ? spec.substring(0, spec.lastIndexOf('@')) : spec;
        int index = spec.contains("@") ? Integer.parseInt(spec.substring(spec.lastIndexOf('@') + 1)) : 0;
        Context ctx = RuntimeEnvironment.getApplication();
        int id = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
        if (id == 0) id = ctx.getResources().getIdentifier(name, "id", "android");
        String text = name.startsWith("'") ? name.substring(1, name.length() - 1) : null;
        List<View> found = new ArrayList<>();
        int viewId = id;
        java.util.function.Predicate<View> match = text == null ? v -> v.getId() == viewId
                : v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text);
        if (dialog() != null) collect(dialog().getWindow().getDecorView(), match, found);
        if (found.isEmpty() && !stack.isEmpty()) collect(top().getWindow().getDecorView(), match, found);
        if (found.size() <= index) throw new IllegalStateException("no view #" + spec + " on this screen");
        return found.get(index);
    }

    /** The visible view of that class on the top screen. */
    public View find(Class<? extends View> type) {
        List<View> found = new ArrayList<>();
        collect(top().getWindow().getDecorView(), type::isInstance, found);
        if (found.isEmpty()) throw new IllegalStateException("no " + type.getSimpleName() + " on this screen");
        return found.get(0);
    }

    /** The text that view shows. */
    public String text(String spec) {
        return ((TextView) find(spec)).getText().toString();
    }

    private static void collect(View v, java.util.function.Predicate<View> match, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (match.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), match, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The phone's address book (the host has none): name and number pairs. */
    public static void phoneContacts(String... nameNumber) {
        PhoneContacts.rows = nameNumber;
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    public static class PhoneContacts extends ContentProvider {
        static String[] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (int i = 0; i < rows.length; i += 2) c.addRow(new Object[]{i, rows[i], rows[i + 1]});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's last location, which the fused location client (Play services) stores on a device. */
    public static void lastLocation(String latitude, String longitude) {
        SharedPreferenceController prefs = new SharedPreferenceController(RuntimeEnvironment.getApplication());
        prefs.setLatitude(latitude);
        prefs.setLongitude(longitude);
    }

    /** The device's geocoder (a Google service on phones): every address lies in Fresno. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            Address a = new Address(Locale.US);
            a.setAddressLine(0, name);
            a.setLocality("Fresno");
            a.setAdminArea("CA");
            a.setPostalCode("93721");
            a.setLatitude(36.7378);
            a.setLongitude(-119.7871);
            List<Address> out = new ArrayList<>();
            out.add(a);
            return out;
        }
    }
}
