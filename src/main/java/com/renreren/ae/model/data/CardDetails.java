package com.renreren.ae.model.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * This class is card data model.
 * [This model is used in direct pattern card payment]
 * (Data model class  which has storing card details)
 * Data recieve from card detail API pass to this model class.
 */
public class CardDetails {
	
	/**
	 * Jackson's XML module fills these fields from elements whose local names match exactly. An
	 * element with a different name leaves its field null.
	 */
	@JacksonXmlProperty(localName = "PRI_ACC_NO_START")
	private String priAccNoStart;
	@JacksonXmlProperty(localName = "CARDISSUER")
	private String cardIssuer;
	@JacksonXmlProperty(localName = "CARDCOUNTRY")
	private String cardCountry;
	@JacksonXmlProperty(localName = "PRI_ACC_NO_END")
	private String priAccNoEnd;
	@JacksonXmlProperty(localName = "CARDTYPE")
	private String cardType;
	
	public String getPriAccNoStart() {
		return priAccNoStart;
	}
	/**
	 * Each setter returns this, so a CardDetails can be built in one chained expression.
	 */
	public CardDetails setPriAccNoStart(String priAccNoStart) {
		this.priAccNoStart = priAccNoStart;
		return this;
	}
	public String getCardIssuer() {
		return cardIssuer;
	}
	public CardDetails setCardIssuer(String cardIssuer) {
		this.cardIssuer = cardIssuer;
		return this;
	}
	public String getCardCountry() {
		return cardCountry;
	}
	public CardDetails setCardCountry(String cardCountry) {
		this.cardCountry = cardCountry;
		return this;
	}
	public String getPriAccNoEnd() {
		return priAccNoEnd;
	}
	public CardDetails setPriAccNoEnd(String priAccNoEnd) {
		this.priAccNoEnd = priAccNoEnd;
		return this;
	}
	public String getCardType() {
		return cardType;
	}
	public CardDetails setCardType(String cardType) {
		this.cardType = cardType;
		return this;
	}
	
}
