/*
 * Opens the page given in the "websiteurl" intent extra in a WebView, reusing the terms-of-use
 * layout. A progress dialog is shown before loading, and the WebViewClient dismisses it when a
 * page finishes and keeps links inside the same WebView. The back image returns to the previous
 * screen and the home image opens the home activity.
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

public class WebsiteActivity extends AppCompatActivity {

    WebView webviewtermsconditions;
    private ProgressDialog progressdialog;
    private Context context;
    private ImageView imgBack,imghome;
    private String CurrentLang;
    private String device_language;
    private TextView txtheadername;
    private String websiteurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This shares the terms layout, so the view ids match that screen. No header text is set
        // here, so the header keeps whatever the layout defines.
        setContentView(R.layout.activity_terms_conditions);
        device_language=IOUtils.getShrSelectLanguage();
        // The URL is loaded exactly as received, with no checks, so the caller has to supply a
        // complete address.
        websiteurl = getIntent().getStringExtra("websiteurl");
        webviewtermsconditions=findViewById(R.id.webview_terms_conditions) ;
        txtheadername = findViewById(R.id.txtheadername);
        imgBack = findViewById(R.id.imgBack);
        imghome = findViewById(R.id.imghome);

        progressdialog = IOUtils.getProgessDialog(this);
        progressdialog.show();
        webviewtermsconditions.getSettings().setJavaScriptEnabled(true);
        webviewtermsconditions.getSettings().setLoadWithOverviewMode(true);
        webviewtermsconditions.getSettings().setUseWideViewPort(false);
        // Returning true after loading the URL here keeps links and redirects inside this WebView.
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

        webviewtermsconditions.loadUrl(websiteurl);
        // The home activity is started on top of this one, and this page stays in the back stack.
        imghome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(WebsiteActivity.this, HomePageActivity_Asker.class);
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
     * The back image and the hardware back button both end here, which closes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
