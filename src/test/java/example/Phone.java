package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.renreren.ae.RenrerenPaymentsActivity;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

/**
 * Plays the phone's part beside Robolectric: it starts the stand-in gateway (stubs/) in its own
 * JVM, posts the SDK's payment page to it as the browser would, and sends the tests' control calls.
 */
public final class Phone {
    static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    /** Starts the stand-in gateway unless it is already listening, and waits until it is. */
    public static void startGateway() throws Exception {
        if (gatewayListening()) {
            return;
        }
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process gateway = new ProcessBuilder(java, "-cp", System.getProperty("gson.jar"), "stubs/Gateway.java",
                "stubs/gateway-data.json").redirectErrorStream(true).redirectOutput(new File("target/gateway.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(gateway::destroy));
        await(Phone::gatewayListening);
    }

    public static void stopGateway() throws Exception {
        post("https://intl-payments.gateway-staging.example/control", "stop=1");
        await(() -> !gatewayListening());
    }

    /** The test's own call that marks an order paid (200) or pending (211). */
    public static void markOrder(String orderId, int status) throws IOException {
        post("https://intl-payments.gateway-staging.example/control", "orderid=" + orderId + "&status=" + status);
    }

    /** The browser's part: posts the page that the payment activity's WebView was given; answers the status. */
    public static int postPaymentPage() throws IOException {
        PostingWebView page = Shadow.extract(RenrerenPaymentsActivity.webView);
        return post(page.postUrl, new String(page.postData));
    }

    /** Starts the payment screen that the merchant asked for, and waits until its page is posted or it ends. */
    public static RenrerenPaymentsActivity openPaymentScreen(Activity merchant) throws InterruptedException {
        RenrerenPaymentsActivity payment = Robolectric.buildActivity(RenrerenPaymentsActivity.class,
                shadowOf(merchant).getNextStartedActivity()).setup().get();
        PostingWebView page = Shadow.extract(RenrerenPaymentsActivity.webView);
        await(() -> page.postUrl != null || payment.isFinishing());
        return payment;
    }

    /** The page goes to the success or failed URL, as the WebView tells its client. */
    public static void pageGoesTo(String url) {
        WebView web = RenrerenPaymentsActivity.webView;
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    /** Waits until the payment screen ends, and hands its result back to the merchant's launcher. */
    public static void returnResult(Activity merchant, RenrerenPaymentsActivity payment) throws InterruptedException {
        await(payment::isFinishing);
        shadowOf(merchant).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    static int post(String url, String body) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(body, MediaType.get("application/x-www-form-urlencoded"))).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.code();
        }
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    static boolean gatewayListening() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
