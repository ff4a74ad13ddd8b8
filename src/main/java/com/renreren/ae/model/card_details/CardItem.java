package com.renreren.ae.model.card_details;

import com.google.gson.annotations.SerializedName;

/**
 * This class is card data model.
 * [This model is used in direct pattern card payment]
 * (Data model class  which has storing card details)
 * Data recieve from card detail API pass to this model class.
 */
public class CardItem{

	/**
	 * Every field stays a String, so values such as a zero-padded month keep the text form they
	 * arrived in. Absent keys are left null.
	 */
	@SerializedName("EXPIRYMONTH")
	private String eXPIRYMONTH;

	@SerializedName("EXPIRYYEAR")
	private String eXPIRYYEAR;

	@SerializedName("CARDSTART")
	private String cARDSTART;

	@SerializedName("CARDEND")
	private String cARDEND;

	@SerializedName("CARDHOLDER")
	private String cARDHOLDER;

	@SerializedName("CARDUNIQUECODE")
	private String cARDUNIQUECODE;

	@SerializedName("EXPIRY")
	private String eXPIRY;

	@SerializedName("DEFAULT_CARD")
	private String dEFAULTCARD;

	/**
	 * The annotation must keep the key spelled exactly as the response sends it. Any other
	 * spelling leaves this field null without an error.
	 */
	@SerializedName("CARDTPYE")
	private String cARDTPYE;

	public String getEXPIRYMONTH(){
		return eXPIRYMONTH;
	}

	public String getEXPIRYYEAR(){
		return eXPIRYYEAR;
	}

	public String getCARDSTART(){
		return cARDSTART;
	}

	public String getCARDEND(){
		return cARDEND;
	}

	public String getCARDHOLDER(){
		return cARDHOLDER;
	}

	public String getCARDUNIQUECODE(){
		return cARDUNIQUECODE;
	}

	public String getEXPIRY(){
		return eXPIRY;
	}

	public String getDEFAULTCARD(){
		return dEFAULTCARD;
	}

	public String getCARDTPYE(){
		return cARDTPYE;
	}
}
