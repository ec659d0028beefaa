/*
 * Holds the reply to an authorization request: a status, a message and a list of Autorise entries.
 */
package com.solrato.digipos3.model;

import java.util.List;

/**
 * Classe représetant les données de retour de la reqûte d'autorisation.
 */
public class RestRequestAutorisation {
	// Variables membres:
	private List<Autorise> autorisations;
	private String message;
	private String status;
	
	public List<Autorise> getAutorisations() {
		return autorisations;
	}
	public String getMessage() {
		return message;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * Stores the given list reference as it is; the field is null until this is called.
	 */
	public void setAutorisations(List<Autorise> autorisations) {
		this.autorisations = autorisations;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	
}
