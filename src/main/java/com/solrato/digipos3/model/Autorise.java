/*
 * Mutable holder of two code strings and an int id field, with plain getters and setters.
 */
package com.solrato.digipos3.model;

public class Autorise {
    private String codecat;
    private String codeop;



    /**
     * As a primitive it reads 0 until set, so 0 cannot be told apart from a value never set.
     */
    private int operateur_id;

    public String getCodecat() {
        return codecat;
    }

    public String getCodeop() {
        return codeop;
    }

    public int getOperateur_id() {
        return operateur_id;
    }

    public void setCodecat(String codecat) {
        this.codecat = codecat;
    }

    public void setCodeop(String codeop) {
        this.codeop = codeop;
    }

    public void setOperateur_id(int operateur_id) {
        this.operateur_id = operateur_id;
    }
}
