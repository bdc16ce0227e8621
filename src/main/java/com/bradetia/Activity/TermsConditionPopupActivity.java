/*
 * Shows one of two legal pages in a popup WebView: the terms of use or the messaging terms. The
 * "popupmodule" intent extra picks the page and the stored language code picks its version. A
 * progress dialog is shown before loading, and the WebViewClient dismisses it when the page
 * finishes and keeps clicked links in the same WebView. The close image triggers back navigation.
 */
package com.bradetia.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bradetia.Utils.IOUtils;

import net.minby.drammen.R;

public class TermsConditionPopupActivity extends AppCompatActivity {

    WebView webviewtermsconditions;
    private ProgressDialog progressdialog;
    private Context context;
    private ImageView img_popup_close;
    private String CurrentLang;
    private String Popup_module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition_popup);
        // This must equal "termsconditions" or "pushnotifications", ignoring case, for a page to
        // load. Any other value leaves the WebView empty.
        Popup_module = getIntent().getStringExtra("popupmodule");
        webviewtermsconditions=findViewById(R.id.webview_terms_conditions) ;
        img_popup_close = findViewById(R.id.img_popup_close);

        progressdialog = IOUtils.getProgessDialog(this);
        progressdialog.show();
        webviewtermsconditions.getSettings().setJavaScriptEnabled(true);
        webviewtermsconditions.getSettings().setLoadWithOverviewMode(true);
        webviewtermsconditions.getSettings().setUseWideViewPort(false);
        // This is the same client setup as the full-screen terms page: URLs load in place, and the
        // dialog is closed after the first finished page.
        webviewtermsconditions.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isFinishing() && progressdialog.isShowing() && progressdialog != null) {
                    progressdialog.dismiss();
                }
            }

        });

        CurrentLang = IOUtils.getShrSelectLanguage();

        // The popup shows either the terms of use or the messaging terms
        if (Popup_module.equalsIgnoreCase("termsconditions")){
            if (CurrentLang.equalsIgnoreCase("nb")){
                webviewtermsconditions.loadUrl("https://www.citycard.example/personvern-og-vilkar-til-bruk-nor/");
            }
            else {
                webviewtermsconditions.loadUrl("https://www.citycard.example/personvern-og-vilkar-til-bruk-eng/");
            }
        }
        else if (Popup_module.equalsIgnoreCase("pushnotifications")){
            if (CurrentLang.equalsIgnoreCase("nb")){
                webviewtermsconditions.loadUrl("https://www.citycard.example/meldingsbetingelser-nor/");
            }
            else {
                webviewtermsconditions.loadUrl("https://www.citycard.example/messaging-terms-eng/");
            }
        }

        // Close goes through onBackPressed, which finishes this activity and returns to the
        // caller.
        img_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
