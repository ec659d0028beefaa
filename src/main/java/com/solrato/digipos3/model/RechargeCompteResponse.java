package com.solrato.digipos3.model;

import java.util.List;

/**
 * Classe représetant les données de retour de la requêtes d'historique des recharges de compte.
 */
public class RechargeCompteResponse {
	/**
	 * Null until set; it stays null if the reply holds no history.
	 */
	private List<RechargeHistory> history;
	private String status;
	/**
	 * The message field is named statusString here, unlike statusMessage in the other reply
	 * classes.
	 */
	private String statusString;
	
	public List<RechargeHistory> getHistory() {
		return history;
	}
	public String getStatus() {
		return status;
	}
	public String getStatusString() {
		return statusString;
	}
	public void setHistory(List<RechargeHistory> history) {
		this.history = history;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}
	
	
}
