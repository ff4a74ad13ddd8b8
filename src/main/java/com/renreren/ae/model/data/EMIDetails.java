package com.renreren.ae.model.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * This class is card emi data model.
 * [This model is used in direct pattern card payment]
 * (Data model class  which has storing card details)
 * Data recieve from card emi API pass to this model class.
 */
public class EMIDetails {
	
	/**
	 * Tenure is mapped from the EMITENURE element and kept as text. The setter returns this for
	 * chaining.
	 */
	@JacksonXmlProperty(localName = "EMITENURE")
	private String emiTenure;
	
	public String getEmiTenure() {
		return emiTenure;
	}

	public EMIDetails setEmiTenure(String emiTenure) {
		this.emiTenure = emiTenure;
		return this;
	}
}
