/*
 * Holds a bill lookup reply made of a status, a status message, an amount and a list of Invoice
 * entries. Every value is kept as a string or list exactly as set, and the list can be null until
 * setInvoices is called.
 */
package com.solrato.digipos3.model;

import java.util.List;

public class PaiementEneoResponse {
    private String status;
    private String statusMessage;
    private String amount;
    private List<Invoice> invoices;

    public String getAmount() {
        return amount;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }


    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
