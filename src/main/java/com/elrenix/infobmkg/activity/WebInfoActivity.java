/*
 * Displays a single web page: onCreate builds a WebView as the whole content view and loads the
 * static linkURL into it.
 */
package com.elrenix.infobmkg.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebInfoActivity extends AppCompatActivity {

    // alamat halaman yang dibuka, diisi sebelum activity ini dijalankan
    public static String linkURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(linkURL);
    }
}
