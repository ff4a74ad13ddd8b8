package com.renreren.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import example.MerchantActivity;
import example.Phone;
import example.PostingWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class PaymentPageTest {

    @Test
    public void tokenFromTheGatewayOpensThePaymentPage() throws Exception {
        Phone.startGateway();
        MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        merchant.order(true, 101, "ORD-PAGE", "10.00").build().initiatePayment();
        RenrerenPaymentsActivity payment = Robolectric.buildActivity(RenrerenPaymentsActivity.class,
                shadowOf(merchant).getNextStartedActivity()).setup().get();
        PostingWebView page = Shadow.extract(RenrerenPaymentsActivity.webView);

        Phone.await(() -> page.postUrl != null);
        assertTrue(page.postUrl.startsWith(payment.config[0] + "?token="));
        assertEquals(200, Phone.postPaymentPage());
    }
}
