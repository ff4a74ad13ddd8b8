package example;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The phone's WebView under Robolectric: it keeps the page that the SDK posts, for the browser's part. */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {
    public String postUrl;
    public byte[] postData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        this.postUrl = url;
        this.postData = postData;
    }
}
