package com.renreren.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;

import com.renreren.ae.model.data.TransactionDto;

import example.MerchantActivity;
import example.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class UpiAndErrorPageTest {
    MerchantActivity merchant;

    @Before
    public void openShop() throws Exception {
        Phone.startGateway();
        merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
    }

    /** A tap on the page where the WebView's hit test finds the link. */
    static void tap(String link) {
        // The link reaches the SDK only through the WebView's hit test; the event's coordinates
        // (10, 10) carry nothing of it.
        WebView web = RenrerenPaymentsActivity.webView;
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and no ACTION_UP follows, so the SDK must act on the down event
        // alone.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void upiChooserThenStatusCheckReachesTheMerchant() throws Exception {
        merchant.order(true, 101, "ORD-UPI", "75.00").setChmod("upi").build().initiatePayment();
        RenrerenPaymentsActivity payment = Phone.openPaymentScreen(merchant);
        assertEquals(200, Phone.postPaymentPage());
        // The chooser starts only after the VPA reply arrives, so the test waits for it.
        Phone.await(() -> shadowOf(payment).peekNextStartedActivity() != null);

        ActionParam param = payment.actionParam;
        assertEquals("ashastores@upi", param.vpa);
        assertEquals("Asha Stores", param.vpaName);
        assertEquals("Pay to Asha Stores", param.vpaNote);
        Intent chooser = shadowOf(payment).getNextStartedActivity();
        Uri upi = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi://pay", upi.getScheme() + "://" + upi.getHost());
        assertEquals("ashastores@upi", upi.getQueryParameter("pa"));
        assertEquals("Asha Stores", upi.getQueryParameter("pn"));
        assertEquals(param.trValue, upi.getQueryParameter("tr"));
        assertEquals("75.00", upi.getQueryParameter("am"));
        assertEquals("INR", upi.getQueryParameter("cu"));

        Phone.markOrder("ORD-UPI", 200);
        // Simulates the UPI app returning Status SUCCESS; the screen then checks the order,
        // already marked 200, and finishes.
        shadowOf(payment).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("Status", "SUCCESS"));
        Phone.returnResult(merchant, payment);
        ActivityResult result = (ActivityResult) merchant.received.get(0);
        TransactionDto transaction = result.getData().getParcelableExtra("transaction");
        assertEquals(200, transaction.getData().getTransactionStatus());
        assertEquals(param.trValue, transaction.getData().getApTransactionid());
    }

    @Test
    public void upiTabFetchesAgainAndOtherTapsClearPending() throws Exception {
        // a merchant that leaves chmod unset
        merchant.order(true, 101, "ORD-TAB", "30.00").setChmod(null).build().initiatePayment();
        RenrerenPaymentsActivity payment = Phone.openPaymentScreen(merchant);
        // With chmod unset, the VPA is still fetched and isUpi set, but no chooser starts, as the
        // check below confirms.
        Phone.await(() -> payment.actionParam.isUpi);
        assertEquals("200", payment.actionParam.status);
        assertNull(shadowOf(payment).peekNextStartedActivity());

        // Cleared so that the wait below can pass only if the tap fetched the VPA again.
        payment.actionParam.vpa = null;
        tap(payment.config[3]);
        Phone.await(() -> "ashastores@upi".equals(payment.actionParam.vpa));

        // Set by hand to show that a tap on another tab resets it.
        payment.pending = true;
        tap("https://payments.gateway-staging.example/pay/index.php#tab-card");
        assertFalse(payment.pending);
    }

    @Test
    public void merchantWithoutVpaGetsNoChooser() throws Exception {
        merchant.order(true, 101, "ORD-NOVPA", "30.00").setMerchantId("M2002").setChmod("upi").build().initiatePayment();
        RenrerenPaymentsActivity payment = Phone.openPaymentScreen(merchant);
        Phone.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Something went wrong, please try again after sometime", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.actionParam.isUpi);
        assertNull(shadowOf(payment).peekNextStartedActivity());
    }

    @Test
    public void errorPageAlertReachesTheMerchant() throws Exception {
        merchant.order(true, 101, "ORD-DECLINED", "30.00").build().initiatePayment();
        RenrerenPaymentsActivity payment = Phone.openPaymentScreen(merchant);
        WebView web = RenrerenPaymentsActivity.webView;
        // On this page's load finish, the SDK loads a javascript: URL that calls
        // window.droid.print.
        shadowOf(web).getWebViewClient().onPageFinished(web, payment.config[4]);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.droid.print("));

        ((RenrerenPaymentsActivity.PrintInterface) shadowOf(web).getJavascriptInterface("droid")).print("Card declined");
        // The print call ends the screen with RESULT_CANCELED and the printed text as its error.
        Phone.returnResult(merchant, payment);
        ActivityResult result = (ActivityResult) merchant.received.get(0);
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertEquals("Card declined", result.getData().getStringExtra("error"));
    }
}
