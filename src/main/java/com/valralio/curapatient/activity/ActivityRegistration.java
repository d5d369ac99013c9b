/*
 * Runs the first registration screen: it shows the entry texts, a language spinner, and links to
 * login, registration and the privacy page, and it drives a chain of permission prompts. On start
 * the saved language code is applied to the resources before the spinner labels are loaded, and
 * the spinner is moved to that language's position. Choosing an item turns its label, in whichever
 * language the list is shown, into a short code and a server tag, stores both, reloads the labels
 * and starts a mobile session. When storage permission is missing, a disclaimer leads to a
 * disclosure dialog, then a storage request and, once that is granted, a location request.
 */
package com.valralio.curapatient.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.CityAdapter;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.widgets.FontRobotoBold;

import java.util.Locale;

/**
 * Listens for clicks on its own views, for spinner selections and for the bottom disclosure
 * fragment's continue, so all three kinds of callback land on this one instance and share its
 * fields.
 */
public class ActivityRegistration extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, BottomDisclosureFragment.OnContinueClickListener {

    /**
     * Found once in Init; updateInit rewrites their texts after every language change, so they
     * must be assigned before any spinner selection is handled.
     */
    TextView loginBtn, orTV, subTV, privacyTV, saveAddressHeaderTV, saveAddressSubHeaderTV, ContinueTV;
    /**
     * languageToLoad holds a short code such as "en" or "ct", or briefly the raw spinner label
     * inside onItemSelected; languageForServer holds a region tag, starts as "en-US", and keeps
     * its last value when a label matches no branch.
     */
    String languageToLoad = "", languageForServer = "en-US";
    Spinner spin;
    /**
     * Replaced with a new Configuration on every spinner selection; only the latest one is kept.
     */
    Configuration config;
    CityAdapter customAdapter;
    SharedPreferenceController sharedPreferenceController;
    Locale locale;
    BottomDisclosureFragment bottomDisclosureFragment;
    /**
     * Stays null until disclosureDialog() builds it; the back-key handler checks for null before
     * dismissing.
     */
    Dialog disclosureDialog = null;
    /**
     * Requested together under STORAGE_PERMISSIONS_REQUEST, so one request covers camera, both
     * storage permissions and phone calls.
     */
    String permissions[] = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE
    };
    /**
     * Requested only after Utils reports storage as granted, under LOCATION_PERMISSIONS_REQUEST.
     */
    String locationPermissions[] = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Labels from R.array.lang in the current resource language; onItemSelected indexes it by
     * spinner position, so it has to match the array the adapter shows.
     */
    String[] countryNames;
    /**
     * 200 and 231 only tell the two request results apart in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST = 200;
    private static final int LOCATION_PERMISSIONS_REQUEST = 231;

    /**
     * Static and overwritten by each onCreate, so it always points at the most recently created
     * instance.
     */
    public static ActivityRegistration activity;
    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.custom_registration);
        activity = this;

        // Init must run before the dialog check so the preference controller and views exist when
        // the disclaimer's button uses them.
        Init();
        // The disclaimer appears only when storage permission is missing; with storage granted and
        // location missing, no prompt chain starts from here.
        if (!Utils.hasStoragePermissions(getApplicationContext())) {
            showDisclaimerPopUpWith(this,
                    getString(R.string.disclaimer),
                    getString(R.string.disclaimerFullText));
        }
    }

    private void Init() {
        sharedPreferenceController = new SharedPreferenceController(this);
        loginBtn = (TextView) findViewById(R.id.loginBtn);
        ContinueTV = (TextView) findViewById(R.id.ContinueTV);
        spin = (Spinner) findViewById(R.id.citySpinner);
        saveAddressSubHeaderTV = (TextView) findViewById(R.id.saveAddressSubHeaderTV);
        saveAddressHeaderTV = (TextView) findViewById(R.id.saveAddressHeaderTV);
        loginBtn.setOnClickListener(this);
        ContinueTV.setOnClickListener(this);
        subTV = (TextView) findViewById(R.id.subTV);
        orTV = (TextView) findViewById(R.id.orTV);
        privacyTV = (TextView) findViewById(R.id.privacyTV);
        // The spans run from index 0 to the full length, so the whole privacy text is blue and
        // underlined like a link.
        String tos = getResources().getString(R.string.privacy_setting);
        SpannableString spannableString = new SpannableString(tos);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nice_blue)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTV.setText(spannableString);
        privacyTV.setOnClickListener(this);

        // The saved locale is applied before the string array is read, so getStringArray below
        // returns the labels in the saved language. Example: a saved "es" makes the spinner list
        // Spanish names.
        if (sharedPreferenceController.getLanguage() != null){
            languageToLoad = sharedPreferenceController.getLanguage();
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration,
                    getResources().getDisplayMetrics());
        }

        // Each setSelection index assumes R.array.lang is ordered English 0, Chinese Traditional
        // 1, Spanish 2, Chinese Simplified 3, Korean 4, Filipino 5, Vietnamese 6, Gujarati 7,
        // Hindi 8, Japanese 9; reordering the array would restore the wrong language. Example:
        // saved "vi" selects 6. setAdapter has to come first because the position refers to the
        // adapter's items.
        if (sharedPreferenceController.getLanguage()!=null){
            languageToLoad = sharedPreferenceController.getLanguage();
            if (languageToLoad.equals("ct")){
                // Chinese, Traditional
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(1);
                updateInit();
            } else if (languageToLoad.equals("en")){
                // English
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(0);
                updateInit();
            } else if (languageToLoad.equals("zh")){
                // Chinese, Simplified
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(3);
                updateInit();
            } else if (languageToLoad.equals("vi")){
                // Vietnamese
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(6);
                updateInit();
            } else if (languageToLoad.equals("ko")){
                // Korean
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(4);
                updateInit();
            } else if (languageToLoad.equals("es")){
                // Spanish
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(2);
                updateInit();
            } else if (languageToLoad.equals("tl")){
                // Filipino
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(5);
                updateInit();
            } else if (languageToLoad.equals("gu")){
                // Gujarati
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(7);
                updateInit();
            } else if (languageToLoad.equals("hi")){
                // Hindi
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(8);
                updateInit();
            } else if (languageToLoad.equals("ja")){
                // Japanese
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(9);
                updateInit();
            } else {
                // An unrecognised saved code still loads the labels and falls back to position 0,
                // the English entry.
                countryNames = getResources().getStringArray(R.array.lang);
                setAdapter(countryNames);
                spin.setSelection(0);
                updateInit();
            }
        } else {
            // With no saved language the screen starts on position 0 in the device's current
            // resource language.
            countryNames = getResources().getStringArray(R.array.lang);
            setAdapter(countryNames);
            spin.setSelection(0);
            updateInit();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacyTV:
                // Opens the privacy page through the shared Utils helper rather than an intent
                // built here.
                Utils.openExternalLink("https://privacy.example/privacy-policy/", this);
                break;
            case R.id.loginBtn:
                // Started from the application context with no flags, so this screen stays on the
                // back stack.
                Intent loginActy = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(loginActy);
                break;
            case R.id.ContinueTV:
                Intent registerActy = new Intent(this, ActivitySelectService.class);
                // The "action" extra marks the registration path for the next screen.
                registerActy.putExtra("action", "registration");
                startActivity(registerActy);
                break;
        }
    }

    /**
     * Only the storage request code continues the chain; the result for
     * LOCATION_PERMISSIONS_REQUEST ends it. grantResults is not read, and the state is checked
     * again through Utils. Once storage is granted, the next call asks for location. If storage is
     * still missing, the chain stops.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSIONS_REQUEST && Utils.hasStoragePermissions(getApplicationContext())) {
            checkAndRequestStoragePermission();
        }
    }

    public void showDisclaimerPopUpWith(Activity activity,
                                        String title,
                                        String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent because the builder attaches the view to the dialog.
        View dialogLayout = inflater.inflate(R.layout.disclaimer_layout, null);
        ((FontRobotoBold)(dialogLayout.findViewById(R.id.titleTV)))
                .setText(title);
        ((FontRobotoBold)(dialogLayout.findViewById(R.id.messageTV)))
                .setText(message);
        LinearLayout iAgreeLayout = dialogLayout.findViewById(R.id.iAgreeLayout);
        builder.setView(dialogLayout);
        AlertDialog alertDialog = builder.create();
        iAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set only when the user taps the agree area; since the dialog is not cancelable,
                // that tap is the only way to close it.
                sharedPreferenceController.setBooleanValue("IS_FIRST_TIME_LOGIN", true);
                alertDialog.dismiss();
                try {
                    // The disclosure dialog appears when either permission group is missing; when
                    // both are held, agreeing just closes the disclaimer.
                    if (!Utils.hasStoragePermissions(getApplicationContext()) ||
                            !Utils.hasLocationPermissions(getApplicationContext()))
                        disclosureDialog();
                } catch (Exception e) {
                    // Any exception from the permission checks or from building the disclosure
                    // dialog is recorded through Utils instead of propagating out of the click.
                    Utils.recordExceptionDetails(sharedPreferenceController, getApplicationContext());
                }
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onContinueClick() {
        // Same entry point as the disclosure dialog's continue button, so either UI starts the
        // storage-then-location chain.
        checkAndRequestStoragePermission();
    }

    /**
     * Builds a new non-cancelable dialog on each call and stores it in disclosureDialog, replacing
     * any earlier reference. Its four expandable sections behave as an accordion.
     */
    private void disclosureDialog() {
        disclosureDialog = new Dialog(this);
        disclosureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disclosureDialog.setCancelable(false);
        disclosureDialog.setContentView(R.layout.layout_disclosure_dialog);
        Button continueBtn = (Button) disclosureDialog.findViewById(R.id.continueBtn);
        TextView denyTV = (TextView) disclosureDialog.findViewById(R.id.denyTV);
        ImageView locationExpandIV = (ImageView) disclosureDialog.findViewById(R.id.locationExpandIV);
        final TextView locationDetailTV = (TextView) disclosureDialog.findViewById(R.id.locationDetailTV);
        final ImageView cameraExpandIV = (ImageView) disclosureDialog.findViewById(R.id.cameraExpandIV);
        final TextView cameraDetailTV = (TextView) disclosureDialog.findViewById(R.id.cameraDetailTV);
        final ImageView audioExpandIV = (ImageView) disclosureDialog.findViewById(R.id.audioExpandIV);
        final TextView audioDetailTV = (TextView) disclosureDialog.findViewById(R.id.audioDetailTV);
        final ImageView storageExpandIV = (ImageView) disclosureDialog.findViewById(R.id.storageExpandIV);
        final TextView storageDetailTV = (TextView) disclosureDialog.findViewById(R.id.storageDetailTV);
        LinearLayout locationLayout = (LinearLayout) disclosureDialog.findViewById(R.id.locationLayout);
        LinearLayout cameraLayout = (LinearLayout) disclosureDialog.findViewById(R.id.cameraLayout);
        LinearLayout audioLayout = (LinearLayout) disclosureDialog.findViewById(R.id.audioLayout);
        LinearLayout storageLayout = (LinearLayout) disclosureDialog.findViewById(R.id.storageLayout);

        // Tapping a closed section opens it, turns its arrow to 180 degrees and closes the other
        // three, resetting their arrows to 0; tapping the open one only closes it. isShown is
        // enough here because the dialog itself is showing.
        locationExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locationDetailTV.isShown()) {
                    locationDetailTV.setVisibility(View.GONE);
                    locationExpandIV.setRotation(0);
                } else {
                    locationExpandIV.setRotation(180);
                    locationDetailTV.setVisibility(View.VISIBLE);
                    cameraExpandIV.setRotation(0);
                    cameraDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                    audioDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });

        // Same accordion rule as the location section, with camera as the opened one.
        cameraExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameraDetailTV.isShown()) {
                    cameraDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0);
                } else {
                    cameraDetailTV.setVisibility(View.VISIBLE);
                    cameraExpandIV.setRotation(180);
                    locationExpandIV.setRotation(0);
                    locationDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                    audioDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });

        // Same accordion rule, with audio as the opened one.
        audioExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audioDetailTV.isShown()) {
                    audioDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                } else {
                    audioDetailTV.setVisibility(View.VISIBLE);
                    audioExpandIV.setRotation(180);
                    locationExpandIV.setRotation(0);
                    locationDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0);
                    cameraDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });

        // Same accordion rule, with storage as the opened one.
        storageExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storageDetailTV.isShown()) {
                    storageDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                } else {
                    storageDetailTV.setVisibility(View.VISIBLE);
                    storageExpandIV.setRotation(180);
                    locationExpandIV.setRotation(0);
                    locationDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0);
                    cameraDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                    audioDetailTV.setVisibility(View.GONE);
                }
            }
        });

        // Set after setContentView so the dialog spans the screen width and is only as tall as its
        // content.
        disclosureDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so the system permission prompt appears over the
                // screen and not over this dialog.
                disclosureDialog.dismiss();
                checkAndRequestStoragePermission();
            }
        });

        // Back dismisses the dialog and calls finishAffinity, which finishes this activity and
        // those below it in the task that share its affinity. Because the listener returns true
        // for every key code, no key reaches the dialog's default handling.
        disclosureDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (disclosureDialog != null) {
                        disclosureDialog.dismiss();
                    }
                    finishAffinity();
                }
                return true;
            }
        });

        disclosureDialog.show();
    }

    /**
     * Storage is asked for first; location is asked for only once Utils reports storage as held,
     * and nothing is asked when both are held. Example: storage granted and location missing sends
     * request 231.
     */
    private void checkAndRequestStoragePermission() {
        if (!Utils.hasStoragePermissions(getApplicationContext())) {
            ActivityCompat.requestPermissions(ActivityRegistration.this, permissions,
                    STORAGE_PERMISSIONS_REQUEST);
        } else if (!Utils.hasLocationPermissions(getApplicationContext())) {
            ActivityCompat.requestPermissions(this, locationPermissions,
                    LOCATION_PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the default back behaviour.
        super.onBackPressed();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes countryNames, which after updateText holds labels in the current UI
        // language, so the chain lists each language's name as written in every UI language.
        // Example: with the UI in Spanish, picking "Inglés" yields "en" and "en-US". Matching uses
        // equals, so it is exact and case-sensitive, and the chain is compared top to bottom.
        languageToLoad = countryNames[i];
        if (languageToLoad.equals("English")) {
            languageToLoad = "en";
            languageForServer = "en-US";
        } else if (languageToLoad.equals("Spanish")) {
            languageToLoad = "es";
            languageForServer = "es-MX";
        } else if (languageToLoad.equals("Vietnamese")) {
            languageToLoad = "vi";
            languageForServer = "vi-VN";
        } else if (languageToLoad.equals("Española")) {
            languageToLoad = "es";
            languageForServer = "es-MX";
        } else if (languageToLoad.equals("vietnamita")) {
            languageToLoad = "vi";
            languageForServer = "vi-VN";
        } else if (languageToLoad.equals("Inglés")) {
            languageToLoad = "en";
            languageForServer = "en-US";
        } else if (languageToLoad.equals("Tiếng Anh")) {
            languageToLoad = "en";
            languageForServer = "en-US";
        } else if (languageToLoad.equals("người Tây Ban Nha")) {
            languageToLoad = "es";
            languageForServer = "es-MX";
        } else if (languageToLoad.equals("Tiếng Việt")) {
            languageToLoad = "vi";
            languageForServer = "vi-VN";
        } else if (languageToLoad.equals("Korean")) {
            languageToLoad = "ko";
            languageForServer = "ko-KR";
        } else if (languageToLoad.equals("영어")) {
            languageToLoad = "en";
            languageForServer = "en-US";
        } else if (languageToLoad.equals("스페인의")) {
            languageToLoad = "es";
            languageForServer = "es-MX";
        } else if (languageToLoad.equals("한국어")) {
            languageToLoad = "ko";
            languageForServer = "ko-KR";
        } else if (languageToLoad.equals("베트남어")) {
            languageToLoad = "vi";
            languageForServer = "vi-VN";
        } else if (languageToLoad.equals("Coreano")) {
            languageToLoad = "ko";
            languageForServer = "ko-KR";
        } else if (languageToLoad.equals("Hàn Quốc")) {
            languageToLoad = "ko";
            languageForServer = "ko-KR";
        } else if (languageToLoad.equals("Chinese, Simplified")) {
            languageToLoad = "zh";
            languageForServer = "zh-CN";
        } else if (languageToLoad.equals("중국어 (간체)")) {
            languageToLoad = "zh";
            languageForServer = "zh-CN";
        } else if (languageToLoad.equals("Chino, simplificado")) {
            languageForServer = "zh-CN";
            languageToLoad = "zh";
        } else if (languageToLoad.equals("Trung Quốc, giản thể")) {
            languageToLoad = "zh";
            languageForServer = "zh-CN";
        } else if (languageToLoad.equals("英语")) {
            languageToLoad = "en";
            languageForServer = "en-US";
        } else if (languageToLoad.equals("简体中文")) {
            languageToLoad = "zh";
            languageForServer = "zh-CN";
        } else if (languageToLoad.equals("西班牙语")) {
            languageToLoad = "es";
            languageForServer = "es-MX";
        } else if (languageToLoad.equals("韩国人")) {
            languageToLoad = "ko";
            languageForServer = "ko-KR";
        } else if (languageToLoad.equals("越南文")) {
            languageToLoad = "vi";
            languageForServer = "vi-VN";
        } else if (languageToLoad.equals("Chinese, Traditional")) {
            // "ct" is the short code for Traditional Chinese here; it is stored and passed to
            // Locale as is, and Init and updateText test for the same string.
            languageToLoad = "ct";
            languageForServer = "zh-TW";
        } else if (languageToLoad.equals("繁体中文")) {
            languageToLoad = "ct";
            languageForServer = "zh-TW";
        } else if (languageToLoad.equals("Chino, tradicional")) {
            languageToLoad = "ct";
            languageForServer = "zh-TW";
        } else if (languageToLoad.equals("중국 전통")) {
            languageToLoad = "ct";
            languageForServer = "zh-TW";
        } else if (languageToLoad.equals("Truyền thống Trung Hoa")) {
            languageToLoad = "ct";
            languageForServer = "zh-TW";
        } else if (languageToLoad.equals("英語")) {
            languageToLoad = "en";
            languageForServer = "en-US";
        } else if (languageToLoad.equals("簡體中文")) {
            languageToLoad = "zh";
            languageForServer = "zh-CN";
        } else if (languageToLoad.equals("西班牙語")) {
            languageToLoad = "es";
            languageForServer = "es-MX";
        } else if (languageToLoad.equals("韓國人")) {
            languageToLoad = "ko";
            languageForServer = "ko-KR";
        } else if (languageToLoad.equals("繁體中文")) {
            languageToLoad = "ct";
            languageForServer = "zh-TW";
        } else if (languageToLoad.equals("越南文")) {
            languageToLoad = "vi";
            languageForServer = "vi-VN";
        } else if (languageToLoad.equals("Filipino")) {
            languageToLoad = "tl";
            languageForServer = "tl-PH";
        } else if (languageToLoad.equals("菲律賓語")) {
            languageToLoad = "tl";
            languageForServer = "tl-PH";
        } else if (languageToLoad.equals("필리핀")) {
            languageToLoad = "tl";
            languageForServer = "tl-PH";
        } else if (languageToLoad.equals("Người Phi Luật Tân")) {
            languageToLoad = "tl";
            languageForServer = "tl-PH";
        } else if (languageToLoad.equals("菲律宾语")) {
            languageToLoad = "tl";
            languageForServer = "tl-PH";
        } else if (languageToLoad.equals("Chinese, Pinasimple")) {
            languageForServer = "zh-CN";
            languageToLoad = "zh";
        } else if (languageToLoad.equals("Ingles")) {
            languageToLoad = "en";
            languageForServer = "en-US";
        } else if (languageToLoad.equals("Espanyol")) {
            languageToLoad = "es";
            languageForServer = "es-MX";
        } else if (languageToLoad.equals("Koreano")) {
            languageToLoad = "ko";
            languageForServer = "ko-KR";
        } else if (languageToLoad.equals("Intsik, Tradisyonal")) {
            languageToLoad = "ct";
            languageForServer = "zh-TW";
        } else if (languageToLoad.equals("Gujarati (India)")) {
            languageToLoad = "gu";
            languageForServer = "gu-IN";
        } else if (languageToLoad.equals("古吉拉特語（印度）")) {
            languageToLoad = "gu";
            languageForServer = "gu-IN";
        } else if (languageToLoad.equals("Gujarati (India)")) {
            languageToLoad = "gu";
            languageForServer = "gu-IN";
        } else if (languageToLoad.equals("ગુજરાતી (ભારત)")) {
            languageToLoad = "gu";
            languageForServer = "gu-IN";
        } else if (languageToLoad.equals("구자라트어(인도)")) {
            languageToLoad = "gu";
            languageForServer = "gu-IN";
        } else if (languageToLoad.equals("Gujarati (Ấn Độ)")) {
            languageToLoad = "gu";
            languageForServer = "gu-IN";
        } else if (languageToLoad.equals("古吉拉特语（印度）")) {
            languageToLoad = "gu";
            languageForServer = "gu-IN";
        } else if (languageToLoad.equals("અંગ્રેજી")) {
            languageToLoad = "en";
            languageForServer = "en-US";
        } else if (languageToLoad.equals("ચીની, પરંપરાગત")) {
            languageToLoad = "ct";
            languageForServer = "zh-TW";
        } else if (languageToLoad.equals("સ્પેનિશ")) {
            languageToLoad = "es";
            languageForServer = "es-MX";
        } else if (languageToLoad.equals("ચીની, સરળીકૃત")) {
            languageToLoad = "zh";
            languageForServer = "zh-CN";
        } else if (languageToLoad.equals("કોરિયન")) {
            languageToLoad = "ko";
            languageForServer = "ko-KR";
        } else if (languageToLoad.equals("ફિલિપિનો")) {
            languageToLoad = "tl";
            languageForServer = "tl-PH";
        } else if (languageToLoad.equals("વિયેતનામીસ")) {
            languageToLoad = "vi";
            languageForServer = "vi-VN";
        } else if (languageToLoad.equals("Hindi")) {
            languageToLoad = "hi";
            languageForServer = "hi-IN";
        } else if (languageToLoad.equals("印地語")) {
            languageToLoad = "hi";
            languageForServer = "hi-IN";
        } else if (languageToLoad.equals("hindi")) {
            languageToLoad = "hi";
            languageForServer = "hi-IN";
        } else if (languageToLoad.equals("Hindi")) {
            languageToLoad = "hi";
            languageForServer = "hi-IN";
        } else if (languageToLoad.equals("હિન્દી")) {
            languageToLoad = "hi";
            languageForServer = "hi-IN";
        } else if (languageToLoad.equals("힌디 어")) {
            languageToLoad = "hi";
            languageForServer = "hi-IN";
        } else if (languageToLoad.equals("Tiếng Hindi")) {
            languageToLoad = "hi";
            languageForServer = "hi-IN";
        } else if (languageToLoad.equals("印地语")) {
            languageToLoad = "hi";
            languageForServer = "hi-IN";
        } else if (languageToLoad.equals("\u0905\u0902\u0917\u094d\u0930\u0947\u091c\u093c\u0940")) {
            languageToLoad = "en";
            languageForServer = "en-US";
        } else if (languageToLoad.equals("चीनी पारंपरिक")) {
            languageToLoad = "ct";
            languageForServer = "zh-TW";
        } else if (languageToLoad.equals("स्पेनिश")) {
            languageToLoad = "es";
            languageForServer = "es-MX";
        } else if (languageToLoad.equals("सरलीकृत चीनी")) {
            languageToLoad = "zh";
            languageForServer = "zh-CN";
        } else if (languageToLoad.equals("कोरियाई")) {
            languageToLoad = "ko";
            languageForServer = "ko-KR";
        } else if (languageToLoad.equals("फिलिपिनी")) {
            languageToLoad = "tl";
            languageForServer = "tl-PH";
        } else if (languageToLoad.equals("वियतनामी")) {
            languageToLoad = "vi";
            languageForServer = "vi-VN";
        } else if (languageToLoad.equals("गुजराती (भारत)")) {
            languageToLoad = "gu";
            languageForServer = "gu-IN";
        } else if (languageToLoad.equals("हिन्दी")) {
            languageToLoad = "hi";
            languageForServer = "hi-IN";
        } else if (languageToLoad.equals("英語")) {
            languageToLoad = "en";
            languageForServer = "en-US";
        } else if (languageToLoad.equals("中国の伝統的な")) {
            languageToLoad = "ct";
            languageForServer = "zh-TW";
        } else if (languageToLoad.equals("スパニッシュ")) {
            languageToLoad = "es";
            languageForServer = "es-MX";
        } else if (languageToLoad.equals("中国語（簡体字")) {
            languageToLoad = "zh";
            languageForServer = "zh-CN";
        } else if (languageToLoad.equals("韓国人")) {
            languageToLoad = "ko";
            languageForServer = "ko-KR";
        } else if (languageToLoad.equals("フィリピン人")) {
            languageToLoad = "tl";
            languageForServer = "tl-PH";
        } else if (languageToLoad.equals("ベトナム人")) {
            languageToLoad = "vi";
            languageForServer = "vi-VN";
        } else if (languageToLoad.equals("グジャラート語（インド）")) {
            languageToLoad = "gu";
            languageForServer = "gu-IN";
        } else if (languageToLoad.equals("ヒンディー語")) {
            languageToLoad = "hi";
            languageForServer = "hi-IN";
        } else if (languageToLoad.equals("日本")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        } else if (languageToLoad.equals("Japanese")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        } else if (languageToLoad.equals("日本人")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        } else if (languageToLoad.equals("Japonés")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        } else if (languageToLoad.equals("જાપાનીઝ")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        } else if (languageToLoad.equals("जापानी")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        } else if (languageToLoad.equals("일본어")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        } else if (languageToLoad.equals("일본어")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        } else if (languageToLoad.equals("日本人")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        } else if (languageToLoad.equals("tiếng Nhật")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        } else if (languageToLoad.equals("日本人")) {
            languageToLoad = "ja";
            languageForServer = "ja-JP";
        }

        // When a label matches no branch, languageToLoad still holds the label itself and
        // languageForServer keeps its previous value, and both are applied and saved below.
        if (languageToLoad != null) {
            // The locale is applied to the resources before updateText so the reloaded labels come
            // in the new language.
            locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
            // Both values are persisted, so Init restores this choice next time and the server tag
            // is kept separately from the UI code.
            sharedPreferenceController.setLanguageName(languageToLoad);
            sharedPreferenceController.setLanguageNameForServer(languageForServer);
            // Also runs for the selection the spinner reports after Init, so the initial language
            // is saved and applied a second time.
            updateText();
            // The inherited getMobileSession runs after every handled selection, so each language
            // change starts a new session request.
            getMobileSession();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public void updateText() {
        // Requires customAdapter from setAdapter; calling this before Init would fail on the
        // adapter. Every branch performs the same two steps, so only the current resource
        // configuration decides which labels load.
        if (sharedPreferenceController.getLanguage() != null){
            languageToLoad = sharedPreferenceController.getLanguage();
            if (languageToLoad.equals("ct")){
                // Chinese, Traditional
                countryNames = getResources().getStringArray(R.array.lang);
                // The existing adapter gets the new labels instead of being replaced, so the
                // spinner keeps its listener and position, and the position still points at the
                // same language because the array order is the same in every translation.
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            } else if (languageToLoad.equals("en")){
                // English
                countryNames = getResources().getStringArray(R.array.lang);
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            } else if (languageToLoad.equals("zh")){
                // Chinese, Simplified
                countryNames = getResources().getStringArray(R.array.lang);
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            } else if (languageToLoad.equals("vi")){
                // Vietnamese
                countryNames = getResources().getStringArray(R.array.lang);
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            } else if (languageToLoad.equals("ko")){
                // Korean
                countryNames = getResources().getStringArray(R.array.lang);
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            } else if (languageToLoad.equals("es")){
                // Spanish
                countryNames = getResources().getStringArray(R.array.lang);
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            } else if (languageToLoad.equals("tl")){
                // Filipino
                countryNames = getResources().getStringArray(R.array.lang);
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            } else if (languageToLoad.equals("gu")){
                // Gujarati
                countryNames = getResources().getStringArray(R.array.lang);
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            } else if (languageToLoad.equals("hi")){
                // Hindi
                countryNames = getResources().getStringArray(R.array.lang);
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            } else if (languageToLoad.equals("ja")){
                // Japanese
                countryNames = getResources().getStringArray(R.array.lang);
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            } else {
                countryNames = getResources().getStringArray(R.array.lang);
                customAdapter.updateCountryNames(countryNames);
                updateInit();
            }
        } else {
            // With no saved language the array is reloaded in whatever resource language is
            // active.
            countryNames = getResources().getStringArray(R.array.lang);
            customAdapter.updateCountryNames(countryNames);
            updateInit();
        }
    }

    public void updateInit() {
        // Each text is read again from resources, so it follows the configuration applied last.
        // The sub-header and subTV both get the same string.
        saveAddressHeaderTV.setText(getResources().getString(R.string.othena_offerings));
        saveAddressSubHeaderTV.setText(getResources().getString(R.string.reg_to_create_acc));
        ContinueTV.setText(getResources().getString(R.string.im_new_here));
        orTV.setText(getResources().getString(R.string.or));
        loginBtn.setText(getResources().getString(R.string.already_have_acc));
        subTV.setText(getResources().getString(R.string.reg_to_create_acc));
    }

    public void setAdapter(String[] countryNames) {
        // Built with the application context and replaces any earlier adapter; the listener is
        // attached afterwards so the spinner's selection callbacks reach this activity.
        customAdapter = new CityAdapter(getApplicationContext(), countryNames);
        spin.setAdapter(customAdapter);
        spin.setOnItemSelectedListener(this);
    }
}
