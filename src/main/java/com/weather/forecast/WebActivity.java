/*
 * Builds its whole screen in code: a WebView filling the activity that loads the link's url, under
 * the title taken from the same link.
 */
package com.weather.forecast;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The app's own page screen, for links of the form web://localweather?url=...&title=...: shows the
 * title parameter as its title and loads the url parameter.
 */
public class WebActivity extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a link, because both query parameters are read from it.
        Uri link = getIntent().getData();
        setTitle(link.getQueryParameter("title"));
        webView = new WebView(this);
        setContentView(webView);
        // getQueryParameter decodes the value, so an encoded url arrives here in plain form.
        webView.loadUrl(link.getQueryParameter("url"));
    }
}
