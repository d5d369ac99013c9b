/*
 * Shows one fixed web page in a WebView, with JavaScript enabled and a WebChromeClient attached.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;

public class FragmentLatestNews extends Fragment {
    View view;
    WebView newsWebview;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_latest_news, container, false);
        newsWebview=(WebView) view.findViewById(R.id.newsWebview);

        newsWebview.getSettings().setJavaScriptEnabled(true);
        // The WebChromeClient handles browser UI events such as JavaScript dialogs and progress;
        // no WebViewClient is set, so page navigations get the platform's default handling.
        newsWebview.setWebChromeClient(new WebChromeClient());
        newsWebview.loadUrl("https://www.cdc.gov/");
        return view;
    }
}
