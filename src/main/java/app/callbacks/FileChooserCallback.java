/*
 * Adapts a single-value callback to one expecting an array, wrapping the received Uri.
 */
package app.callbacks;

import android.net.Uri;
import android.webkit.ValueCallback;

public final class FileChooserCallback implements ValueCallback {

    public final ValueCallback callback;

    public FileChooserCallback(ValueCallback valueCallback) {

        this.callback = valueCallback;
    }

    public final void onReceiveValue(Object obj) {

        Uri uri = (Uri) obj;

        // A null Uri is passed on as null rather than as an empty array.
        Uri[] uriArr = uri != null ? new Uri[]{uri} : null;

        this.callback.onReceiveValue(uriArr);
    }
}
