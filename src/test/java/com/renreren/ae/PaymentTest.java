package com.renreren.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResult;

import app.payment.TokenResponseCallback;

import com.renreren.ae.model.data.TransactionDto;
import com.renreren.ae.utils.AESUtil;
import com.renreren.ae.utils.Utility;

import example.MerchantActivity;
import example.Phone;
import example.PostingWebView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * This is the success URL that MerchantActivity.order sets; tests append the order id, as in
     * SUCCESS + "ORD-101".
     */
    static final String SUCCESS = "https://shop.example/success/?orderid=";
    MerchantActivity merchant;

    @Before
    public void openShop() throws Exception {
        Phone.startGateway();
        merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
    }

    /** The launcher's result: its code, and the transaction or the error. */
    ActivityResult launcherResult(RenrerenPaymentsActivity payment) throws Exception {
        // Waits until the screen finishes, then delivers its result code and intent to the
        // merchant's launcher, which appends one ActivityResult to received.
        Phone.returnResult(merchant, payment);
        // Exactly one entry is required, so a leftover result from an earlier order fails here;
        // tests clear received before a second order for this reason.
        assertEquals(1, merchant.received.size());
        return (ActivityResult) merchant.received.get(0);
    }

    static TransactionDto transaction(ActivityResult result) {
        // A RESULT_CANCELED result fails here; such an intent carries an "error" string instead of
        // a transaction.
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        return result.getData().getParcelableExtra("transaction");
    }

    /** A phone in Persian: its default locale writes dates in Persian digits. The buyer's fields hold '&' and '+'. */
    @Test
    @Config(qualifiers = "fa")
    public void paidOrderReachesTheLauncher() throws Exception {
        merchant.order(true, 101, "ORD-101", "250.00").setBuyerAddress("Flat 2 & 3, Lake Road")
                .setEmailId("asha+shop@example.com").build().initiatePayment();
        RenrerenPaymentsActivity payment = Phone.openPaymentScreen(merchant);
        PostingWebView page = Shadow.extract(RenrerenPaymentsActivity.webView);
        // config[0] is the page URL the screen posted to, and the token from the OAuth2 step
        // travels in its query.
        assertTrue(page.postUrl.startsWith(payment.config[0] + "?token="));
        assertEquals(200, Phone.postPaymentPage());

        // A gateway page swaps the progress dialog for the overlay until it has loaded
        WebView web = RenrerenPaymentsActivity.webView;
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // This URL is a page on the gateway's host, neither the success nor the failed URL, so the
        // client handles it as a gateway page.
        client.onPageStarted(web, "https://secure.renreren.ae/pay/", null);
        assertTrue(RenrerenPaymentsActivity.overlayDialog.isShowing());
        client.onPageFinished(web, "https://secure.renreren.ae/pay/");
        assertFalse(RenrerenPaymentsActivity.overlayDialog.isShowing());
        Phone.markOrder("ORD-101", 200);
        // Only onPageStarted is simulated. Reaching the success URL makes the SDK read the order's
        // status from the gateway and finish with it.
        Phone.pageGoesTo(SUCCESS + "ORD-101");

        TransactionDto transaction = transaction(launcherResult(payment));
        assertEquals("ORD-101", transaction.getData().getOrderid());
        assertEquals("250.00", transaction.getData().getAmount());
        assertEquals(200, transaction.getData().getTransactionStatus());
        assertEquals("asha+shop@example.com", transaction.getData().getCustomerEmail());
    }

    @Test
    public void kitAndDirectPaymentsSendEncryptedOrders() throws Exception {
        merchant.order(true, 102, "ORD-102", "99.50").build().initiateDirectPayment();
        RenrerenPaymentsActivity kit = Phone.openPaymentScreen(merchant);
        assertEquals(200, Phone.postPaymentPage());
        Phone.markOrder("ORD-102", 200);
        Phone.pageGoesTo(SUCCESS + "ORD-102");
        assertEquals("ORD-102", transaction(launcherResult(kit)).getData().getOrderid());

        // Cleared so that launcherResult sees only the second screen's result.
        merchant.received.clear();
        merchant.order(true, 103, "ORD-103", "42.00").setCardUniqueCode("CU-4111").setCardCvv("123")
                .setExpiryMonth("08").setExpiryYear("2030").setToken("consumer-token").setBankCode("HDFC")
                .setChannel("card").build().initiateDirectPayment();
        RenrerenPaymentsActivity direct = Phone.openPaymentScreen(merchant);
        assertEquals(200, Phone.postPaymentPage());
        Phone.markOrder("ORD-103", 200);
        Phone.pageGoesTo(SUCCESS + "ORD-103");
        assertEquals("42.00", transaction(launcherResult(direct)).getData().getAmount());
    }

    @Test
    public void withoutLauncherTheListenerGetsTheUnpaidOrder() throws Exception {
        // Passing false gives the builder no launcher, so the result comes back through
        // MerchantActivity's onResult instead of as an ActivityResult.
        RenrerenConfig config = merchant.order(false, 101, "ORD-LISTEN", "15.00").build();
        // A second screen builds its own config later but never initiates it. Its empty list at
        // the end shows the result goes to the screen that started the payment, not to the one
        // built last.
        MerchantActivity otherScreen = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        otherScreen.order(false, 101, "ORD-OTHER", "1.00").build();
        config.initiatePayment();
        RenrerenPaymentsActivity payment = Phone.openPaymentScreen(merchant);
        assertEquals(200, Phone.postPaymentPage());
        // The page goes to the failed URL with no markOrder call, so the gateway still reports the
        // order as unpaid.
        Phone.pageGoesTo("https://shop-fail.example/failed/");

        Phone.await(payment::isFinishing);
        // This is a bare TransactionDto, because the listener receives the result object itself.
        TransactionDto transaction = (TransactionDto) merchant.received.get(0);
        assertEquals("ORD-LISTEN", transaction.getData().getOrderid());
        assertEquals(202, transaction.getData().getTransactionStatus());
        assertTrue(otherScreen.received.isEmpty());
    }

    @Test
    public void recreatedScreenShowsThePaymentPage() throws Exception {
        merchant.order(true, 101, "ORD-AGAIN", "10.00").build().initiatePayment();
        // Built straight from the started intent rather than through Phone.openPaymentScreen,
        // since this test only needs the WebView attached, not a posted page.
        ActivityController<RenrerenPaymentsActivity> screen = Robolectric.buildActivity(RenrerenPaymentsActivity.class,
                Shadows.shadowOf(merchant).getNextStartedActivity()).setup();
        Phone.await(() -> RenrerenPaymentsActivity.webView.getParent() != null);
        // Recreation replaces the activity instance. Because webView is static, the context check
        // below shows it now belongs to the new instance and not to the destroyed one.
        screen.recreate();
        Phone.await(() -> RenrerenPaymentsActivity.webView.getParent() != null);
        assertEquals(screen.get(), RenrerenPaymentsActivity.webView.getContext());
    }

    @Test
    public void pendingOrderIsCheckedAgainAfterFiveSeconds() throws Exception {
        merchant.order(true, 101, "ORD-PENDING", "60.00").build().initiatePayment();
        RenrerenPaymentsActivity payment = Phone.openPaymentScreen(merchant);
        assertEquals(200, Phone.postPaymentPage());
        // 211 means pending: on the success URL the screen schedules pendingCheckTask on its
        // handler instead of finishing.
        Phone.markOrder("ORD-PENDING", 211);
        Phone.pageGoesTo(SUCCESS + "ORD-PENDING");

        Phone.await(() -> payment.handler.hasCallbacks(payment.pendingCheckTask));
        assertFalse(payment.isFinishing());
        Phone.markOrder("ORD-PENDING", 200);
        // Advances the paused main looper by 5 s so the delayed recheck runs; it now reads 200 and
        // the screen finishes.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(200, transaction(launcherResult(payment)).getData().getTransactionStatus());
    }

    @Test
    public void refusedTokenAndNetworkFailureEndWithTheError() throws Exception {
        merchant.order(true, 101, "ORD-SECRET", "5.00").setClient_secret("not-the-secret").build().initiatePayment();
        ActivityResult refused = launcherResult(Phone.openPaymentScreen(merchant));
        assertEquals(Activity.RESULT_CANCELED, refused.getResultCode());
        assertEquals("401 Invalid client credentials", refused.getData().getStringExtra("error"));

        // Token replies with code 903, which is handed on alone, and with no data object
        String[][] replies = {{"{\"data\":{\"error_code\":\"903\",\"message\":\"Try again\"}}", "903"},
                {"{}", "Invalid Server response"}};
        for (String[] reply : replies) {
            merchant.received.clear();
            merchant.order(true, 101, "ORD-TOKEN", "5.00").build().initiatePayment();
            RenrerenPaymentsActivity payment = Phone.openPaymentScreen(merchant);
            String key = Utility.md5(payment.actionParam.aesDesKey);
            String body = new JSONObject().put("response", AESUtil.encryptTxn(reply[0], key)).toString();
            // By now the screen has posted its page using a real token. This callback is fed the
            // crafted reply directly, with no call object, and only the error it raises may reach
            // the launcher.
            new TokenResponseCallback(payment.viewModel, key).onResponse(null, Response.success(body));
            assertEquals(reply[1], launcherResult(payment).getData().getStringExtra("error"));
        }

        // After the stop, the token request cannot connect. The next test's startGateway then
        // launches a fresh gateway process, because no socket answers.
        Phone.stopGateway();
        merchant.received.clear();
        merchant.order(true, 101, "ORD-DOWN", "5.00").build().initiatePayment();
        ActivityResult down = launcherResult(Phone.openPaymentScreen(merchant));
        assertEquals(Activity.RESULT_CANCELED, down.getResultCode());
        assertEquals("Network call failed", down.getData().getStringExtra("error"));
    }
}
