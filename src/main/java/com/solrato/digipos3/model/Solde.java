package com.solrato.digipos3.model;

/**
 * Classe représetant les données de retour pour les requêtes de consultations de solde.
 */
public class Solde {
// Variables membres:
	private String differe;
	/**
	 * The three balances are held as text, so any sum or comparison needs parsing first.
	 */
	private String instant;
	private String principal;
	
	public String getDiffere() {
		return differe;
	}
	public String getInstant() {
		return instant;
	}
	public String getPrincipal() {
		return principal;
	}
	public void setDiffere(String differe) {
		this.differe = differe;
	}
	public void setInstant(String instant) {
		this.instant = instant;
	}
	public void setPrincipal(String principal) {
		this.principal = principal;
	}
	
	
	
}
