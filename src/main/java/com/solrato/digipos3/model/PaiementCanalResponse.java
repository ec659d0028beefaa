/*
 * Holds a payment lookup reply made of a status, a status message, a total amount and a list of
 * product entries, all stored as strings. Each product carries a name, an amount, a pay item id
 * and an amount type.
 */
package com.solrato.digipos3.model;

import java.util.List;

public class PaiementCanalResponse {
    private String status;
    private String statusMessage;
    private String amount;
    private List<product> products;

    public String getAmount() {
        return amount;
    }

    public List<product> getProducts() {
        return products;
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

    public void setProducts(List<product> products) {
        this.products = products;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * A non-static inner class, so creating a product requires an enclosing PaiementCanalResponse
     * instance. This also means reflective creation needs that outer instance.
     */
    public class product {
        private String name;
        private String amount;
        private String payitemid;
        private String amounttype;

        public String getAmount() {
            return amount;
        }

        public String getAmounttype() {
            return amounttype;
        }

        public String getName() {
            return name;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setPayitemid(String payitemid) {
            this.payitemid = payitemid;
        }
    }
}
