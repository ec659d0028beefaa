/*
 * Bundles the four text values sent with a web request, msisdn, amount, ref and key, each with a
 * getter and setter.
 */
package com.solrato.digipos3.model;

/**
 * Classe representant les données droute lors de requêtes Web-Rest.
 */
public class RestRequest {
	// Variables membres:
	private String msisdn;
	private String amount;
	private String ref;
	private String key;
	
	public String getAmount() {
		return amount;
	}
	public String getKey() {
		return key;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public String getRef() {
		return ref;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public void setRef(String ref) {
		this.ref = ref;
	}
	
	@Override
	public String toString() {
		// Leaves key out of the output, so printing a request shows only msisdn, amount and ref.
		return "RestRequest [msisdn=" + msisdn
				+ ", amount=" + amount + ", ref=" + ref  + "]";
	}
	
	
}
