/*
 * Pairs a phone number and its type with a Contact_Worlvoice object, all held as plain references
 * with accessors.
 */
package com.solrato.digipos3.model;

public class Phone_Solrato
{
    private Contact_Worlvoice contact = null;
    private String phoneNumber = null;
    private String phoneType = null;

    /**
     * Leaves contact, number and type null; callers fill them in through the setters.
     */
    public Phone_Solrato()
    {

    }

    /**
     * Stores the given references as they are, with no null or format checks on the number.
     */
    public Phone_Solrato(Contact_Worlvoice contact, String phoneNumber, String phoneType)
    {
        this.contact =contact;
        this.phoneNumber = phoneNumber;
        this.phoneType =phoneType;
    }

    public Contact_Worlvoice getContact()
    {
        return contact;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public String getPhoneType()
    {
        return phoneType;
    }

    public void setContact(Contact_Worlvoice contact)
    {
        this.contact = contact;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
