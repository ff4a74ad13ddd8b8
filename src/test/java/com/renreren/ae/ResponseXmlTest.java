/*
 * Reads a gateway-style XML RESPONSE with Jackson's XmlMapper into RmResponse. It checks that each
 * uppercase element lands on its Transaction getter, including the nested card and EMI blocks.
 */
package com.renreren.ae;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.renreren.ae.model.data.RmResponse;
import com.renreren.ae.model.data.Transaction;

import org.junit.Test;

public class ResponseXmlTest {

    @Test
    public void responseDocumentReadsIntoTheModel() throws Exception {
        // SETTLEMENT_BATCH sits beside TRANSACTION. Jackson fails on unknown properties by
        // default, so readValue succeeds only if RmResponse maps or ignores that element.
        String xml = "<RESPONSE><TRANSACTION><TRANSACTIONID>T-77</TRANSACTIONID><TRANSACTIONAMT>125.50</TRANSACTIONAMT>"
                + "<EMAIL>buyer@shop.example</EMAIL><CHMOD>card</CHMOD><RRN>RRN-9</RRN><ISRISK>N</ISRISK>"
                + "<CARD_DETAILS><CARDTYPE>VISA</CARDTYPE><PRI_ACC_NO_END>1111</PRI_ACC_NO_END></CARD_DETAILS>"
                + "<EMI_DETAILS><EMITENURE>6</EMITENURE></EMI_DETAILS></TRANSACTION>"
                + "<SETTLEMENT_BATCH>B-1</SETTLEMENT_BATCH></RESPONSE>";

        Transaction transaction = new XmlMapper().readValue(xml, RmResponse.class).getTRANSACTION();

        assertEquals("T-77", transaction.getTransactionId());
        assertEquals("125.50", transaction.getTransactionAmount());
        assertEquals("buyer@shop.example", transaction.getEmailId());
        assertEquals("card", transaction.getChMode());
        assertEquals("RRN-9", transaction.getRefNo());
        assertEquals("N", transaction.getIsRisk());
        assertEquals("VISA", transaction.getCardDetails().getCardType());
        assertEquals("1111", transaction.getCardDetails().getPriAccNoEnd());
        // EMITENURE is text in the XML and reads back as the string "6", not as a number.
        assertEquals("6", transaction.getEmiDetails().getEmiTenure());
    }
}
