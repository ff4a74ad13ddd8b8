package com.renreren.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.renreren.ae.model.card_details.CardItem;

import example.MerchantActivity;
import example.Phone;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {
    MerchantActivity merchant;

    @Before
    public void openShop() throws Exception {
        Phone.startGateway();
        merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
    }

    /** Starts the card screen that the merchant asked for and waits until it ends. */
    void fetchCards() throws Exception {
        // The screen is built from the intent that getCardList started; it runs its requests and
        // ends when they finish.
        FetchCardsActivity cards = Robolectric.buildActivity(FetchCardsActivity.class,
                shadowOf(merchant).getNextStartedActivity()).setup().get();
        Phone.await(cards::isFinishing);
    }

    @Test
    public void savedCardsReachTheMerchantWithTheConsumerToken() throws Exception {
        merchant.order(false, 101, "ORD-CARDS", "1.00").build().getCardList();
        fetchCards();

        @SuppressWarnings("unchecked")
        List<CardItem> cards = (List<CardItem>) merchant.received.get(0);
        assertEquals(2, cards.size());
        assertEquals("CU-4111", cards.get(0).getCARDUNIQUECODE());
        assertEquals("1111", cards.get(0).getCARDEND());
        assertEquals("VISA", cards.get(0).getCARDTPYE());
        assertEquals("08", cards.get(0).getEXPIRYMONTH());
        assertEquals("2029", cards.get(1).getEXPIRYYEAR());
        assertEquals("CT-9800000001", merchant.received.get(1));

        merchant.received.clear();
        merchant.order(false, 101, "ORD-CARDS", "1.00").setEmailId("new@shop.example").setMobileNo("9800000002")
                .build().getCardList();
        fetchCards();
        assertEquals(List.of(List.of(), "CT-9800000002"), merchant.received);
    }

    @Test
    public void refusedRequestAndUnknownBuyerReachOnFailure() throws Exception {
        merchant.order(false, 101, "ORD-CARDS", "1.00").setPrivateKey("not-the-private-key").build().getCardList();
        fetchCards();
        assertEquals(List.of("Invalid private key"), merchant.received);

        merchant.received.clear();
        // No consumer matches, so the token lookup answers status 404 with "No consumer token
        // found" inside a 200 reply, and the screen reports that message.
        merchant.order(false, 101, "ORD-CARDS", "1.00").setEmailId("stranger@shop.example").build().getCardList();
        fetchCards();
        assertEquals(List.of("No consumer token found"), merchant.received);
    }

    @Test
    public void missingMobileNumberStartsNothing() {
        // Without a mobile number, getCardList starts no screen at all.
        merchant.order(false, 101, "ORD-CARDS", "1.00").setMobileNo(null).build().getCardList();
        assertNull(shadowOf(merchant).getNextStartedActivity());
    }
}
