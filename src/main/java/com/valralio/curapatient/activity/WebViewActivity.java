/*
 * Shows the page given in the intent extra "url" inside an embedded WebView with JavaScript
 * enabled, along with the title and URL labels when a "taskName" extra is present. A URL
 * containing "download" is wrapped in the document viewer address before loading, and any other
 * URL loads directly. The back icon only finishes the activity. The system back action first
 * reapplies the saved language to the default locale and this activity's resources, then finishes.
 */
package com.valralio.curapatient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;

import java.util.Locale;

public class WebViewActivity extends BaseActivity {
    Context context;
    ImageView backIV;
    TextView titleTV, urlTV;
    SharedPreferenceController sharedPreferenceController;

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_webview);
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String titleStr = intent.getStringExtra("taskName");
        webView = (WebView) findViewById(R.id.webview);
        titleTV = (TextView) findViewById(R.id.titleTV);
        urlTV = (TextView) findViewById(R.id.urlTV);
        // The title and URL labels are set only when Utils.checkForNullAndEmptyString accepts the
        // title; otherwise both keep their layout text.
        if (Utils.checkForNullAndEmptyString(titleStr)) {
            titleTV.setText(titleStr);
            urlTV.setText(url);
        }
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.clearHistory();
        // Downloadable documents are shown through the Google Docs viewer
        if (url.contains("download")) {
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
        } else {
            webView.loadUrl(url);
        }

        backIV = (ImageView) findViewById(R.id.backIV);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onBackPressed, this closes without reapplying the saved language.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no saved language, it only finishes.
        if(sharedPreferenceController.getLanguage() != null) {
            String languageToLoad = sharedPreferenceController.getLanguage();
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            // The new Configuration carries only the locale and is pushed into this activity's
            // resources.
            Configuration config = new Configuration();
            config.locale = locale;
            this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
        }
        finish();
    }
}
