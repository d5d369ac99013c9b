/*
 * Static helpers for an Android app: permission checks, input and password validation, date and
 * time conversion, geocoding, reading phone contacts, Glide image loading, toasts and dialogs,
 * HTTP header maps, QR bitmaps and local notifications. Most date helpers get their zone from
 * getUserTimeZone, which falls back to "America/Los_Angeles" when the session has no zone id and
 * returns null when there is no session. The multichoice helpers read and replace the static
 * Constants.multichoiceAnswersMap and Constants.patientAnswers, so their results depend on which
 * calls came before. Three static formatters are shared by every caller. The image loaders that
 * take two views hide the image view and show the other view when a load fails.
 */
package com.valralio.curapatient.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.loader.content.CursorLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.activity.YourAccountInformationActivity;
import com.valralio.curapatient.model.Choices;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.model.SurveyPatientAnswer;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.widgets.FontRobotoBold;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Shared by every call to getTimeFormLongDate; it keeps the device default zone and locale
     * because nothing sets them.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Shared and changed: getDateAndTimeForDashboard sets its zone on every call, so the zone
     * stays whatever the last call set. zzz prints the zone's short name after the bullet.
     */
    private static SimpleDateFormat simpleDateFormatForDashboard = new SimpleDateFormat("MMMM dd, yyyy \u2022 hh:mm a zzz");
    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 1.5534 becomes "1.55" and 3.0
     * becomes "3".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.##");


    /**
     * checkSelfPermission returns either GRANTED or DENIED, so "not DENIED" means granted. Only
     * CAMERA is checked.
     */
    public static boolean checkCameraPermission(Context context)
    {
        return ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Checks fine location only; hasLocationPermissions also needs coarse location.
     */
    public static boolean checkLocationPermission(Context context)
    {
        return ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * The window token comes from the focused view. If nothing has focus, getCurrentFocus returns
     * null, the call throws, and the catch turns the whole call into a no-op.
     */
    public static void hideKeyboard(Activity context)
    {
       try {
           InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
           if(imm !=null)
           {
               //Find the currently focused view, so we can grab the correct window token from it.
               View view = context.getCurrentFocus();
               imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
           }
       }catch (Exception ignored){}
    }

    /**
     * Trims before comparing, so null, "" and "   " all give false, and " a " gives true.
     */
    public static boolean checkForNullAndEmptyString(String data)
    {
        return data != null && !data.trim().equals("");
    }

    /**
     * Accepts only ASCII letters and spaces after the non-blank check, so "Mary Ann" passes while
     * "O'Neil" and letters with accents fail.
     */
    public static boolean checkForOnlyCharacters(String data )
    {
        return checkForNullAndEmptyString(data) && Pattern.compile("^[a-zA-Z ]+$").matcher(data).matches();
    }

    public static boolean isValidEmailAddress(String email) {
        String  regex = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        return Pattern.compile(regex).matcher(email).matches();

    }

    /**
     * The context is not read. The width comes from the system Resources display metrics, in
     * pixels.
     */
    public static int getWidthOfScreen(Context context) {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The choice's question may already have a saved answer map. If so, that map is first copied
     * over the current map, and then the choice's id (parsed as int) is added with its text. A
     * non-numeric id throws NumberFormatException.
     */
    public static void addMultichoiceAnswersToList(List<Choices> choices, int position) {
        Choices selectedChoice = choices.get(position);
        checkIfAnswerAlreadyGivenAndAddToMap(selectedChoice);
        Constants.multichoiceAnswersMap.put(Integer.parseInt(selectedChoice.getId()),selectedChoice.getAnswerText());

    }

    /**
     * Removes the entry whose key is the choice's parsed id. It stops after the first match
     * because map keys are unique. An absent id leaves the map unchanged.
     */
    public static void removeMultichoiceAnswerFromList(List<Choices> choices, int position)
    {
        Choices selectedChoice = choices.get(position);
        Iterator<Map.Entry<Integer, String>> itr = Constants.multichoiceAnswersMap.entrySet().iterator();
        while(itr.hasNext())
        {
            Map.Entry<Integer, String> entry = itr.next();
            int multichoiceId = entry.getKey();
            if(Integer.parseInt(selectedChoice.getId())  == multichoiceId) {
                itr.remove();
                break;
            }
        }

    }

    /**
     * Removes every entry except the selected choice's id. For example, keys {3, 5, 7} with choice
     * 5 leave {5}. If the selected id is not in the map, the map ends up empty.
     */
    public static void removeMultiChoiceNonSelectedChoices(List<Choices> choices, int position)
    {
        Choices selectedChoice = choices.get(position);
        Iterator<Map.Entry<Integer, String>> itr = Constants.multichoiceAnswersMap.entrySet().iterator();
        while(itr.hasNext())
        {
            Map.Entry<Integer, String> entry = itr.next();
            int multichoiceId = entry.getKey();
            if(Integer.parseInt(selectedChoice.getId())  !=  multichoiceId) {
                itr.remove();
            }
        }
    }


    /**
     * Takes the first saved answer for the same question whose multichoice map is non-empty. It
     * replaces Constants.multichoiceAnswersMap with a new HashMap copy of that map, so later edits
     * don't touch the saved answer's map, and whatever the map held before is discarded. With no
     * saved answers, or no match, the map is left alone.
     */
    private static void checkIfAnswerAlreadyGivenAndAddToMap(Choices selectedChoice)
    {

        if(Constants.patientAnswers != null && Constants.patientAnswers.size()>0)
            for (SurveyPatientAnswer answer : Constants.patientAnswers)
            {
                if(selectedChoice.getQuestionId() == answer.getQuestionId())
                    if(answer.getMultichoiceAnsMap() != null && answer.getMultichoiceAnsMap().size()>0)
                    {
                        Constants.multichoiceAnswersMap = new HashMap<>(answer.getMultichoiceAnsMap());
                        break;
                    }
            }
    }

    /**
     * getTimeInMillis is an instant and doesn't depend on the zone, so this returns the current
     * time. The zone only affects the calendar's field values.
     */
    public static long getTodayInMilliseconds(UserSession userSession)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(getUserTimeZone(userSession));
        return cal.getTimeInMillis();
    }
    public static long getCurrentTimeInMilliseconds(){ return System.currentTimeMillis(); }

    /**
     * Subtracts time from now and picks the largest unit under its threshold. Months are counted
     * as 30 days and years as 360 days, with integer division. A time in the future gives a
     * negative difference, which lands in the seconds branch.
     */
    public static String getTimeAgo(long time) {

        String timeAgo = null;

        Date date = new Date();
        long diffInMS = date.getTime()-time;
        long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMS);
        long diffInMin = TimeUnit.MILLISECONDS.toMinutes(diffInMS);
        long diffInHr = TimeUnit.MILLISECONDS.toHours(diffInMS);
        long diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMS);

        // Traces: 45 s gives "45 Seconds Ago"; 90 s gives diffInMin 1, so "1 Minute Ago"; 3 h
        // gives "3 Hours Ago".
        if(diffInSec < 60){
            timeAgo = diffInSec + " Seconds Ago";
        }else if(diffInMin < 60){
            if(diffInMin == 1){
                timeAgo = diffInMin + " Minute Ago";
            }
            else {
                timeAgo = diffInMin + " Minutes Ago";
            }

        }else if(diffInHr < 24){
            if(diffInHr == 1){
                timeAgo = diffInHr + " Hour Ago";
            }
            else {
                timeAgo = diffInHr+ " Hours Ago";
            }

        } else if(diffInDays >=7){
            // 400 days: 400/360 = 1 and it is below 720, so "1 Year Ago"; 800 days gives "2 Years
            // Ago".
            if(diffInDays > 360){
                if(diffInDays > 360 && diffInDays<720){
                    timeAgo = (diffInDays/360) + " Year Ago";
                }
                else{
                    timeAgo = (diffInDays/360) + " Years Ago";
                }


            }
            else if(diffInDays > 30){
                // 45 days gives 45/30 = 1, so "1 Month Ago"; 100 days gives "3 Months Ago".
                if(diffInDays > 30 && diffInDays<60){
                    timeAgo = (diffInDays/30) + " Month Ago";
                }
                else{
                    timeAgo = (diffInDays/30) + " Months Ago";
                }

            }
            else {
                // 10 days gives 10/7 = 1, so "1 Week Ago"; 20 days gives "2 Weeks Ago".
                if(diffInDays > 7 && diffInDays < 14){
                    timeAgo = (diffInDays/7) + " Week Ago";
                }
                else{
                    timeAgo = (diffInDays/7) + " Weeks Ago";
                }

            }

        } else if(diffInDays < 7){
            // Only 1 to 6 days reach this branch, because anything under 24 hours is handled
            // above.
            if(diffInDays == 1){
                timeAgo = (diffInDays) + " Day Ago";
            }
            else {
                timeAgo = (diffInDays) + " Days Ago";
            }

        }

        return timeAgo;
    }

    public static void showToast(Context context,String msg)
    {
            Toast.makeText(context,msg, Toast.LENGTH_LONG).show();

    }

    /**
     * Reuses a 24-hour time picker as a duration picker that starts at the current clock time. The
     * result is written without zero padding, so hour 1 and minute 5 give "1:5 Minutes".
     */
    public static void openTimePickerDialog(Context activity, final EditText editText){
        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                editText.setText( hour + ":" + minute + " Minutes");
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Duration");
        mTimePicker.show();
    }

    /**
     * Opens a 12-hour picker that starts at the current time and writes the given date text plus a
     * padded 12-hour time, which getDateInLong parses back.
     */
    public static void openTimePicker(String date, Context activity, final EditText editText){
        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // The picker always reports a 24-hour hour. 13:05 becomes "01:05 PM", 12:30 stays
                // "12:30 PM", and 0:15 is written as "00:15 AM" because only hours above 12 are
                // reduced.
                String AM_PM = " AM";
                if (hour >= 12) {
                    AM_PM = " PM";
                    if (hour > 12) {
                        hour = hour-12;
                    }
                }


                editText.setText( date + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute) + AM_PM);
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }


    public static long getDateInLong(EditText editText, UserSession userSession)
    {
        // Parsed in the user's zone with English month names and AM/PM, as the date pickers
        // write them. Text built by openTimePicker has the "hh:mm AM" tail this expects. A failed
        // parse returns 0.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm aa", Locale.US);
        // parse throws ParseException rather than returning null on bad text, so date is non-null
        // once the next lines run.
        Date date = null;
        try {
            format.setTimeZone(getUserTimeZone(userSession));
            date = format.parse(editText.getText().toString());
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Formats in the user's zone with the device locale's full month name, two-digit day and
     * four-digit year. The Calendar only wraps the millisecond value.
     */
    public static String getDate(long unix, UserSession userSession) {

        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
        formatter.setTimeZone(getUserTimeZone(userSession));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(unix);
        return formatter.format(cal.getTime());
    }

    /**
     * Unlike getDate, a null session is allowed here; the formatter then keeps the device default
     * zone.
     */
    public static String getDateInMili(long unix, UserSession userSession) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        if(userSession != null) {
            formatter.setTimeZone(getUserTimeZone(userSession));
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(unix);
        return formatter.format(cal.getTime());
    }

    /**
     * Asks for up to five matches but uses only the first. An empty result makes get(0) throw, and
     * geocoder I/O can fail too. Either way the exception is caught and null is returned. The
     * geocoder call runs on the calling thread.
     */
    public static LatLng getLatLng(String address, Context context) {
        LatLng latLng = null;
        try {
            Geocoder coder = new Geocoder(context);
            List<Address> addresses = coder.getFromLocationName(address, 5);
            Address location = addresses.get(0);
             latLng = new LatLng(location.getLatitude(), location.getLongitude() );
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return latLng;
    }

    /**
     * Rebuilds a Location from the latitude and longitude strings saved in preferences. A missing
     * or non-numeric stored value makes parseDouble throw, and the exception goes to the caller.
     * The provider name is only a label.
     */
    public static Location getCurrentLocation(SharedPreferenceController sharedPreference){
        Location locationA =  new Location("locationA");
        locationA.setLatitude(Double.parseDouble(sharedPreference.getLatitude()));
        locationA.setLongitude(Double.parseDouble(sharedPreference.getLongitude()));
        return locationA;

    }

    public static boolean isContactPermission(Context context){
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads every phone row from the contacts provider, sorted by upper-cased display name. A
     * contact with several numbers therefore appears once per number. READ_CONTACTS must be
     * granted (see isContactPermission).
     */
    public static List<QuarantineContactRequest> getContacts(Context context) {

        // CONTACT_ID is projected but not read below; only name and number are used.
        final String[] PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        final String ORDER = "UPPER(" +ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME +")" + "ASC";

        Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        String DATA = ContactsContract.CommonDataKinds.Phone.NUMBER;

        List<QuarantineContactRequest> contactList = new ArrayList();

        CursorLoader cursorLoader = new CursorLoader(context, CONTENT_URI, PROJECTION, null, null, ORDER );
        // loadInBackground runs the query right here on the calling thread and blocks until the
        // cursor is returned.
        Cursor cursor = cursorLoader.loadInBackground();

        // An empty cursor skips the loop and returns an empty list. The cursor is closed in both
        // cases.
        if (cursor.moveToFirst()) {


            int dataColumnIndex = cursor.getColumnIndex(DATA);

            int nameColunIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            do {
                try {
                    String contact = cursor.getString(dataColumnIndex);

                    String name = cursor.getString(nameColunIndex);

                    QuarantineContactRequest contactObject = new QuarantineContactRequest();

                    // Splits on the first space only: "Ann Marie Lee" gives first name "Ann" and
                    // last name "Marie Lee"; a one-word name sets no last name. A null name throws
                    // inside the try, so that row is skipped.
                    String [] first_last_name = name.split(" ",2);
                    contactObject.setFirstName(first_last_name[0]);
                    if(first_last_name.length > 1) {
                        contactObject.setLastName(first_last_name[1]);
                    }

                    contactObject.setPhoneNumber(contact);

                    contactList.add(contactObject);

                } catch (Exception ex) {

                    ex.printStackTrace();

                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /**
     * Keeps at most the first two whitespace-separated words, then collects each letter found at
     * the start or after a space, upper-cased. "mary ann lee" becomes "mary ann" and then "MA";
     * "cher" gives "C". Words starting with a digit or symbol add nothing.
     */
    public static String getInitials(String name){
        String [] nameParts = name.split("\\s+");
        if(nameParts != null && nameParts.length >= 2){
            name = nameParts[0] + " "+ nameParts[1];
        }

        String capitals = "";
        Matcher matcher = Pattern.compile("((^| )[A-Za-z])").matcher(name);
        while (matcher.find()) {
            capitals += matcher.group().trim();
        }
        return capitals.toUpperCase();
    }

    /**
     * Upper-cases only the first character: "anna" gives "Anna". Null and "" both return null.
     */
    public static String upperCaseFirstLetter(String str) {
        try {
        if(str != null && !str.equals("")){
            return str.substring(0, 1).toUpperCase() + str.substring(1);
        }
        }catch (Exception e){
            return str;
        }
        return null;
    }

    /**
     * Encodes the text as a 300 by 300 QR matrix and copies it pixel by pixel into an RGB_565
     * bitmap. Set modules become black and the rest take the app's white color resource. If
     * encoding throws WriterException, null is returned.
     */
    public static Bitmap generateQRBitmap(String text, Context context){
        Bitmap bmp = null;
        QRCodeWriter writer = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, 300, 300);
            int width = 300;
            int height = 300;
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // The bitmap and the matrix are both 300 by 300, so x and y index the same
                    // cell in each. The color resource is looked up again for every pixel.
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : context.getResources().getColor(R.color.white));
                }
            }
            return bmp;
        }catch (WriterException e){
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * The width and height arguments are not used. Memory and disk caching are both turned off, so
     * every call fetches the URL again. Nothing is loaded once the activity is finishing.
     */
    public static void setImageToImageView(Activity act, CircleImageView circleImageView, String imageUrl, int width, int height){
        if (!act.isFinishing()) {
            Glide.with(act).load(imageUrl)
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(circleImageView);
        }
    }

    /**
     * Center-crops the image and shows the app logo placeholder while it loads. With both caches
     * off, the image is refetched every time.
     */
    public static void setImage(Context act, String imageUrl, ImageView circleImageView){
        Glide.with(act).load(imageUrl)
                .apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.ic_oc_logo))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(circleImageView);
    }

    /**
     * Fills the header and message of the notice layout and shows it as a custom toast stretched
     * across the top of the screen. The activity must contain a view with id rootLayout and the
     * layout must contain both text ids.
     */
    public static void openNoticeToast(Activity activity,String header, String msg){
        LayoutInflater inflater = activity.getLayoutInflater();
        View toastDesign = inflater.inflate(R.layout.layout_assessment_notice, activity.findViewById(R.id.rootLayout));
        TextView txtNotice = toastDesign.findViewById(R.id.txtNoticeMsg);
        TextView headerText = toastDesign.findViewById(R.id.txtHeader);
        txtNotice.setText(msg);
        headerText.setText(header);
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.TOP,0,0 );
        toast.setView(toastDesign);
        toast.show();
    }
    /**
     * Same top-of-screen toast as openNoticeToast, using the success layout and a message only.
     */
    public static void openSuccessToast(Activity activity,String msg){
        LayoutInflater inflater = activity.getLayoutInflater();
        View toastDesign = inflater.inflate(R.layout.layout_success_toast, activity.findViewById(R.id.rootLayout));
        TextView txtNotice = toastDesign.findViewById(R.id.txtNoticeMsg);
        txtNotice.setText(msg);
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.TOP,0,0 );
        toast.setView(toastDesign);
        toast.show();
    }

    /**
     * True when at least one installed activity resolves the speech-recognition intent; the size
     * check is the whole test.
     */
    public static boolean checkIfSpechRecognitionPresent(Context context) {
//      Check if device has speech to text recognition activity
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) return false; else return true;
    }

    /**
     * Does nothing for a null or destroyed activity, so a late API callback doesn't try to show a
     * dialog on a screen that is gone. Ok only dismisses the dialog.
     */
    public static void openServerApiErrorDialog(Activity context){
        if (context != null && !context.isDestroyed()) {
            new AlertDialog.Builder(context)
                    .setMessage(context.getResources().getString(R.string.server_error))
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }


    /**
     * Builds both points through LatLng, which limits latitude to ±90 and wraps longitude into the
     * -180 to 180 range. distanceTo then gives meters, which 0.000621371 converts to miles. For
     * example, 2500 m gives 1.5534, formatted as "1.55".
     */
    public static  String getDistanceFromInBetweenTwoLocation(double startLatitude, double startLongitude, double endLatitude, double endLongitude){
        LatLng pointA = new LatLng(startLatitude, startLongitude);
        LatLng pointB = new LatLng(endLatitude,endLongitude );
        Location startLocation = new Location("point A");
        startLocation.setLatitude(pointA.latitude);
        startLocation.setLongitude(pointA.longitude);
        Location endLocation = new Location("point B");
        endLocation.setLatitude(pointB.latitude);
        endLocation.setLongitude(pointB.longitude);
        double distance = startLocation.distanceTo(endLocation) * 0.000621371;

        return decimalFormat.format(distance);

    }

    /**
     * Computes d2 minus d1, truncated toward zero: 36 hours gives 1, and d2 36 hours before d1
     * gives -1.
     */
    public static long getDifferenceDays(long d1, long d2) {
        long diff = d2 - d1;
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * The order is the reverse of getDifferenceDays: d1 minus d2, in whole minutes truncated, so
     * 90 s gives 1.
     */
    public static long getDifferenceInMinus(Date d1, Date d2) {
        long diff = d1.getTime() - d2.getTime();
        return TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
    }


    /**
     * Formats the device zone's short name and strips colons. That result is kept only if it
     * contains "America/Los_Angeles"; anything else, or an empty result, is replaced by that ID.
     * For example, "GMT+05:30" becomes "GMT+0530", which does not contain the ID, so the method
     * returns "America/Los_Angeles".
     */
    public static String getCurrentTimeZone(){
        String timezone = "";
        TimeZone tz = TimeZone.getDefault();
        Date date = new Date();

        SimpleDateFormat timezoneFormat = new SimpleDateFormat("z",Locale.getDefault());
        timezoneFormat.setTimeZone(TimeZone.getTimeZone(tz.getID()));
        timezone = timezoneFormat.format(date).replace(":","").trim();
        if(!checkForNullAndEmptyString(timezone) || !timezone.contains("America/Los_Angeles"))
        {
            timezone =  "America/Los_Angeles";
        }
        return timezone;


    }
    /**
     * A null session gives null, which callers pass on to setTimeZone. A session without an id
     * gives Los Angeles. Otherwise the id is looked up, and TimeZone.getTimeZone returns GMT for
     * ids it does not know.
     */
    public static TimeZone getUserTimeZone(UserSession userSession)
    {
        if(userSession != null) {
            if (userSession.getTimeZoneId() == null) {
                return TimeZone.getTimeZone("America/Los_Angeles");
            } else {
                return TimeZone.getTimeZone(userSession.getTimeZoneId());
            }
        }
        return null;
    }
    /**
     * startTime holds epoch milliseconds as text. Any failure, such as a non-numeric string,
     * returns startTime unchanged instead of a formatted date.
     */
    public static String getDateInDisplayDateFormat(String startTime,UserSession userSession)
    {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        try
        {
            long timeStamp = Long.parseLong(startTime);
            Date date = new Date(timeStamp);
            format.setTimeZone(getUserTimeZone(userSession));
            return format.format(date);
        }catch (Exception ex){
            ex.printStackTrace();
            return startTime;
        }
    }
    /**
     * Whole days by integer division, truncated: 47 hours gives 1. The divisor 86,400,000 fits in
     * an int.
     */
    public  static int getDiffBetweenDays(long first, long last)
    {
        try {
            Date firstDate =new Date(first);
            Date lastDate = new Date(last);
            return (int) ((lastDate.getTime() - firstDate.getTime()) / (1000 * 60 * 60 * 24));
        }catch (Exception e)
        {

        }
        return 0;
    }
    /**
     * Year, month and day are read in the device zone before the zone is switched. clear() then
     * zeroes the time fields, so the result is midnight of the device's current calendar date,
     * measured in the user's zone. If the two zones are on different dates, the device date is
     * used.
     */
    public static long getTodaysDateInMilliseconds(UserSession userSession)
    {
        Calendar cal = Calendar.getInstance();
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH);
        int curDay = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTimeZone(getUserTimeZone(userSession));
        cal.clear();
        cal.set(curYear,curMonth,curDay);
        return cal.getTimeInMillis();
    }
    public static Date convertUnixDateIntoCurrentDate(Long date)
    {
        try {

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(date));
            // Moves the instant 5 hours 30 minutes earlier whatever the zone. A null argument
            // throws while unboxing, is caught, and returns null.
            cal.add(Calendar.MINUTE,-30);
            cal.add(Calendar.HOUR,-5);
            return cal.getTime();

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    public static void showPopUpWithSingleButton(Activity activity,String title,String msg,String btnText)
    {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // The layout's titleTV and messageTV must be FontRobotoBold views, or the casts below
        // throw ClassCastException.
        final View alertDialogView = layoutInflater.inflate(R.layout.disclaimer_layout, null);
        ((FontRobotoBold)alertDialogView.findViewById(R.id.titleTV)).setText(title);
        ((FontRobotoBold)alertDialogView.findViewById(R.id.messageTV)).setText(msg);
        LinearLayout iAgreeLayout=alertDialogView.findViewById(R.id.iAgreeLayout);
        alertDialog.setView(alertDialogView);
        TextView txtAgree=alertDialogView.findViewById(R.id.iAgreeBtn);
        txtAgree.setText(btnText);
        AlertDialog alertD = alertDialog.create();
        // The dialog is not cancelable, so tapping this layout is the only way to close it. alertD
        // is created before the listener so the listener can capture it.
        iAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
        alertD.setCancelable(false);
        alertD.show();

    }

    /**
     * Same non-cancelable dialog as showPopUpWithSingleButton, with an extra build-details line.
     * Its button also opens the account information screen.
     */
    public static void showPopUpWithSingleButtonBuildInfo(Activity activity,String title,String msg,String buildInfo,String btnText)
    {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View alertDialogView = layoutInflater.inflate(R.layout.discliamer_build_info, null);
        ((FontRobotoBold)alertDialogView.findViewById(R.id.titleTV)).setText(title);
        ((FontRobotoBold)alertDialogView.findViewById(R.id.messageTV)).setText(msg);
        ((FontRobotoBold)alertDialogView.findViewById(R.id.buildDetailsTV)).setText(buildInfo);
        LinearLayout iAgreeLayout=alertDialogView.findViewById(R.id.iAgreeLayout);
        alertDialog.setView(alertDialogView);
        TextView txtAgree=alertDialogView.findViewById(R.id.iAgreeBtn);
        txtAgree.setText(btnText);
        AlertDialog alertD = alertDialog.create();
        iAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
                Intent intent = new Intent(activity, YourAccountInformationActivity.class);
                // The account screen receives "registration" under the key "isUpdate".
                intent.putExtra("isUpdate", "registration");
                activity.startActivity(intent);
            }
        });
        alertD.setCancelable(false);
        alertD.show();

    }

    /**
     * Sets the zone on the shared dashboard formatter and then formats the Long as a date. A null
     * date or any other exception gives "" instead.
     */
    public static String getDateAndTimeForDashboard(Long date,UserSession userSession)
    {
        try {
            simpleDateFormatForDashboard.setTimeZone(getUserTimeZone(userSession));
            return simpleDateFormatForDashboard.format(date);
        }catch (Exception e)
        {
            return "";
        }
    }

    /**
     * The span covers only the first occurrence of findMessage. If it is absent, start is -1 and
     * setSpan throws, so callers must pass text that contains it. INCLUSIVE_INCLUSIVE also styles
     * text later inserted at either edge.
     */
    public static void setTextWithSpan(TextView textView, String completeMessage, String findMessage, StyleSpan style) {

        SpannableStringBuilder sb = new SpannableStringBuilder(completeMessage);
        int start = completeMessage.indexOf(findMessage);
        int end = start + findMessage.length();
        sb.setSpan(style, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(sb);
    }

    /**
     * The stored access token is sent as the Authorization value exactly as saved; no prefix is
     * added here. X-TimeZone comes from getCurrentTimeZone.
     */
    public static Map<String,String> getLoginHeader(SharedPreferenceController sharedPreference,String role){
        Map<String,String> loginHeader = new HashMap<>();
        loginHeader.put("Authorization",sharedPreference.getValue("ACCESS_TOKEN"));
        loginHeader.put("X-Role",role);
        loginHeader.put("X-TimeZone",getCurrentTimeZone());
        loginHeader.put("X-AppVersion",getXAppVersion());
        loginHeader.put("Content-Language",sharedPreference.getLanguage());
        loginHeader.put("User-Agent","Android");
        return loginHeader;
    }

    /**
     * For example, the value is "Android -Build 4.11 - " followed by Constants.RELEASE_DATE.
     */
    private static String getXAppVersion() {
        // Version and build stamp are fixed here, so this header does not follow versionName.
        // getBuildInfo reads versionName, and its text is what the image requests send as
        // X-AppVersion.
        return "Android" +" -Build " + "4.11" +" - "+ Constants.RELEASE_DATE;
    }

    public static Map<String,String> getHeaderWithoutLogin(){
        Map<String,String> headerWithoutLogin = new HashMap<>();
        headerWithoutLogin.put("X-Role","application/json");
        headerWithoutLogin.put("Accept-Language","en;q=1");
        headerWithoutLogin.put("Content-Language","en-US");
        headerWithoutLogin.put("Content-Type", "application/json");
        headerWithoutLogin.put("User-Agent","Android");
        // X-Role is put twice; this put replaces the earlier "application/json", leaving six keys
        // in the map.
        headerWithoutLogin.put("X-Role","patient");

        // The time zone is a fixed offset here, unlike getLoginHeader, which calls
        // getCurrentTimeZone.
        headerWithoutLogin.put("X-TimeZone","GMT+0530");

        return headerWithoutLogin;
    }

    /**
     * Gson serializes whatever object is passed. If serialization throws, the stored value is set
     * to null, so getPatientregOpenObj later returns null.
     */
    public static void putPatientRegResponseInSession(SharedPreferenceController sharedPreference,Object patientreg) {
        try{
            sharedPreference.setValue("PATIENT_REGISTRATION_OPEN", new Gson().toJson(patientreg));
        }catch (Exception e){
            sharedPreference.setValue("PATIENT_REGISTRATION_OPEN", null);
        }
    }

    /**
     * Returns null when nothing is stored, the text doesn't parse, or the parsed value is not a
     * JSON object; all three cases throw inside the try.
     */
    public static JsonObject getPatientregOpenObj(SharedPreferenceController sharedPreference) {

        String patientRegStr = sharedPreference.getValue("PATIENT_REGISTRATION_OPEN");
        JsonObject newObject = null;
       try {
           newObject = (JsonObject) new JsonParser().parse(patientRegStr);
       }catch (Exception e){

       }
        return newObject;
    }

    /**
     * Only CAMERA is in the list. A null context skips every check and returns true.
     */
    public static boolean hasStoragePermissions(Context activity) {
            String[] permissions = {
                    Manifest.permission.CAMERA,
            };


            for (String permission : permissions)
            {
                if (activity != null && ContextCompat.checkSelfPermission(activity,permission) != PackageManager.PERMISSION_GRANTED) {

                    return  false;
                }
            }
        return true;
    }

    /**
     * Both fine and coarse location must be granted. A null context returns true.
     */
    public static boolean hasLocationPermissions(Context activity) {
            String[] permissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            };


            for (String permission : permissions)
            {
                if (activity != null && ContextCompat.checkSelfPermission(activity,permission) != PackageManager.PERMISSION_GRANTED) {

                    return  false;
                }
            }
        return true;
    }

    /**
     * All three permissions must be granted; the first one missing returns false, and a null
     * context returns true.
     */
    public static boolean hasLocationAndStoragePermissions(Context activity) {
            String[] permissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            };


            for (String permission : permissions)
            {
                if (activity != null && ContextCompat.checkSelfPermission(activity,permission) != PackageManager.PERMISSION_GRANTED) {

                    return  false;
                }
            }
        return true;
    }

    /**
     * Uses the shared MM/dd/yyyy formatter in the device zone.
     */
    public static String getTimeFormLongDate(Long time){
        return  dateFormat.format(time);
    }

    /**
     * Encodes the string's bytes in the platform default charset (UTF-8 on Android) as two
     * lowercase hex digits per byte. "Hi" gives "4869" and "é" gives "c3a9". A null argument is
     * caught and returns null.
     */
    public static String toHex(String arg) {
        try {
            StringBuilder out = new StringBuilder(2 * arg.length());
            for (byte b : arg.getBytes()) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        }catch (Exception e) {
            return null;
        }
    }
    /**
     * Checks run in order and the first failure returns false: not blank, then the isValid
     * pattern, then isContainsNumbersOrSymbols.
     */
    public static boolean isValidPassword(String password) {


        if (!Utils.checkForNullAndEmptyString(password))
            return false;


        if(!isValid(password))
            return false;

        if(!isContainsNumbersOrSymbols(password))
            return false;

        return true;
    }

    /**
     * Checks whether the String contain one digit, one small letter,
     * one capital letter and one special character.
     *
     * @return boolean
     */
    public static boolean isValid(String password) {
        // The trailing .{8,} also requires at least 8 characters. The symbol class is a fixed
        // list, so a space does not count as special. "Passw0rd!" matches; "Password1" fails for
        // lack of a listed symbol.
        boolean valid = false;
        String passPattern = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[~'!@#$%?\\\\/&*\\]|\\[=()}\"{+_:;,.><'-])).{8,}";
        Pattern pattern = Pattern.compile(passPattern);
        if (pattern.matcher(password).matches())
            valid = true;
        return valid;
    }
    public static boolean isContainsNumbersOrSymbols(String password) {
        boolean validNumAndSymbol = false;
        // Passes when the password has any digit. "abc1" is true.
        Pattern checkNumberOrSymbol = Pattern.compile("(.*\\d.*)");
        boolean b = checkNumberOrSymbol.matcher(password).matches();
        if (b){
            validNumAndSymbol = true;
        }
        else{
            // Without a digit, it passes only if some character is outside letters, digits and
            // space. "abc!" is true and "abc def" is false.
            Pattern checkSymbol = Pattern.compile("[a-zA-Z0-9 ]*");
            boolean c = checkSymbol.matcher(password).matches();
            if (!c)
                validNumAndSymbol = true;
        }
        return validNumAndSymbol;
    }

    /**
     * A null context, null varargs or an empty list all return true. Otherwise the first
     * permission not granted returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * startTime is epoch milliseconds as text. Days are added in the user's zone, so a
     * daylight-saving change keeps the wall-clock time. A negative day subtracts. A parse failure
     * returns startTime unchanged.
     */
    public static String getAdditionalDate(String startTime, int day, UserSession userSession){
        try
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(startTime));
            cal.setTimeZone(getUserTimeZone(userSession));
            cal.add(Calendar.DATE,day);
            return String.valueOf(cal.getTimeInMillis());
        }
        catch (Exception ex)
        {
            return startTime;
        }

    }

    /**
     * Unlike getAdditionalDate, startTime is parsed with the deprecated Date(String) constructor
     * rather than as milliseconds. Any exception returns startTime unchanged.
     */
    public static String getMinusDate(String startTime, int day,UserSession userSession){
        try
        {
            Date date = new Date(startTime);
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(getUserTimeZone(userSession));
            cal.setTime(date);
            cal.add(Calendar.DATE, -day);
            return String.valueOf(cal.getTimeInMillis());
        }
        catch (Exception ex)
        {
            return startTime;
        }

    }

    public static String getAppTimeStamp(Context context){
        String timestamp = "";
        try{
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            String appFile = applicationInfo.sourceDir;
            // Uses the installed package file's last-modified time, formatted as MM/dd/yyyy in the
            // device zone. Any failure leaves the empty string.
            long time = new File(appFile).lastModified();
            timestamp = new SimpleDateFormat("MM/dd/yyyy").format(time);
        }catch (Exception ex){

        }
        return timestamp;
    }

    public static String getBuildInfo(Context context){
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            // Returns the build string resource, two spaces and versionName. If the package lookup
            // fails, it returns "".
            return context.getResources().getString(R.string.build) + "  "+version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Caching is off. On failure the image view is hidden and the round text view shown. Returning
     * false in both callbacks lets Glide go on with its default handling of the target. Nothing is
     * loaded for a destroyed activity.
     */
    public static void loadProfileImageOrAvtar(Activity activity, String profileImage, ImageView imgProfileImage, RelativeLayout roundTextView) {
        if(!activity.isDestroyed()) {
            Glide.with(activity).load(profileImage)
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imgProfileImage.setVisibility(View.GONE);
                            roundTextView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imgProfileImage);
        }
    }

    /**
     * profile is the fallback view made visible when the load fails; imgProfileImage is the target
     * and is hidden on failure.
     */
    public static void loadImageFromUrl(Context context,String imageUrl,ImageView profile,ImageView imgProfileImage){
        Glide.with(context).load(imageUrl)
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        profile.setVisibility(View.VISIBLE);
                        imgProfileImage.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imgProfileImage);
    }
    public static JSONObject getModelToJsonObj(Object param)
    {
        JSONObject jsonObject = null;
        try
        {
            // Goes from object to Gson text to org.json JSONObject. If the text isn't a JSON
            // object, such as "null" for a null param, JSONException is caught and null returned.
            String paramStr = new Gson().toJson(param);
            try {
                jsonObject = new JSONObject(paramStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (Exception ex){

        }
        return jsonObject;

    }


    /**
     * Geocodes the text (at most one match) on the calling thread and writes its coordinates into
     * the stored session's location, then saves the session. A missing session or location throws
     * and is silently caught, so nothing is saved. No match leaves the session unchanged.
     */
    public static void getLatLongFromLocation(String termsLocationAddress, Context context,SharedPreferenceController sharedPreference)
    {
        List<Address> address=null;
        Geocoder coder = new Geocoder(context);

        try {
            address = coder.getFromLocationName(termsLocationAddress,1);
            for(int i=0;i<address.size();i++)
            {
                Address locations = address.get(i);
                double latitude =locations.getLatitude();
                double longitude =locations.getLongitude();
                UserSession userSession = sharedPreference.getUserSession();
                LocationResource location1 = userSession.getLocation();
                location1.setGpsLongitude(longitude);
                location1.setGpsLatitude(latitude);
                userSession.setLocation(location1);
                sharedPreference.storeUserSession(userSession);
            }


        }catch (Exception ex){

        }

    }

    /**
     * Adds a Crashlytics log line with the build text and account id; with no stored session,
     * nothing is logged.
     */
    public static void recordExceptionDetails(SharedPreferenceController sharedPreferenceController,Context context){
        UserSession userSession = sharedPreferenceController.getUserSession();
        if(userSession != null)
            FirebaseCrashlytics.getInstance().log("Build : "+ Utils.getBuildInfo(context)+" "+userSession.getAccountId());
    }


    /**
     * The parameters come in the order year, day, month, and month is the zero-based Calendar
     * month because it goes straight to Calendar.set.
     */
    public static int getAgeFromBirthdate(int year, int day, int month) {

        final Calendar birthDate = Calendar.getInstance();
        final Calendar today = Calendar.getInstance();

        /***
         * Set the date of birth in to birthDate
         */
        birthDate.set(year, month, day);

        /***
         * Calculating the difference in years
         */
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        /***
         * Days in current year haven't passed after today, we need to subtract 1
         */
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            // Example: birth year Y and current year Y+30 give 30. If the birthday's day of year
            // is 200 and today's is 150, the birthday hasn't come yet, so the result is 29.
            age--;
        }
        return age;
    }

    /**
     * Returns null when there is no match or geocoding throws. A match can still put null values
     * if the address has no locality or postal code.
     */
    public static HashMap<String,String> getCityZipcode(String location, Context context){
        HashMap<String,String> cityZipcode = new HashMap<>();
        List<Address> address=null;
        Geocoder coder = new Geocoder(context);
        try {
            address = coder.getFromLocationName(location,1);
            if(address != null &&  !address.isEmpty()){
                cityZipcode.put("city", address.get(0).getLocality());
                cityZipcode.put("zipcode", address.get(0).getPostalCode());
                return  cityZipcode;
            }
        }catch (Exception ex){

        }
        return null;
    }

    /**
     * Returns a map with "latitude" and "longitude" for the first match. No match or any exception
     * returns null, never a map of zeros.
     */
    public static HashMap<String,Double> getLatLong(String location, Context context){
        HashMap<String,Double> myCoordinates = new HashMap<>();
        List<Address> address=null;
        double latitude = 0.0;
        double longitude = 0.0;
        Geocoder coder = new Geocoder(context);
        try {
            address = coder.getFromLocationName(location,1);
            if(address.size()>0) {
                Address locations = address.get(0);
                latitude = locations.getLatitude();
                longitude = locations.getLongitude();
                myCoordinates.put("latitude", latitude);
                myCoordinates.put("longitude", longitude);
                return  myCoordinates;
            }
        }catch (Exception ex){

        }
        return null;
    }

    public static Long getMillisecondsFromDate(String pattern, String convertString){
        Long returnLong = 0L;
        // Uses the device zone and locale. An invalid pattern throws IllegalArgumentException
        // here, outside the ParseException catch; unparseable text returns 0.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = formatter.parse(convertString);
            returnLong = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnLong;
    }

    /**
     * Creates a new SharedPreferenceController on every call.
     */
    public static UserSession getUserSession(Context context)
    {
        return new SharedPreferenceController(context).getUserSession();
    }

    public static String setDateParsing(String time) throws ParseException {
        DateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy");
        // The source pattern has two spaces between the year and the hour, so input must match
        // that exactly. ParseException goes to the caller.
        SimpleDateFormat originalFormat = new SimpleDateFormat("MMMM dd, yyyy  hh:mm a");
        Date date = originalFormat.parse(time);
        return targetFormat.format(date);
    }


    /**
     * Uses its own formatter in the device zone, so the shared dashboard formatter's zone is not
     * changed.
     */
    public static String getDateAndTimeForDashboardWithoutTZ(Long date){

        SimpleDateFormat simpleDateFormatForDashboard = new SimpleDateFormat("MMMM dd, yyyy \u2022 hh:mm a zzz");
        return simpleDateFormatForDashboard.format(date);
    }

    /**
     * Joins origin and destination as "lat,lng" query parameters with the key and asks the
     * Directions endpoint for JSON output.
     */
    public static String getDirectionsUrl(LatLng start, LatLng destination) {
        String str_origin = "origin=" + start.latitude + "," + start.longitude;
        String str_dest = "destination=" + destination.latitude + "," + destination.longitude;
        String key = "key=" + "YOUR_GOOGLE_API_KEY";
        String parameters = str_origin + "&" + str_dest + "&" + key;
        String output = "json";
        return "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
    }

    /**
     * Null or blank input gives "". A non-numeric string throws NumberFormatException to the
     * caller. It formats in the device zone with US month and day names.
     */
    public static String getDateInFormat(String format,String date) {

        if(checkForNullAndEmptyString(date))
        {
            long timeStamp = Long.parseLong(date);
            DateFormat formatter = new SimpleDateFormat(format,Locale.US);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp);
            return formatter.format(cal.getTime());
        }
        else
            return "";
    }

    public static void sendMail(Activity activity, String mailId, String mailSubject, String mailBody){
        String mail = "mailto:" + mailId;
        // A SENDTO intent with a mailto URI; the address is also put in EXTRA_EMAIL. If no app
        // handles it, a notice toast is shown instead.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mail));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailId});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailBody);
        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            openNoticeToast(activity, activity.getString(R.string.notice), activity.getString(R.string.failed_to_send_mail));
        }
    }

    public static void emailSupportAlert(Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_are_you_sure, viewGroup, false);
        LinearLayout cancel_layout = dialogView.findViewById(R.id.cancelLayout);
        LinearLayout confirm_layout = dialogView.findViewById(R.id.confirmLayout);
        TextView title = dialogView.findViewById(R.id.title);
        TextView description = dialogView.findViewById(R.id.description);
        TextView cancel_text = dialogView.findViewById(R.id.cancel_text);
        TextView confirm_text = dialogView.findViewById(R.id.confirm_text);
        cancel_text.setText(R.string.close);
        confirm_text.setText(R.string.email_support);
        title.setText(R.string.locked_out_of_your_account);
        description.setText(R.string.locked_out_of_your_account_msg);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // The dialog was already created from the builder, so the setCancelable call on
        // alertDialog below is the one that makes this dialog non-cancelable.
        builder.setCancelable(false);

        // Close is the only button that dismisses; confirm opens the mail app and leaves the
        // dialog on screen.
        cancel_layout.setOnClickListener(view -> alertDialog.dismiss());

        confirm_layout.setOnClickListener(view -> {
            String mailId = "support@vendor.example";
            String mailSubject = activity.getString(R.string.mail_subject);
            String mailBody = activity.getString(R.string.mail_body);
            sendMail(activity,mailId,mailSubject,mailBody);
        });

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public static void showVaccineRecordsAffiliationAlert(Activity activity)
    {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View alertDialogView = layoutInflater.inflate(R.layout.layout_custom_dialog, null);
        LinearLayout linearYes =alertDialogView.findViewById(R.id.okLayout);
        LinearLayout linearNo =alertDialogView.findViewById(R.id.cancelLayout);
        alertDialog.setView(alertDialogView);
        AlertDialog alertD = alertDialog.create();
        // Yes dismisses the dialog and then opens the vaccine record site in a browser; No only
        // dismisses. The dialog can't be cancelled any other way.
        linearYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
                Utils.openExternalLink("https://myvaccinerecord.cdph.ca.gov/",activity);
            }
        });

        linearNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();

            }
        });

        alertD.setCancelable(false);
        alertD.show();
    }

    /**
     * Any failure, such as no app for the URL or a null string, is swallowed and nothing happens.
     */
    public static void openExternalLink(String urlString,Context context)
    {
        try
        {

            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(urlString));
            context.startActivity(i);
        }catch (Exception ignored){}
    }

    /**
     * Blank or missing tokens become null so callers make a single non-blank check.
     */
    private static String getAuthToken(Context context) {
        SharedPreferenceController sp = new SharedPreferenceController(context);
        String token = sp.getValue("ACCESS_TOKEN");
        if(checkForNullAndEmptyString(token))
            return token;
        else
            return null;

    }

    public static void loadImageFromUrlByHeader(Context context, String imageUrl, RelativeLayout relativeLayout,ImageView imageViewHolder){

        String authToken = getAuthToken(context);
        GlideUrl glideUrl=null;
        if(Utils.checkForNullAndEmptyString(authToken)) {
            // The headers are only attached when a token exists. X-AppVersion here is the
            // getBuildInfo text, not getXAppVersion. Without a token the URL is requested with no
            // headers.
            glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder().addHeader("Authorization", authToken).addHeader("X-AppVersion", Utils.getBuildInfo(context)).build());
        }
        else {
            glideUrl = new GlideUrl(imageUrl);
        }

        Glide.with(context).load(glideUrl)
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        relativeLayout.setVisibility(View.VISIBLE);
                        imageViewHolder.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageViewHolder);
    }
    /**
     * Same as loadImageFromUrlByHeader, except the view shown on failure is a TextView.
     */
    public static void loadImageFromUrlByHeaderInsuranceImage(Context context, String imageUrl, TextView relativeLayout,ImageView imageViewHolder){

        String authToken = getAuthToken(context);
        GlideUrl glideUrl=null;
        if(Utils.checkForNullAndEmptyString(authToken)) {
            glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder().addHeader("Authorization", authToken).addHeader("X-AppVersion", Utils.getBuildInfo(context)).build());
        }
        else {
            glideUrl = new GlideUrl(imageUrl);
        }

        Glide.with(context).load(glideUrl)
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        relativeLayout.setVisibility(View.VISIBLE);
                        imageViewHolder.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageViewHolder);
    }

    public static void openPdfFile(Activity activity,UserSession userSession,String pdfPath) {
        // The activity must be a MainActivity; any other type throws ClassCastException here,
        // before the try. The progress indicator is hidden first.
        MainActivity base=((MainActivity)activity);
        base.hideProgress();
        try{
            // The PDF is looked up by name in the public Downloads directory.
            File file=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()+File.separator+pdfPath);
            // The authority is the package name plus ".provider" and must match the app's
            // FileProvider declaration. A file outside its configured paths throws and ends up in
            // the general catch.
            Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName()+".provider",
                    file);
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setFlags replaced all flags, so the read grant is added afterwards; it lets the
            // viewer app open the content URI.
            target.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(photoURI, "application/pdf");
            activity.startActivity(target);
        }catch(ActivityNotFoundException e){
            base.hideProgress();
            // No PDF viewer: a notice asks the user to install one and the exception goes to
            // Crashlytics.
            openNoticeToast(activity,activity.getString(R.string.success),activity.getString(R.string.install_pdf_viewer));
            recordException(e,userSession,activity);
        }catch(Exception e){
            recordException(e,userSession,activity);
        }
    }

    /**
     * The build and account log line is written before the exception is recorded, so it is
     * attached to that report.
     */
    private static void recordException(Exception e,UserSession userSession,Activity activity){
        if(userSession != null)
            FirebaseCrashlytics.getInstance().log("Build : "+ Utils.getBuildInfo(activity)+" "+userSession.getAccountId());
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * The dialog can't be cancelled and "no thanks" is hidden, so Update is the only control.
     * Tapping it opens the store page for this package and leaves the dialog showing.
     */
    public static void updateAppAlertDialog(Activity activity){

        final Dialog dialog=new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_update_available);
        TextView txtNoThanks=(TextView)dialog.findViewById(R.id.txtNoThanks);
        txtNoThanks.setVisibility(View.GONE);
        Button btnUpdate=(Button)dialog.findViewById(R.id.btnUpdate);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no app handles the market URI, only a stack trace is printed and the
                    // dialog stays.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }
    public static void openTimer(TextView textView) {

        // Runs for 601 s with 1 s ticks. The first tick has about 600,999 ms left, so 600 s shows
        // "10:00". The timer isn't stored, so callers can't cancel it.
        new CountDownTimer(601000, 1000) {

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;

                // Whole seconds split into minutes and remainder: 125 s shows "02:05".
                textView.setText(""+ String.format("%02d", minutes)
                        + ":" + String.format("%02d", seconds));
            }

            public void onFinish() {
            }
        }.start();
    }

    public static void vibrateAndSound(Context context){
        try {
            Vibrator vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 500 ms, then plays the default notification sound. Any failure, such as
            // a missing vibrator service, is silently ignored.
            vb.vibrate(500);
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            ringtone.play();
        }catch (Exception e){
        }
    }

    public static void openNotifications(Context context, String msgTitle, String msgDescription){
        try {
            Intent notificationIntent = new Intent(context, MainActivity.class);
            PendingIntent mPendingIntent = null;
            // API 31 and up require a mutability flag on PendingIntent; earlier versions use
            // FLAG_ONE_SHOT. Request code 0 means both branches point at the same MainActivity
            // intent.
            if (Build.VERSION.SDK_INT >= 31) {
                mPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                mPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            }

            NotificationCompat.Builder mBuilder;
            mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.mipmap.ic_oc_logo)
                            .setContentTitle(msgTitle)
                            .setContentIntent(mPendingIntent)
                            .setContentText(msgDescription);

            // Pass the Notification to the NotificationManager:
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Notification channels exist from API 26. Creating an existing channel again does
                // not change its importance, so calling this every time is harmless.
                NotificationChannel channel = new NotificationChannel("othena", "Othena",
                        NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(channel);
                mBuilder.setChannelId("othena");
                mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }
            // Fixed id 0, so each new notification replaces the one shown before.
            mNotificationManager.notify(0, mBuilder.build());
        }catch (Exception e){
            e.printStackTrace();
        }


    }

}
