/*
 * Hosts one WebView page in an activity: onCreate sets the ew_web layout, enables JavaScript and
 * DOM storage, and loads the url extra when one is given. JavaScript prompt messages go to
 * JSBridge.callJsPrompt together with this model view, and the bridge script is injected after
 * each page finishes loading. The remaining lifecycle methods do nothing here.
 */
package com.ew.sdk.adboost.modelview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ew.sdk.R;
import com.common.utils.jsbridge.JSBridge;

public class WebviewModelView implements BaseModelView {

    private String url;
    Activity activity;

    /**
     * Package-visible, so subclasses such as OfferModelView load their own pages into it.
     */
    WebView webView;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;

        // Requires a non-null activity, since getIntent is called on it without a null check.
        if (activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            url = intent.getStringExtra("url");
        }

        activity.setContentView(R.layout.ew_web);

        webView = (WebView) activity.findViewById(R.id.ew_webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                // The bridge's return value is confirmed as the prompt's answer, and returning
                // true stops the WebView from showing its own prompt dialog.
                result.confirm(JSBridge.callJsPrompt(WebviewModelView.this.activity, view,
                        WebviewModelView.this, message));
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injected on every finished load, so pages opened later by loadUrl or reload also
                // get the bridge.
                JSBridge.injectJs(view);
            }
        });

        // With no url extra, nothing is loaded here; OfferModelView loads its own page after
        // calling this method.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

}
