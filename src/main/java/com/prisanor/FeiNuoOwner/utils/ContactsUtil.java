/*
 * Looks up the contact that the system picker chose. It reads the name and contact id from the
 * picker's row, then queries the phone-number table for that id and keeps one number.
 */
package com.prisanor.FeiNuoOwner.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 读取通讯录选中的联系人.
 */
public class ContactsUtil {

    /**
     * Reads the contact that the picker returned. Returns {name, first phone number}; an entry is
     * null when the contact has none. Returns null when the uri gives no row.
     */
    public static String[] getPhoneContacts(Uri uri, Context context) {
        ContentResolver resolver = context.getContentResolver();
        // A null projection asks for every column of the picked row, so both DISPLAY_NAME and _ID
        // can be read from it.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String[] contact = new String[2];
        try {
            // This return still runs the finally block, so the cursor is closed even when the row
            // is missing.
            if (!cursor.moveToFirst()) {
                return null;
            }
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The id is bound through the "=?" placeholder rather than joined into the selection
            // text.
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            if (phone != null) {
                try {
                    // With several numbers only the first row is kept. No sort order is passed, so
                    // "first" is whatever order the provider returns.
                    if (phone.moveToFirst()) {
                        contact[1] = phone.getString(0);
                    }
                } finally {
                    phone.close();
                }
            }
        } finally {
            cursor.close();
        }
        return contact;
    }
}
