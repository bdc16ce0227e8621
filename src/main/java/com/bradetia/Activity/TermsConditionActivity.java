/*
 * Shows the terms-of-use page in a WebView, picking the Norwegian or English page from the stored
 * language code. onCreate wires the views, translates the header and shows a progress dialog
 * before the load starts. The WebViewClient dismisses that dialog when the page finishes, and it
 * keeps clicked links inside the same WebView. The back image returns to the previous screen and
 * the home image opens the home activity.
 */
package com.bradetia.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetia.Utils.IOUtils;

import net.minby.drammen.R;

public class TermsConditionActivity extends AppCompatActivity {

    WebView webviewtermsconditions;
    private ProgressDialog progressdialog;
    private Context context;
    private ImageView imgBack,imghome;
    private String CurrentLang;
    private String device_language;
    private TextView txtheadername;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        // This stored language code is used only to translate the header label; the page choice
        // reads the same setting again further down.
        device_language=IOUtils.getShrSelectLanguage();
        webviewtermsconditions=findViewById(R.id.webview_terms_conditions) ;
        txtheadername = findViewById(R.id.txtheadername);
        imgBack = findViewById(R.id.imgBack);
        imghome = findViewById(R.id.imghome);

        txtheadername.setText(IOUtils.setLabels(this, "Terms of use", device_language));

        // The dialog is shown before any load begins, and only onPageFinished closes it.
        progressdialog = IOUtils.getProgessDialog(this);
        progressdialog.show();
        webviewtermsconditions.getSettings().setJavaScriptEnabled(true);
        webviewtermsconditions.getSettings().setLoadWithOverviewMode(true);
        webviewtermsconditions.getSettings().setUseWideViewPort(false);
        // Loading the URL here and returning true keeps in-page navigation inside this WebView
        // instead of handing it to an outside browser.
        webviewtermsconditions.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The isFinishing check stops the dialog from being dismissed while the activity's
                // window is closing.
                if (!isFinishing() && progressdialog.isShowing() && progressdialog != null) {
                    progressdialog.dismiss();
                }
            }

        });
        CurrentLang = IOUtils.getShrSelectLanguage();
        // Norwegian page for "nb", English page otherwise
        if (CurrentLang.equalsIgnoreCase("nb")){
            webviewtermsconditions.loadUrl("https://www.citycard.example/personvern-og-vilkar-til-bruk-nor/");
        }

        else
        {
            webviewtermsconditions.loadUrl("https://www.citycard.example/personvern-og-vilkar-til-bruk-eng/");
        }

        // The home activity is started on top of this one without clearing the stack, so this page
        // stays behind it.
        imghome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TermsConditionActivity.this, HomePageActivity_Asker.class);
                startActivity(i);
            }
        });   imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * This only delegates, and imgBack calls it so the on-screen and hardware back buttons behave
     * the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
