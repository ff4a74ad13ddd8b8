/*
 * A device with an executable su on the PATH must make both the payment screen and the card screen
 * finish during onCreate. Each screen must report the same message to the merchant's listener.
 */
package com.renreren.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import example.MerchantActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafetyChecksTest {

    @Test
    public void rootedDeviceEndsBothScreens() throws Exception {
        // su is written into the directory named by PATH and deleted in the finally block, so
        // later tests run on an unrooted device.
        Path su = Path.of(System.getenv("PATH"), "su");
        Files.createDirectories(su.getParent());
        Files.writeString(su, "#!/bin/sh\n");
        su.toFile().setExecutable(true);
        try {
            MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
            merchant.order(false, 101, "ORD-ROOT", "1.00").build().initiatePayment();
            // create() alone is enough, because the screen is already finishing before it starts
            // or resumes.
            assertTrue(Robolectric.buildActivity(RenrerenPaymentsActivity.class,
                    shadowOf(merchant).getNextStartedActivity()).create().get().isFinishing());
            merchant.order(false, 101, "ORD-ROOT", "1.00").build().getCardList();
            assertTrue(Robolectric.buildActivity(FetchCardsActivity.class,
                    shadowOf(merchant).getNextStartedActivity()).create().get().isFinishing());
            // No launcher is passed, so both messages arrive through the listener, one per screen,
            // and nothing else is added.
            assertEquals(List.of("This is rooted device.", "This is rooted device."), merchant.received);
        } finally {
            Files.delete(su);
        }
    }
}
