/*
 * Reads the Android contacts provider through a ContentResolver and wraps the results as
 * Contact_Worlvoice objects holding a contact id, a display name and a Vector of Phone_Solrato.
 * getContactsList walks contacts, then each contact's raw contacts, then their mobile phone rows
 * through the build helpers, which turn cursors into String[][] rows via vectorToArrayTabString.
 * getContactsList2 and getContactsList3 query only contacts that have a phone number and leave
 * phone lists empty; the latter keeps only names matching a search. getContactName and getNumber
 * look up phone rows directly, and getPhoto reads a photo through the resolver stored on the
 * object.
 */
package com.solrato.digipos3.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.QuickContactBadge;

import com.solrato.digipos3.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Contact_Worlvoice {

    /**
     * Kept so getPhoto can query later; getPhoto needs it non-null and needs identifier to parse
     * as a long.
     */
    private ContentResolver contentResolver;
    private String identifier;
    private String name;
    private Vector<Phone_Solrato> phoneNumberList;

    public Contact_Worlvoice() {
        contentResolver = null;
        identifier = null;
        name = null;
        phoneNumberList = new Vector<Phone_Solrato>();
    }

    /**
     * Stores the caller's Vector itself, so addPhoneNumber on this object also changes the
     * caller's vector.
     */
    public Contact_Worlvoice(ContentResolver contentResolver, String identifier, String name,
                            Vector<Phone_Solrato> phoneNumberList) {
        this.contentResolver = contentResolver;
        this.identifier = identifier;
        this.name = name;
        this.phoneNumberList = phoneNumberList;
    }

    /**
     * Copy constructor: the phone list is a new Vector, so adding numbers to the copy leaves the
     * origin's list alone, while the Phone_Solrato objects themselves are shared.
     */
    public Contact_Worlvoice(final Contact_Worlvoice origin) {
        contentResolver = origin.getContentResolver();
        identifier = origin.getIdentifier();
        name = origin.getName();
        phoneNumberList = new Vector<Phone_Solrato>();
        phoneNumberList.addAll(origin.phoneNumberList);
    }

    /**
     * Returns one row per contact, sorted by display name, as {_ID, PHOTO_ID, DISPLAY_NAME}; with
     * a null selection every contact is included, with or without a phone.
     */
    protected static String[][] buildContactList(ContentResolver contentResolver) {
        Vector<String[]> contactList = new Vector<String[]>();
        Cursor cur = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[] { ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.PHOTO_ID,
                        ContactsContract.Contacts.DISPLAY_NAME },
                null, null, ContactsContract.Contacts.DISPLAY_NAME);

        while (cur.moveToNext())
            contactList.add(new String[] { cur.getString(0), cur.getString(1), cur.getString(2) });
        cur.close();
        return (vectorToArrayTabString(contactList));
    }

    /**
     * Selects the phone rows of one raw contact whose data2 (the phone type column) is 2, the
     * mobile type. Column 1 is fetched, but each row gets the literal "Mobile" instead, and column
     * 2 is cut to the text after its slash, so "vnd.android.cursor.item/phone_v2" gives
     * "phone_v2". Rows come back as {_ID, "Mobile", subtype, number}.
     */
    protected static String[][] buildPhoneNumberList(ContentResolver contentResolver, Long rawID) {
        Vector<String[]> phoneNumberList = new Vector<String[]>();
        String where = "(raw_contact_id = " + rawID + ") AND"
                + " (mimetype LIKE 'vnd.android.cursor.item/phone_v2') AND (data2 = '2') ";
        Cursor cur = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[] {
                ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.NUMBER }, where, null, null);

        while (cur.moveToNext())
            phoneNumberList.add(new String[] { cur.getString(0), "Mobile",
                    cur.getString(2).split("/")[1], cur.getString(3) });
        cur.close();
        return (vectorToArrayTabString(phoneNumberList));
    }

    /**
     * Lists the raw contact ids of one contact as single-column rows; getContactsList then queries
     * phones once per raw id.
     */
    protected static String[][] buildRawContactList(ContentResolver contentResolver, Long identifier) {
        Vector<String[]> rawContactList = new Vector<String[]>();
        String where = ContactsContract.RawContacts.CONTACT_ID + " = " + identifier;
        Cursor cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[] { ContactsContract.RawContacts._ID }, where, null, null);
        while (cur.moveToNext())
            rawContactList.add(new String[] { cur.getString(0) });
        cur.close();
        return (vectorToArrayTabString(rawContactList));
    }

    /**
     * Maps a phone type code from 0 to 20 to an English label and anything else to "Unknow"; the
     * tests are exclusive, so 17 gives "Work mobile" and 42 keeps "Unknow".
     */
    protected static String correctType(int type) {
    String tmp = "Unknow" ;
    if (type == 0) tmp = "Custom";
    if (type == 1) tmp = "Home";
    if (type == 2) tmp = "Mobile";
    if (type == 3) tmp = "Work";
    if (type == 4) tmp = "Fax work";
    if (type == 5) tmp = "Fax home";
    if (type == 6) tmp = "Pager";
    if (type == 7) tmp = "Other";
    if (type == 8) tmp = "Callback";
    if (type == 9) tmp = "Car";
    if (type == 10) tmp = "Main company";
    if (type == 11) tmp = "ISDN";
    if (type == 12) tmp = "Main";
    if (type == 13) tmp = "Other fax";
    if (type == 14) tmp = "Radio";
    if (type == 15) tmp = "Telex";
    if (type == 16) tmp = "TTY TDD";
    if (type == 17) tmp = "Work mobile";
    if (type == 18) tmp = "Work pager";
    if (type == 19) tmp = "Assistant";
    if (type == 20) tmp = "MMS";
    return tmp;
    }

    /**
     * Scans every phone row in the provider, with no selection, and returns the display name of
     * the first row whose number, hyphens removed, equals phone exactly; "12-34-56" matches
     * "123456", but spaces, brackets or a + prefix are not stripped, so such numbers miss. Returns
     * "" when nothing matches.
     */
    public static String getContactName(String phone, ContentResolver contentResolver) {
        Log.i("JOJO", " numero reele : "+phone );

        String[] projection = new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        Log.i("JOJO", "Nb contact trouve : "+cursor.getCount() );

        while (cursor.moveToNext()) {
            String contactNumber = cursor.getString(1).replace("-","");
            if (contactNumber.equals(phone)) {
                String found = cursor.getString(0);
                cursor.close();
                return found;
            }
        }
        cursor.close();
        return "";
    }

    /**
     * Builds every contact, phone or not, with its mobile numbers as Phone_Solrato objects typed
     * "Mobile". It runs one query for the contact list, one per contact for raw contacts and one
     * per raw contact for phones, so 100 contacts with one raw contact each cost 201 queries.
     */
    public final static Contact_Worlvoice[] getContactsList(ContentResolver contentResolver) {
        String[][] contactList = buildContactList(contentResolver);
        Contact_Worlvoice[] contacts = new Contact_Worlvoice[contactList.length];
        for (int i = 0; i < contactList.length; i++) {
            contacts[i] = new Contact_Worlvoice(contentResolver, contactList[i][0], contactList[i][2],
                    new Vector<Phone_Solrato>());
            String[][] rawContactList = buildRawContactList(contentResolver, Long.valueOf(contactList[i][0]));
            for (int j = 0; j < rawContactList.length; j++) {
                String[][] phoneNumberList = buildPhoneNumberList(contentResolver, Long.valueOf(rawContactList[j][0]));
                for (int k = 0; k < phoneNumberList.length; k++)
                    contacts[i].addPhoneNumber(new Phone_Solrato(contacts[i], phoneNumberList[k][3],
                            phoneNumberList[k][1]));
            }
        }
        return contacts;
    }


    /**
     * Returns contacts that have a phone number, sorted by display name, without loading any phone
     * rows; an empty result gives a zero-length array rather than null.
     */
    public final static Contact_Worlvoice[] getContactsList2(ContentResolver contentResolver, Context ctx) {
        String selection = ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=1";

        Cursor cur = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                    new String[] { ContactsContract.Contacts._ID
                    ,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    ,ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER},
                 selection, null, ContactsContract.Contacts.DISPLAY_NAME);
        Log.i("JOJO", "NB CONTACTS : "+cur.getCount() );
      if(cur.getCount() != 0){
          Contact_Worlvoice[] contacts = new Contact_Worlvoice[cur.getCount()];
        String Id ="";
        String name ="";
        String hasPhoneNumber ="";
        int i = 0;
        while (cur.moveToNext()) {
            // Phone._ID and Contacts._ID are both the "_id" column, so this reads the projected
            // contact id.
            Id      = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            hasPhoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
            name    = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            contacts[i] = new Contact_Worlvoice(contentResolver, Id, name, new Vector<Phone_Solrato>());
            i++;
        }
        cur.close();
        return contacts;
        }
      cur.close();
      return new Contact_Worlvoice[0];
    }

    /**
     * Returns contacts with a phone number whose names pass the word test below, with phone lists
     * left empty; searching "jo ma" keeps "Marie Jones", while "ar" drops "Marie" because it
     * occurs inside the name but starts no word of it.
     */
    public static Contact_Worlvoice[] getContactsList3(ContentResolver contentResolver, String nomaide, Context ctx) {
        // split(" ") drops trailing empties: "" gives one empty word, which every name starts
        // with, and a search made only of spaces gives no words, leaving trouve true; either way
        // every contact matches.
        String[] tab = nomaide.split(" "); String[] TabNamePhone ; boolean trouve = false;
        List<String> NamePhone = new ArrayList<String>();
        String Listchaine ="";

        Cursor cur = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts._ID
                        , ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER},
                ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=1", null, ContactsContract.Contacts.DISPLAY_NAME);

        while (cur.moveToNext()) {
            // un contact est retenu si chaque mot recherché commence un mot de son nom
            int i ; trouve = true;
            String Id = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            String hasPhoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
            String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            TabNamePhone = name.split(" ");
            Log.i("JOJO", " Name Phone : "+name );
            Log.i("JOJO", " Name recher : "+nomaide );
            for (int j = 0; j < tab.length; j++) {
                trouve = false;
                // The contains test is a cheap filter; only a name that holds the word is scanned
                // word by word for a prefix match.
                if (name.toLowerCase().contains(tab[j].trim().toLowerCase())) {
                    for (i = 0; i < TabNamePhone.length; i++) {
                            Log.i("JOJO", " TabNamePhone[i] : "+TabNamePhone[i] );
                            Log.i("JOJO", " chaineC : "+(tab[j].trim()).toLowerCase() );
                        Log.i("JOJO", "TabNamePhone[i].trim().toLowerCase().startsWith(chaineC) : "+(TabNamePhone[i].trim().toLowerCase().startsWith(tab[j].trim().toLowerCase())) );
                                if (TabNamePhone[i].trim().toLowerCase().startsWith(tab[j].trim().toLowerCase())) {
                                    trouve = true;
                                    break;
                            }
                    }
                    // A prefix match moves on to the next search word; falling through to the next
                    // line rejects the contact on the first word that fails.
                    if(trouve == true) {continue;}
                }
                trouve = false; break;
            }
            if(trouve == true){
                NamePhone.add(name);
                // Ids are joined with colons and split again below, so Tabid[i] lines up with
                // NamePhone.get(i); with no match the loop below never runs.
                if (Listchaine.equals(""))  Listchaine = Id;
                else                        Listchaine += ":"+Id;
            }
        }

        cur.close();
        Contact_Worlvoice[] contacts2 = new Contact_Worlvoice[NamePhone.size()];
        String[] Tabid = Listchaine.split(":");

        for (int i =0; i < NamePhone.size(); i++){
            contacts2[i] = new Contact_Worlvoice(contentResolver, Tabid[i], NamePhone.get(i), new Vector<Phone_Solrato>());
        }
        return contacts2;
    }

    /**
     * Rebuilds the full list, with all its queries, on each call and compares ids in order;
     * returns null when no contact has that id.
     */
    public final static Contact_Worlvoice getContactsWithID(ContentResolver contentResolver, String id) {
        Contact_Worlvoice[] contacts = getContactsList(contentResolver);
        for (int i = 0; i < contacts.length; i++)
            if (contacts[i].getIdentifier().equals(id))
                return (contacts[i]);
        return (null);
    }

    /**
     * Returns the first mobile (data2 = 2) number of a contact, with the id bound as a selection
     * argument and hyphens removed, or "" when the contact has none.
     */
    private  static String getNumber(ContentResolver contentResolver, String id)
    {
        String number = "";
        String where = "contact_id = ? AND (data2 = '2') ";
        Cursor cur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {  ContactsContract.CommonDataKinds.Phone.NUMBER },
                where, new String[] { id }, null);
        if (cur.moveToNext())
            number = cur.getString(0).replace("-","");
        cur.close();
        return number;
    }

    /**
     * Copies row references into an array in the same order; the rows themselves are shared, not
     * copied.
     */
    protected static String[][] vectorToArrayTabString(Vector<String[]> v) {
        String[][] t = new String[v.size()][];
        for (int i = 0; i < v.size(); i++)
            t[i] = v.get(i);
        return (t);
    }

    public void addPhoneNumber(Phone_Solrato phoneNumber) {
        phoneNumberList.add(phoneNumber);
    }

    public ContentResolver getContentResolver() {
        return contentResolver;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a new array on each call, so changing it leaves the list alone, though the
     * Phone_Solrato objects are shared.
     */
    public Phone_Solrato[] getPhoneNumberList() {
        Phone_Solrato[] result = new Phone_Solrato[phoneNumberList.size()];
        for (int i = 0; i < phoneNumberList.size(); i++)
            result[i] = phoneNumberList.get(i);
        return (result);
    }

    public Drawable getPhoto(Context ctx) {
        // Builds the contact URI from identifier and appends the photo subdirectory; the first
        // row's PHOTO blob, if any, is decoded into a Drawable.
        Uri uri_person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(identifier));
        Uri uri_photo = Uri.withAppendedPath(uri_person,
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        Cursor cur = getContentResolver().query(uri_photo, new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO },
                null, null, null);

        byte[] photoData = null;
        if (cur != null) {
            try {
                if (cur.moveToFirst())
                    photoData = cur.getBlob(0);
            } finally {
                // Runs in finally so the cursor closes even if reading the blob throws.
                cur.close();
            }
        }

        if (cur != null && photoData != null)
            return (Drawable.createFromStream(new ByteArrayInputStream(photoData), ""));

        // Without photo data, a new QuickContactBadge is given the create_account drawable as its
        // background, and that background is returned.
        QuickContactBadge mContactBadge = new QuickContactBadge(ctx);
        mContactBadge.setBackgroundResource(R.drawable.create_account);
        return (mContactBadge.getBackground());
    }

    public void setContentResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

}
