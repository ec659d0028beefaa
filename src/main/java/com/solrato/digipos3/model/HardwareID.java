/*
 * Holds a phone number, a hardware id and a subscriber id as strings. All three are set by the
 * only constructor and can be changed later through the setters.
 */
package com.solrato.digipos3.model;

public class HardwareID {
    private String phonenumber;
    private String hardwareid;

    public HardwareID(String phonenumber, String hardwareid, String subscriberid) {
        this.phonenumber = phonenumber;
        this.hardwareid = hardwareid;
        this.subscriberid = subscriberid;
    }

    /**
     * Declared below the constructor but still assigned by it; where a field is declared does not
     * change what the constructor sets.
     */
    private String subscriberid;

    public String getHardwareid() {
        return hardwareid;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getSubscriberid() {
        return subscriberid;
    }

    public void setHardwareid(String hardwareid) {
        this.hardwareid = hardwareid;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setSubscriberid(String subscriberid) {
        this.subscriberid = subscriberid;
    }
}
