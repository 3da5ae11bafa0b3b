/*
 * Handles page errors, certificate errors and link navigation for the ad WebView. Web links load
 * inside the view, and any other scheme goes to SdkHelper as a deep link started from the view's
 * context.
 */
package app.ad.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sdk.helper.SdkHelper;

import com.calvomex.ad.view.DyWebView;

public class DyWebViewClient extends WebViewClient {
    public final DyWebView webView;

    public DyWebViewClient(DyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (Build.VERSION.SDK_INT >= 23) {

        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Pages with an invalid certificate are not loaded
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load http and https pages itself. A link such as
        // tel:123 falls through to the deep-link branch instead.
        if (url.startsWith("http") || url.startsWith("https")) {
            return false;
        } else {
            // The intent may be null when the URL cannot be turned into one, and then nothing is
            // started.
            Intent intent = SdkHelper.buildDeepLinkIntent(url, webView.getContext());
            if(intent != null){
                SdkHelper.startDeepLink(intent, webView.getContext());
            }
        }
        // Returns true for every non-web URL, even when no intent was started, so the WebView
        // never tries to load it.
        return true;
    }
}
