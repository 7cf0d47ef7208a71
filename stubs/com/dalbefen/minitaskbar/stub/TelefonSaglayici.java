// A stand-in for the phone's contacts and call-log providers, for tests: it keeps the contacts,
// phone numbers and calls a test inserts in SQLite tables and answers the app's queries from them.
package com.dalbefen.minitaskbar.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

public class TelefonSaglayici extends ContentProvider {

	private static final int KISILER = 1;
	private static final int KISI_FOTO = 2;
	private static final int NUMARALAR = 3;
	private static final int CAGRILAR = 4;
	private static final UriMatcher Eslestirici = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		Eslestirici.addURI(ContactsContract.AUTHORITY, "contacts", KISILER);
		Eslestirici.addURI(ContactsContract.AUTHORITY, "contacts/#/" + Contacts.Photo.CONTENT_DIRECTORY, KISI_FOTO);
		Eslestirici.addURI(ContactsContract.AUTHORITY, "data/phones", NUMARALAR);
		Eslestirici.addURI(CallLog.AUTHORITY, "calls", CAGRILAR);
	}

	private SQLiteOpenHelper Vt;

	@Override
	public boolean onCreate() {
		// A null name makes SQLiteOpenHelper keep this database in memory, so rows vanish with the
		// process, whereas the system contacts and call-log data persist.
		Vt = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE Kisiler (" + Contacts._ID + " INTEGER PRIMARY KEY, " + Contacts.DISPLAY_NAME + " TEXT, "
						+ Contacts.PHOTO_ID + " INTEGER, " + Contacts.HAS_PHONE_NUMBER + " INTEGER DEFAULT 0, " + Contacts.Photo.PHOTO + " BLOB)");
				db.execSQL("CREATE TABLE Numaralar (" + Phone._ID + " INTEGER PRIMARY KEY, " + Phone.CONTACT_ID + " INTEGER, " + Phone.NUMBER + " TEXT)");
				db.execSQL("CREATE TABLE Cagrilar (" + Calls._ID + " INTEGER PRIMARY KEY, " + Calls.NUMBER + " TEXT, " + Calls.CACHED_NAME + " TEXT, "
						+ Calls.TYPE + " INTEGER, " + Calls.DATE + " INTEGER, " + Calls.DURATION + " INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int eski, int yeni) {
			}
		};
		return true;
	}

	private static String TabloAdi(int Tip) {
		switch (Tip) {
		case KISILER:
		case KISI_FOTO:
			return "Kisiler";
		case NUMARALAR:
			return "Numaralar";
		case CAGRILAR:
			return "Cagrilar";
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int Tip = Eslestirici.match(uri);
		if (Tip == KISI_FOTO) {
			selection = Contacts._ID + " = ?";
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
		}
		if (Tip == CAGRILAR && sortOrder == null)
			sortOrder = Calls.DEFAULT_SORT_ORDER;
		return Vt.getReadableDatabase().query(TabloAdi(Tip), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long KayitNo = Vt.getWritableDatabase().insert(TabloAdi(Eslestirici.match(uri)), null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, KayitNo);
	}

	/**
	 * This stub returns no MIME type; real providers report one.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Update and delete here change nothing and report 0 rows, while the real providers apply
	 * them.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
