/*
 * Shows the fragment's progress bar while a page loads and the web view once it finishes. It posts
 * an action to the UI thread when a request URL carries the embed marker. It also intercepts
 * payment-result and instagram.com navigations.
 */
package app.callbacks

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.dispatch.ActionRunnable
import com.brirafen.app.R
import com.brirafen.app.ui.WebViewFragment

@Suppress("DEPRECATION")
class WebPageClient(val fragment: WebViewFragment, val webView: WebView) :
    WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The isAdded check keeps binding access from running once the fragment has left its
        // activity.
        if (fragment.isAdded) {
            fragment.binding?.let {
                (it.d as ProgressBar).visibility = View.GONE
                (it.e as WebView).visibility = View.VISIBLE
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (fragment.isAdded) {
            fragment.binding?.let {
                (it.d as ProgressBar).visibility = View.VISIBLE
                (it.e as WebView).visibility = View.GONE
            }
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // WebView calls this method off the UI thread, so the action is posted with runOnUiThread.
        // If the fragment has no activity, nothing is posted.
        val url = request?.url?.toString()
        if (url?.contains("utm_source=ig_embed") == true)
            fragment.activity?.runOnUiThread(ActionRunnable(26, fragment, webView))

        return super.shouldInterceptRequest(view, request)
    }

    /**
     * instagram.com URLs return true; every other path returns false, so WebView goes on loading
     * those URLs itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        println("Url:-$url")

        // Example: for "...verify_cashfree_order?status=OK", the last "="-separated piece "OK"
        // goes to paymentResult. Trailing empty pieces are dropped first, so "a=b=" yields "b".
        // The fragment then navigates up, and returning false still lets WebView load the URL.
        if (url.contains("verify_cashfree_order")) {
            val lastValue = url.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                .last()
            fragment.getViewModel().paymentResult?.value = lastValue
            fragment.navController.navigateUp()
            return false
        }

        if (url.contains("instagram.com")) {
            // With the app installed, a stored reel URL is loaded if one is set, and Instagram is
            // opened. Otherwise the instagramUrl string resource is loaded in the web view.
            if (fragment.instagramInstalled) {
                fragment.getViewModel().instagramReelUrl?.let {
                    webView.loadUrl(it)
                }
                WebViewFragment.openInstagram(fragment)
                return true
            }

            webView.loadUrl(webView.resources.getString(R.string.instagramUrl))
            return true
        }
        return false
    }
}
