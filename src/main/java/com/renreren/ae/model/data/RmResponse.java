package com.renreren.ae.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * This class is rm response XML file which maps the response fields.
 * [This model is used in direct pattern card payment]
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "RESPONSE")
public class RmResponse {
	
	/**
	 * The RESPONSE root holds one TRANSACTION. Unknown elements are ignored, so extra response
	 * fields do not fail parsing.
	 */
	@JacksonXmlProperty(localName = "TRANSACTION")
	private Transaction transaction;

	public Transaction getTRANSACTION() {
		return transaction;
	}

	public RmResponse setTRANSACTION(Transaction TRANSACTION) {
		this.transaction = TRANSACTION;
		return this;
	}


}
