/*
 * Holder of five string fields for one client, set together by the constructor and changeable one
 * by one through the setters.
 */
package com.solrato.digipos3.model;

public class Clients {
    private String id;
    private String login;
    private String solde;
    private String cominst;
    private String devise;

    /**
     * The third argument, named soldeunite, is stored in solde; every value, numeric-looking ones
     * included, stays a String and is taken as given with no parsing or null checks.
     */
    public Clients(String id, String login, String soldeunite, String cominst, String devise) {
        this.id = id;
        this.login = login;
        this.solde = soldeunite;
        this.cominst = cominst;
        this.devise = devise;
    }

    public String getCominst() {
        return cominst;
    }

    public String getDevise() {
        return devise;
    }

    public String getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getSolde() {
        return solde;
    }

    public void setCominst(String cominst) {
        this.cominst = cominst;
    }

    public void setDevise(String devise) {
        this.devise = devise;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setSolde(String solde) {
        this.solde = solde;
    }
}
