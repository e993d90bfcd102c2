// Stand-in for the monitoring agent's WebViewInstrumentation: the agent rewrote the app's WebView calls
// into these, so they make the plain WebView calls; page timings are not recorded.
package com.welvilio.agent.android.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewInstrumentation {

    public static void setsetWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void webViewPageFinished(Class<?> owner, WebView webView) {
    }
}
