/*
 * Persists app state in two SharedPreferences files. The file named by PreferenceName is reached
 * through pref and editor and holds generic key values, the login header, the user session, the
 * contact lists, image paths and the login flag. The file named by SESSION_NAME is reached through
 * mSharedPreferences and prefsEditor and holds the registration flag, location, clinic details,
 * the care plan, the language settings and saved login fields. Objects are stored as JSON strings
 * using Gson or JSONObject. The login header map is also cached in a static field shared by every
 * instance. clear() wipes only the first file.
 */
package com.valralio.curapatient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.ManuallyAddedContact;
import com.valralio.curapatient.model.ManuallyAddedContactList;
import com.valralio.curapatient.model.UserSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferenceController {

    public static final String USER_SELECTED_LANGUAGE = "USER_SELECTED_LANGUAGE";
    public static final String LOGIN_HEADER = "LOGIN_HEADER";
    public static final String USER_LOGIN = "USER_LOGIN";
    public static final String CARE_PLAN = "CARE_PLAN";
    public static final String SESSION_NAME = "com.valralio.curapatient.utils";
    public static final String LANGUAGE_CODE = "LANGUAGE_CODE";
    public static final String USER_SESSION = "USER_SESSION";
    public static final String IS_USER_LOGIN = "IsUserLoggedIn";
    public static final String USER_DEFAULT = "USER_DEFAULT";
    public static final String PATIENT_REGISTRATION_OPEN = "PATIENT_REGISTRATION_OPEN";
    /**
     * Name of the first preferences file. It is an instance field, but every instance uses the
     * same value.
     */
    private final String PreferenceName = "covid19";
    /**
     * Static, so one cached header map is shared by all instances in the process. getLoginHeader
     * fills it lazily, and storeLoginHeader and clearLoginHeader reset it to null.
     */
    private static HashMap<String, String> headers;


    public static final String RETRY = "RETRY";

    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String FIREBASE_KEY_ACCESS_TOKEN = "FIREBASE_KEY_ACCESS_TOKEN";
    public static final String SESSION_ID = "SESSION_ID";

    public static final String ACCOUNT_ID = "ACCOUNT_ID";
    public static final String IS_FIRST_TIME_LOGIN = "IS_FIRST_TIME_LOGIN";

    public static final String PRIORITY = "PRIORITY";

    public static final String Manually_Added_Contact_List = "Manually_Added_Contact_List";

    public static final String pickUPPrescription = "pickUPPrescription";
    public static final String onBoardPatient = "onBoardPatient";

    Context context;
    SharedPreferences pref;
    /**
     * Created once in the constructor and reused by every setter that writes to the first file.
     */
    SharedPreferences.Editor editor;
    private LocationResource locationResource;
    private SharedPreferences mSharedPreferences;
    /**
     * Re-created by most setters that write to the session file before they put a value.
     */
    private SharedPreferences.Editor prefsEditor;

    public SharedPreferenceController(Context context) {
        pref = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);
        this.context = context;
        editor = pref.edit();
        mSharedPreferences = context.getSharedPreferences(SESSION_NAME, Context.MODE_PRIVATE);
        prefsEditor = mSharedPreferences.edit();
    }


    public String getValue(String key) {

        // Returns "" rather than null for a missing key. JSON readers that use this method
        // therefore see an empty string when nothing was stored.
        return pref.getString(key, "");
    }

    public void setValue(String key, String value) {
        editor.putString(key, value);
        // apply queues an asynchronous write, and commit then writes synchronously. The call
        // therefore blocks until the value is on disk.
        editor.apply();
        editor.commit();
    }

    public Integer getIntValue(String key) {

        // Returns -1 for a missing key, so a stored -1 looks the same as an absent value.
        return pref.getInt(key, -1);
    }

    public void setIntValue(String key, Integer value) {
        editor.putInt(key, value);
        editor.apply();
        editor.commit();
    }

    public void setBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanValue(String key) {

        return pref.getBoolean(key, false);
    }

    /**
     * Reads from the same key space as getValue. The key name comes from the caller.
     */
    public String getAccountId(String key) {

        return pref.getString(key, "");
    }

    public void setAccountIdValue(String key, String value) {
        editor.putString(key, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Only the first file is wiped. Session-file values such as the saved email, password, clinic
     * data and care plan survive sign-out. Setting the login flag first is redundant but harmless,
     * because editor.clear() removes it anyway.
     */
    public void clear() {
        setBooleanValue(IS_USER_LOGIN, false);
        clearLoginHeader();
        // The FCM token belongs to the device, not the session: it is kept for the next sign-in.
        String firebaseToken = getValue(FIREBASE_KEY_ACCESS_TOKEN);
        editor.clear();
        // SharedPreferences applies clear() before the puts in the same edit, whatever the call
        // order. This put therefore survives the clear.
        editor.putString(FIREBASE_KEY_ACCESS_TOKEN, firebaseToken);
        editor.commit();
    }

    public boolean isUserLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }

    public void storeLoginHeader(Map<String, String> header) {
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        // The map is stored as a JSON object string under LOGIN_HEADER.
        String headerStr = new Gson().toJson(header);
        setValue(LOGIN_HEADER, headerStr);
        // the next read takes the header just stored, not the cached one
        headers = null;
    }
    public void clearLoginHeader() {
        headers = null;
    }
    /**
     * Returns the cached map itself, so changes a caller makes to it alter the cache. When nothing
     * is stored, getValue gives "" and Gson returns null for empty input, so the result is null.
     */
    public HashMap<String, String> getLoginHeader() {
        Type mapType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        if (headers == null) {
            headers = new Gson().fromJson(getValue(LOGIN_HEADER), mapType);
        }
        return headers;
    }

    public void storeUserSession(UserSession userSession) {
        String userSessionStr = new Gson().toJson(userSession);
        setValue(USER_SESSION, userSessionStr);
    }
    public UserSession getUserSession() {
        // Returns null when no session has been stored, because Gson returns null for the empty
        // default.
        return new Gson().fromJson(getValue(USER_SESSION), UserSession.class);
    }


    public ManuallyAddedContact getContactList(){
        // Reads the same key as getManuallyAddedContactList, but into a different class. Both
        // methods parse the same JSON.
        return new Gson().fromJson(getValue(Manually_Added_Contact_List), ManuallyAddedContact.class);
    }
    public void storeUserDefault(JSONObject userDefaults) {
        setValue(USER_DEFAULT, userDefaults.toString());
    }

    public JSONObject getUserDefault() {
        try {
            // With no stored value, "" makes JSONObject throw. The method then logs the error and
            // returns null.
            return new JSONObject(getValue(USER_DEFAULT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public boolean isRegistration() {
        // Stored in the session file, so clear() does not reset it.
        return mSharedPreferences.getBoolean("Registration", false);
    }

    public void setRegistration(boolean isRegistration) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putBoolean("Registration", isRegistration);
        prefsEditor.commit();

    }

    public Uri getImageUri() {
        String imgPath = pref.getString("getImageUri", "");
        // An absent or empty path gives null instead of an empty Uri.
        if (imgPath != null && !imgPath.equals("")) {
            return Uri.parse(imgPath);
        }
        return null;
    }

    /**
     * imageUri must be non-null, because toString is called on it.
     */
    public void setImageUri(Uri imageUri) {
        editor.putString("getImageUri", imageUri.toString());
        editor.commit();
    }

    public String getImage() {
        return pref.getString("image", "");
    }

    public void setImage(String image) {
        editor.putString("image", image);
        editor.commit();
    }

    public String getCropImagePath() {
        String imgPath = pref.getString("getCropImagePath", "");
        Log.d("test", "getCropImagePath: " + imgPath);
        return imgPath;
    }

    public void setCropImagePath(String cropImagePath) {
        Log.d("test", "setCropImagePath: " + cropImagePath);
        editor.putString("getCropImagePath", cropImagePath);
        editor.commit();
    }

    public String getImagePath() {
        String imgPath = pref.getString("getImagePath", "");
        Log.d("test", "getImagePath: " + imgPath);
        return imgPath;

    }

    public void setImagePath(String path) {
        Log.d("test", "setImagePath: " + path);
        editor.putString("getImagePath", path);
        editor.commit();
    }

    public String getCaptureImage() {
        // Uses the same "getImagePath" key as getImagePath. Captured and picked image paths
        // therefore overwrite each other.
        String imgPath = pref.getString("getImagePath", "");
        Log.d("test", "getCapturedImagePath: " + imgPath);
        return imgPath;
    }

    public void setCapturedImagePath(String capturePhtoImagePath) {
        Log.d("test", "setCapturedImagePath: " + capturePhtoImagePath);
        editor.putString("getImagePath", capturePhtoImagePath);
        editor.commit();
    }

    public String getSignaturePath() {
        return pref.getString("getSignaturePath", "");
    }

    public void setSignaturePath(String imagePath) {
        editor.putString("getSignaturePath", imagePath);
        editor.commit();
    }

    public String getLatitude() {
        return mSharedPreferences.getString("getLatitude", "");
    }

    public void setLatitude(String latitude) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getLatitude", latitude);
        prefsEditor.commit();
    }

    public String getLongitude() {
        // Longitude uses the key "getLogitude". Reads and writes must spell it the same way to see
        // the value.
        return mSharedPreferences.getString("getLogitude", "");
    }

    public void setLongitude(String longitude) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getLogitude", longitude);
        prefsEditor.commit();
    }

    public String getLatitudeForDist() {
        // This pair is kept apart from getLatitude and getLongitude. Writing one pair leaves the
        // other unchanged.
        return mSharedPreferences.getString("getLatitudeForDist", "");
    }

    public void setLatitudeForDist(String latitude) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getLatitudeForDist", latitude);
        prefsEditor.commit();
    }

    public String getLongitudeForDist() {
        return mSharedPreferences.getString("getLongitudeForDist", "");
    }

    public void setLongitudeForDist(String longitude) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getLongitudeForDist", longitude);
        prefsEditor.commit();
    }

    public String getQuestion() {
        return mSharedPreferences.getString("getQuestion", "");
    }

    public void setQuestion(String question) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getQuestion", question);
        prefsEditor.commit();
    }


    public String getClinicAddress() {
        return mSharedPreferences.getString("getClinicAddress", "");
    }

    public void setClinicAddress(String getClinicAddress) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getClinicAddress", getClinicAddress);
        prefsEditor.commit();
    }

    public String getClinicCity() {
        return mSharedPreferences.getString("getClinicCity", "");
    }

    public void setClinicCity(String getClinicCity) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getClinicCity", getClinicCity);
        prefsEditor.commit();
    }

    public String getClinicPostalCode() {
        return mSharedPreferences.getString("getClinicPostalCode", "");
    }

    public void setClinicPostalCode(String getClinicPostalCode) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getClinicPostalCode", getClinicPostalCode);
        prefsEditor.commit();
    }

    public String getClinicState() {
        return mSharedPreferences.getString("getClinicState", "");
    }

    public void setClinicState(String getClinicState) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getClinicState", getClinicState);
        prefsEditor.commit();
    }

    public String getClinicknownName() {
        return mSharedPreferences.getString("getClinicknownName", "");
    }

    public void setClinicknownName(String getClinicknownName) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getClinicknownName", getClinicknownName);
        prefsEditor.commit();
    }


    public String getCliniccountryName() {
        return mSharedPreferences.getString("getCliniccountryName", "");
    }

    /**
     * The patient ID is kept in the session file and is not removed by clear().
     */
    public void setPatientID(String getPatientID) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("patientID", getPatientID);
        prefsEditor.commit();
    }

    public String getPatientID() {
        return mSharedPreferences.getString("patientID", "");
    }

    public void setCliniccountryName(String getCliniccountryName) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getCliniccountryName", getCliniccountryName);
        prefsEditor.commit();
    }

    public String getClinicLat() {
        return mSharedPreferences.getString("getClinicLat", "");
    }

    public void setClinicLat(String getClinicLat) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getClinicLat", getClinicLat);
        prefsEditor.commit();
    }

    public String getClinicLong() {
        return mSharedPreferences.getString("getClinicLong", "");
    }



    /**
     * Care plans are serialized with Gson into the session file. getCarePlan returns null when
     * none has been stored.
     */
    public void storeCarePlan(CarePlan carePlan) {
        String carePlanJson = new Gson().toJson(carePlan);
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString(CARE_PLAN, carePlanJson);
        prefsEditor.commit();

    }

    public CarePlan getCarePlan() {
        return new Gson().fromJson(mSharedPreferences.getString(CARE_PLAN, ""), CarePlan.class);
    }

    public void setClinicLong(String getClinicLong) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getClinicLong", getClinicLong);
        prefsEditor.commit();
    }

    public void setLanguageName(String language_name) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getLanguage", language_name);
        prefsEditor.commit();
    }

    public String getLanguage() {
        // Defaults to "en" when no language has been saved.
        return mSharedPreferences.getString("getLanguage", "en");
    }


    /**
     * Besides saving the language, this rewrites the Content-Language entry of any stored login
     * header. The map returned by getLoginHeader is the cached one, so it is changed in place.
     * storeLoginHeader then persists it and drops the cache. With no header stored, only the
     * language value is saved.
     */
    public void setLanguageNameForServer(String setLanguageNameForServer) {
        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("getLanguageForServer", setLanguageNameForServer);
        prefsEditor.commit();
        HashMap<String, String> loginHeader = getLoginHeader();
        if (loginHeader != null) {
            loginHeader.put("Content-Language", setLanguageNameForServer);
            storeLoginHeader(loginHeader);
        }
    }

    public String getLanguageForServer() {
        return mSharedPreferences.getString("getLanguageForServer", "");
    }

    public void storeManuallyAddedContactList(ManuallyAddedContactList mManuallyAddedContactList) {
        setValue(Manually_Added_Contact_List, new Gson().toJson(mManuallyAddedContactList));
    }

    public ManuallyAddedContactList getManuallyAddedContactList() {
        return new Gson().fromJson(getValue(Manually_Added_Contact_List), ManuallyAddedContactList.class);
    }

    public boolean isKeyExists(String key) {

        // Scans every entry of the first file only. Keys kept in the session file always report
        // false.
        Map<String, ?> allEntries = pref.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            if (entry.getKey().equals(key))
                return true;
        }
        return false;
    }

    public void storeUserLoginDefault(JSONObject userLoginDefault) {
        setValue(USER_LOGIN, userLoginDefault.toString());
    }

    public JSONObject getUserLoginDefault() {
        try {
            // Same pattern as getUserDefault: returns null when nothing is stored or the value is
            // not a JSON object.
            return new JSONObject(getValue(USER_LOGIN));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

/**
 * The saved email, password and checked flag all live in the session file, so they stay after
 * clear().
 */
public void setEmail(String email){

    prefsEditor = mSharedPreferences.edit();
    prefsEditor.putString("DEFAULT_EMAIL", email);
    prefsEditor.commit();
}
    public String getDefaultEmail() {
        return mSharedPreferences.getString("DEFAULT_EMAIL", "");
    }

    public void setPassword(String password){

        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("DEFAULT_PASSWORD", password);
        prefsEditor.commit();
    }
    public String getPassword() {
        return mSharedPreferences.getString("DEFAULT_PASSWORD", "");
    }

    /**
     * The flag is kept as a String, not a boolean. Callers get "" when it was never set.
     */
    public void setIsChecked(String isChecked){

        prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString("DEFAULT_CHECKED", isChecked);
        prefsEditor.commit();
    }
    public String getIsChecked() {
        return mSharedPreferences.getString("DEFAULT_CHECKED", "");
    }
}
