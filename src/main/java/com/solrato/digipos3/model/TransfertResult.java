/*
 * Holds the outcome of a recharge transfer: a status plus a serial number and a PIN number, all as
 * text.
 */
package com.solrato.digipos3.model;

/**
 * Classe représetant les données de retour pour les requêtes de transfert de recharges.
 */
public class TransfertResult {
// Variables membres:
	private String serialNumber;
	private String pinNumber;
	private String status;

	public String getPinNumber() {
		return pinNumber;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setPinNumber(String pinNumber) {
		this.pinNumber = pinNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Lists status first, then the serial and PIN numbers, with null fields shown as "null".
		return "TransfertResult [status=" + status + ", serialNumber="
				+ serialNumber + ", pinNumber=" + pinNumber + "]";
	}

}
