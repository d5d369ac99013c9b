/*
 * Shows the page whose address arrives in the "webviewLink" extra inside a WebView with
 * JavaScript, zoom and file access enabled. The stored language is applied to the resources before
 * init runs, so the title strings come out in that language. The title is picked by matching
 * substrings of the URL, and two named PDF files are routed through the Google Docs viewer.
 */
package com.valralio.curapatient.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.SharedPreferenceController;

import java.util.Locale;

public class PrivacyWebviewActivity extends BaseActivity implements View.OnClickListener {

    //imageView
    ImageView backIVCLose;

    //textview
    TextView titleTV;

    //webview
    WebView privacyWebview;

    //object
    SharedPreferenceController sharedPreferenceController;

    //key values
    String myPdfUrl = "https://webapp-files.example/data/privacy_android.pdf";
    /**
     * Stays null when the extra is absent.
     */
    String url = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_webview);

        //Locale change
        sharedPreferenceController = new SharedPreferenceController(this);
        // The locale is updated before init because init reads the titles with getString.
        if (sharedPreferenceController.getLanguage() != null) {
            String languageChange = sharedPreferenceController.getLanguage();
            Locale locale = new Locale(languageChange);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        init();
    }

    public void init() {

        if (getIntent()!= null){
            url = getIntent().getStringExtra("webviewLink");
        }


        backIVCLose = findViewById(R.id.backIVCLose);
        backIVCLose.setOnClickListener(this);
        privacyWebview = findViewById(R.id.privacyWebview);
        titleTV = findViewById(R.id.titleTV);
        // The first matching branch wins. The first two checks lowercase the URL and the third
        // does not, so the third is case-sensitive.
        if (url != null && url.toLowerCase().contains("covid-19-vaccination-distribution")) {
            titleTV.setText(getString(R.string.priority_group));
        }else if (url != null && url.toLowerCase().contains("gxids=7628")) {
            titleTV.setText(getString(R.string.terms_of_use));
        }else if (url != null && url.contains("symptoms-and-risks")) {
            titleTV.setText(getString(R.string.back));
        }else if (url != null && url.contains("")) {
            titleTV.setText("");
        }



        privacyWebview.setWebViewClient(new WebViewClient());
        privacyWebview.getSettings().setJavaScriptEnabled(true);

        privacyWebview.getSettings().setUseWideViewPort(true);

        privacyWebview.getSettings().setBuiltInZoomControls(true);
        privacyWebview.getSettings().setAllowFileAccess(true);
        privacyWebview.getSettings().setSupportZoom(true);

        privacyWebview.setLayerType(View.LAYER_TYPE_HARDWARE,null);       // hardware layer
        // Ignores the cache, so the page is fetched from the network each time it is opened.
        privacyWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        // PDFs are shown through the Google Docs viewer
        if (url != null && (url.toLowerCase().contains("privacy_android.pdf") ||
                url.toLowerCase().contains("p4065.pdf"))) {
            String googleDocsUrl = "https://docs.google.com/gview?embedded=true&url=";
            // The raw URL is appended to the viewer's query string as it is.
            privacyWebview.loadUrl(googleDocsUrl+url);
        }else {
            privacyWebview.loadUrl(url);
        }

    }

    @Override
    public void onClick(View view) {

        // Only the back icon has this listener, and it closes the screen.
        switch (view.getId()){

            case R.id.backIVCLose:
                finish();
                break;

                default:
                break;
        }

    }
}
