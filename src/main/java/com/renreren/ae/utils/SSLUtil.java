/*
 * Builds a TLS socket factory whose trust comes only from one X.509 certificate bundled as a raw
 * resource, and returns it together with its trust manager.
 */
package com.renreren.ae.utils;

import android.content.Context;

import com.renreren.ae.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLUtil {

    /**
     * Pairs the socket factory with the trust manager it was built from, so a caller can hand both
     * to an HTTP client.
     */
    public static class SSLParams {
        public final SSLSocketFactory sslSocketFactory;
        public final X509TrustManager trustManager;

        public SSLParams(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
        }
    }

    // Builds an SSL context that trusts only the bundled certificate
    public static SSLParams getPinnedSSLParams(Context context) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream cert = context.getResources().openRawResource(R.raw.airr);
        Certificate ca = certificateFactory.generateCertificate(cert);
        cert.close();

        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());

        // Loading with null creates an empty key store, so the bundled certificate under alias
        // "ca" is its sole entry.
        store.load(null, null);
        store.setCertificateEntry("ca", ca);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        TrustManager[] trustManagers = tmf.getTrustManagers();

        // Exactly one X509TrustManager is required; any other result fails fast instead of picking
        // one.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers: " + Arrays.toString(trustManagers));
        }

        X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers means no client certificate is offered; a null SecureRandom means the
        // default source is used.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        return new SSLParams(sslSocketFactory, trustManager);
    }
}
