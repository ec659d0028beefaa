/*
 * Holds a payment confirmation reply as four strings: status, status message, a code and a receipt
 * number, with no checks on their values.
 */
package com.solrato.digipos3.model;

public class PaiementConfirmationResponse {
    private String status;
    private String statusMessage;
    private String codereu;
    private String numerorecu;

    public String getCodereu() {
        return codereu;
    }

    public String getNumerorecu() {
        return numerorecu;
    }


    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setCodereu(String codereu) {
        this.codereu = codereu;
    }

    public void setNumerorecu(String numerorecu) {
        this.numerorecu = numerorecu;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
