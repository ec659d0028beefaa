/*
 * Holds the result of a bill payment as eight plain text fields, each with a getter and setter and
 * no other logic. Amounts, fees and the due date are stored as Strings, so any arithmetic or date
 * handling must parse them first. Every field stays null until its setter is called.
 */
package com.solrato.digipos3.model;

/**
 * Classe representant les données de retour de la reqûte permettant le paiement d'une facture.
 */
public class PaiementFacResponse {
	// Varibles membres:
	private String amount;
	private String bill_duedate;
	private String billno;
	private String comm;
	private String customer_id;
	/**
	 * Kept as text like amount, so a value such as "150.00" is neither checked nor converted here.
	 */
	private String fees;
	private String message;
	private String payment_status;
	
	public String getAmount() {
		return amount;
	}
	public String getBill_duedate() {
		return bill_duedate;
	}
	public String getBillno() {
		return billno;
	}
	public String getComm() {
		return comm;
	}
	public String getCustomer_id() {
		return customer_id;
	}
	public String getFees() {
		return fees;
	}
	public String getMessage() {
		return message;
	}
	public String getPayment_status() {
		return payment_status;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBill_duedate(String bill_duedate) {
		this.bill_duedate = bill_duedate;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public void setComm(String comm) {
		this.comm = comm;
	}
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	public void setFees(String fees) {
		this.fees = fees;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setPayment_status(String payment_status) {
		this.payment_status = payment_status;
	}
	
}
