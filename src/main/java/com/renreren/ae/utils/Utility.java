/*
 * Collects static helpers for the payment SDK: building Retrofit interfaces, a root check, URL
 * host extraction, the per-environment endpoint URLs, hex SHA-256 and MD5 digests, and a TLS
 * capability check. The helpers share no state, so each call stands on its own.
 */
package com.renreren.ae.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.renreren.ae.constants.ConfigConstants;
import com.renreren.ae.network.RFClient;
import com.renreren.ae.network.RFInterface;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Utility {

    public static RFInterface getRetrofitInterface(String baseUrl) {
        return RFClient.getClient(baseUrl).create(RFInterface.class);
    }

    public static RFInterface getRetrofitInterfaceS(String baseUrl,Context ctx) {
        try {
            // Any checked failure from getClientS is rethrown as RuntimeException, so callers need
            // no throws clause.
            return RFClient.getClientS(baseUrl,ctx).create(RFInterface.class);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    //To check if device is rooted or not
    public static boolean checkRootedDevice() {
        Process suProcess = null;
        try {
            // Starting su succeeds only when the binary can be executed, which is taken as rooted;
            // the started process is destroyed in finally either way.
            suProcess = Runtime.getRuntime().exec("su");
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (suProcess != null) {
                try {
                    suProcess.destroy();
                } catch (Exception exception) {
                }
            }

        }
    }

    public static String getDomainName(String url) {
        int i = url.indexOf("//") + 2;
        int j = url.indexOf('/', i);
        if (j < 0) j = url.length();
        return url.substring(i, j);
    }
    public static String getProtoDomain(String url) {
        int i = url.indexOf("//") + 2;
        int j = url.indexOf('/', i);
        if (j < 0) j = url.length();
        return url.substring(0, j);
    }

    public static String[] initiateParams(Context context, String environment, int type) {
        // Slot 0 depends on whether type is DIRECT_PAY, while slots 1 to 4 depend only on
        // environment; an environment matching neither constant leaves all five null, and a null
        // environment throws.
        String[] urlData = new String[5];

        if (environment.equals(ConfigConstants.PRODUCTION)) {
            if (type != ConfigConstants.DIRECT_PAY) {
                urlData[0] = "https://payments.gateway-prod.example/pay/v1/";
            } else {
                urlData[0] = "https://payments.gateway-prod.example/pay/directindexapi.php";
            }

            urlData[1] = "https://payments.gateway-prod.example/sdk/a.php/";
            urlData[2] = "https://payments.gateway-prod.example/upi/v.php/";
            urlData[3] = "https://payments.gateway-prod.example/pay/index.php#tab-UPI";
            urlData[4] = "https://payments.gateway-prod.example/error.php";

        } else if (environment.equals(ConfigConstants.STAGING)) {

            if (type != ConfigConstants.DIRECT_PAY) {
                urlData[0] = "https://intl-payments.gateway-staging.example/pay/v1/index.php";
            } else {
                urlData[0] = "https://intl-payments.gateway-staging.example/pay/v1/embedded/index.php";
            }

            urlData[1] = "https://intl-payments.gateway-staging.example/sdk/a.php/";
            urlData[2] = "https://payments.gateway-staging.example/upi/v.php/";
            urlData[3] = "https://payments.gateway-staging.example/pay/index.php#tab-UPI";
            urlData[4] = "https://intl-payments.gateway-staging.example/error.php";
        }
        return urlData;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String sha256(String base) {
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Hex digits are lowercase and single digits get a leading zero, so the result is
            // always 64 characters.
            byte[] hash = digest.digest(base.getBytes(StandardCharsets.UTF_8));
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                if(hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();
        } catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }


    public static String md5(String md5, int y) {
        try {
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] b = md5.getBytes();

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(b);
            byte[] messageDigest = md.digest();
            final int size = messageDigest.length;
            final String H = "0123456789abcdef";
            final StringBuilder h = new StringBuilder(size << 1);
            int q;
            for (int i = 0; i < size; i++) {
                q = messageDigest[i];
                // q is a sign-extended int, but both masks keep only the wanted nibble: byte 0xF3
                // (q = -13) gives "f" then "3". The result is 32 lowercase hex characters, or null
                // if MD5 is unavailable.
                h.append(H.charAt((q & 0xF0) >> 4)).append(H.charAt(q & 0x0F));
            }
            return h.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static boolean isSecureTLSAvailable() {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, null, null);
            SSLSocketFactory sf = ctx.getSocketFactory();
            SSLSocket socket = (SSLSocket) sf.createSocket();
            String[] protocols = socket.getSupportedProtocols();

            for (String protocol : protocols) {
                // Matches versions such as "TLSv1.2" but not a bare "TLSv1"; any exception counts
                // as no support.
                if (protocol.startsWith("TLSv1.")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static String md5(final String s) throws Exception {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Each byte becomes two lowercase hex digits, e.g. 0x0a gives "0a", so the output
                // matches md5(String, int); null is returned only if MD5 is unavailable.
                hexString.append(String.format("%02x" , aMessageDigest & 0xff));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
