/*
 * Describes one entry of account recharge history as nine text fields with getters and setters;
 * RechargeCompteResponse holds a list of these. Nothing is parsed or validated, so the date,
 * amount and id go in and come out as Strings.
 */
package com.solrato.digipos3.model;

public class RechargeHistory {
	private String commentaire;
	private String date_action;
	private String donnee1;
	private String donnee2;
	private String id;
	private String ip_action;
	/**
	 * Kept as text, so sorting or summing amounts needs parsing first: as Strings "100" sorts
	 * before "20", the opposite of their numeric order.
	 */
	private String montant;
	private String nom_action;
	private String utilisateur;
	
	public String getCommentaire() {
		return commentaire;
	}
	public String getDate_action() {
		return date_action;
	}
	public String getDonnee1() {
		return donnee1;
	}
	public String getDonnee2() {
		return donnee2;
	}
	public String getId() {
		return id;
	}
	public String getIp_action() {
		return ip_action;
	}
	public String getMontant() {
		return montant;
	}
	public String getNom_action() {
		return nom_action;
	}
	public String getUtilisateur() {
		return utilisateur;
	}
	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}
	public void setDate_action(String date_action) {
		this.date_action = date_action;
	}
	public void setDonnee1(String donnee1) {
		this.donnee1 = donnee1;
	}
	public void setDonnee2(String donnee2) {
		this.donnee2 = donnee2;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIp_action(String ip_action) {
		this.ip_action = ip_action;
	}
	public void setMontant(String montant) {
		this.montant = montant;
	}
	public void setNom_action(String nom_action) {
		this.nom_action = nom_action;
	}
	public void setUtilisateur(String utilisateur) {
		this.utilisateur = utilisateur;
	}
	
	
}
