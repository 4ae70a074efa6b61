/*
 * Shows one fixed web page with JavaScript turned on. onCreate loads the page into a WebView whose
 * inner client keeps every link inside that view and hides the progress bar once a page finishes,
 * and the back image closes the activity.
 */
package com.cydanor.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cydanor.herbpathy.R;

public class CronaVirusActivity extends AppCompatActivity {

    private WebView webView;
    private ImageView imgBack;
    private ProgressBar prgBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crona_virus);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // This is the inner WebViewClient below, whose simple name hides the platform class, so
        // links stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://app.example/coronavirus.aspx");
        imgBack = (ImageView) findViewById(R.id.imgBack);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public class WebViewClient extends android.webkit.WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageStarted never shows the bar again, so once the first page has finished the bar
            // stays hidden.
            prgBar.setVisibility(View.GONE);
        }
    }
}
