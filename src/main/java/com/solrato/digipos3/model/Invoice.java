/*
 * Plain holder for one bill's fields, all kept as strings with no parsing or checks.
 * PaiementEneoResponse carries a list of these. The fields are package-private, so classes in the
 * same package can read them without the getters.
 */
package com.solrato.digipos3.model;

public class Invoice {
    /**
     * Same payitemid and amounttype field pair that the product entries in PaiementCanalResponse
     * carry.
     */
    String payitemid;
    String amounttype;
    String billdate;
    String customernumber;
    String billduedate;
    String billnumber;
    String amount;

    public String getAmount() {
        return amount;
    }

    public String getAmounttype() {
        return amounttype;
    }

    public String getBilldate() {
        return billdate;
    }

    public String getBillduedate() {
        return billduedate;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public String getCustomernumber() {
        return customernumber;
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

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public void setBillduedate(String billduedate) {
        this.billduedate = billduedate;
    }

    public void setBillnumber(String billnumber) {
        this.billnumber = billnumber;
    }

    public void setCustomernumber(String customernumber) {
        this.customernumber = customernumber;
    }

    public void setPayitemid(String payitemid) {
        this.payitemid = payitemid;
    }
}
