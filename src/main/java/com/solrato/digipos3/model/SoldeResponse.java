/*
 * Holds a balance query reply. It has a status and message, account details such as phone, id,
 * email and currency, a notif value, and a nested Solde that carries the balance figures
 * themselves. Apart from the accessors, only toString adds behaviour.
 */
package com.solrato.digipos3.model;

/**
 * Classe représetant les données de retour de la reqûte de consultation de solde.
 */
public class SoldeResponse {
// Variables membres:	
	private String status;
	private String statusMessage;
	private String phone;
	private Solde solde;
	private String id;
	private String devise;
	private String email;
	private String notif;

	
	public String getDevise() {
		return devise;
	}
	public String getEmail() {
		return email;
	}
	public String getId() {
		return id;
	}
	public String getNotif() {
		return notif;
	}
	public String getPhone() {
		return phone;
	}
	public Solde getSolde() {
		return solde;
	}
	public String getStatus() {
		return status;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public void setDevise(String devise) {
		this.devise = devise;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNotif(String notif) {
		this.notif = notif;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setSolde(Solde solde) {
		this.solde = solde;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	@Override
	public String toString() {
		// Solde has no toString of its own, so the solde part prints in the default
		// class-name-and-hash form, or "null" when unset, rather than as its balance values.
		return "SoldeResponse [status=" + status + ", statusMessage="
				+ statusMessage + ", phone=" + phone + ", solde=" + solde
				+ ", id=" + id + ", devise=" + devise + ", email=" + email
				+ ", notif=" + notif + "]";
	}
	
	
	
}
