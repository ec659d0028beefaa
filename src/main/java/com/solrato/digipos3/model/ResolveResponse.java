/*
 * Holds what a number lookup returns: a code and description, the number itself, country and
 * operator, plus coupon, product code and currency fields. All nine values are Strings with plain
 * accessors, and toString joins some of them into one line.
 */
package com.solrato.digipos3.model;

/**
 * Classe représetant les données de retour de la reqûte me résolution d'un numéro (recherche les caractéristiques du numéro.
 */
public class ResolveResponse {
// Varibles membres:
	private String code;
	private String description;
	private String numero;
	private String pays;
	private String operateur;
	
	/**
	 * Like the fields above, these hold text only; coupons and couponseuro are separate values and
	 * nothing here keeps them consistent.
	 */
	private String coupons;
	private String couponseuro;
	private String codeProduit;
	private String devise;
	
	public String getCode() {
		return code;
	}
	public String getCodeProduit() {
		return codeProduit;
	}
	public String getCoupons() {
		return coupons;
	}
	public String getCouponseuro() {
		return couponseuro;
	}
	public String getDescription() {
		return description;
	}
	public String getDevise() {
		return devise;
	}
	public String getNumero() {
		return numero;
	}
	public String getOperateur() {
		return operateur;
	}
	public String getPays() {
		return pays;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCodeProduit(String codeProduit) {
		this.codeProduit = codeProduit;
	}
	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}
	public void setCouponseuro(String couponseuro) {
		this.couponseuro = couponseuro;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDevise(String devise) {
		this.devise = devise;
	}
	public void setNumero(String numero) {
		this.numero = numero;
	}
	public void setOperateur(String operateur) {
		this.operateur = operateur;
	}
	public void setPays(String pays) {
		this.pays = pays;
	}
	@Override
	public String toString() {
		// Prints seven of the nine fields and leaves out couponseuro and devise, so those two
		// never appear in this text; a null field prints as "null".
		return "ResolveResponse [code=" + code + ", description="
				+ description + ", numero=" + numero + ", pays=" + pays
				+ ", operateur=" + operateur + ", coupons="
				+ coupons + ", codeProduit=" + codeProduit + "]";
	}
	
	
}
