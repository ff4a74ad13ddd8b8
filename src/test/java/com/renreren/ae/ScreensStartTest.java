package com.renreren.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import example.MerchantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {

    @Test
    public void merchantStartsBothScreensPastThemeAndRootCheck() {
        MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        RenrerenConfig config = merchant.order(true, 101, "ORD-START", "10.00").build();

        config.initiatePayment();
        Intent pay = shadowOf(merchant).getNextStartedActivity();
        assertEquals(RenrerenPaymentsActivity.class.getName(), pay.getComponent().getClassName());
        RenrerenPaymentsActivity payment = Robolectric.buildActivity(RenrerenPaymentsActivity.class, pay).create().get();
        assertNotNull(payment.viewModel);
        assertEquals("ORD-START", payment.viewModel.param.orderId);

        config.getCardList();
        Intent cards = shadowOf(merchant).getNextStartedActivity();
        assertEquals(FetchCardsActivity.class.getName(), cards.getComponent().getClassName());
        FetchCardsActivity fetch = Robolectric.buildActivity(FetchCardsActivity.class, cards).create().get();
        assertFalse(fetch.isFinishing());
        assertTrue(merchant.received.isEmpty());
    }
}
