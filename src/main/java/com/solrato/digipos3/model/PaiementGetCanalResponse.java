/*
 * Carries a status, a status message and a list of fee entries for a bill payment. Each entry is a
 * product holding an amount, its amount type, a name and an item id, all as text. The list field
 * starts null, not empty, until setProducts is called.
 */
package com.solrato.digipos3.model;

import java.util.List;

/**
 * Classe représetant les données de retour des requêtes d'obtention des frais d'un paiement facture.
 */
public class PaiementGetCanalResponse {
	private List<product> products;
	private String status;
	private String statusMessage;
	
	/**
	 * A non-static inner class, so creating one by hand needs an enclosing instance, as in
	 * outer.new product().
	 */
	public class product{
		private String amount;
		private String amounttype;
		private String name;
		private String payitemid;
		
		public String getAmount() {
			return amount;
		}
		public String getAmounttype() {
			return amounttype;
		}
		public String getName() {
			return name;
		}
		public String getPayitemid() {
			return payitemid;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public void setAmounttype(String amounttype) {
			this.amounttype = amounttype;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPayitemid(String payitemid) {
			this.payitemid = payitemid;
		}
	}
	
	public List<product> getProducts() {
		return products;
	}
	public String getStatus() {
		return status;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public void setProducts(List<product> products) {
		this.products = products;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}
