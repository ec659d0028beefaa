/*
 * Keeps both values exactly as passed to the constructor. There are no setters, so an instance
 * never changes after creation.
 */
package com.solrato.digipos3.model;

/**
 * Status and description of an info request reply.
 */
public class InfoReqResp {
    private String status;
    private String description;

    public InfoReqResp(String status, String description) {
        this.status = status;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }
}
