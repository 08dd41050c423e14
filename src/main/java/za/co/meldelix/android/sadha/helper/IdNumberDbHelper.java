/*
 * Keeps ID numbers in a local SQLite database named "sadha", at schema version 1, in one table
 * called idnumbers. saveIdNumber adds a number with a creation timestamp, getIdNumbers reads every
 * stored number back as a 13-digit string, and clearIdNumbers empties the table. onCreate builds
 * the table the first time the database is opened. onUpgrade drops the table and rebuilds it when
 * the version number rises.
 */
package za.co.meldelix.android.sadha.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IdNumberDbHelper extends SQLiteOpenHelper {

    public IdNumberDbHelper(Context context) {
        super(context, "sadha", null, 1);
    }

    /**
     * Formats the current moment as "yyyy-MM-dd HH:mm:ss" in the device's default locale and time
     * zone; saveIdNumber stores this text as each row's creation time.
     */
    private String currentTimestamp() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return (df.format(new Date()));
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The id column is an INTEGER PRIMARY KEY, so SQLite fills it in. The type name LONG gives
        // id_number numeric affinity, so a digit string is stored as an integer and loses its
        // leading zeros. UNIQUE makes a second insert of the same number fail.
        String createTable = "CREATE TABLE idnumbers(" +
                "id INTEGER PRIMARY KEY," +
                "id_number LONG NOT NULL UNIQUE," +
                "datetime_created DATETIME" +
                ")";
        sqLiteDatabase.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.d("DB Upgrade", "DB Upgraded from: " + oldVersion + " to: " + newVersion);
        // Dropping the table discards every saved number; onCreate then recreates the table empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS idnumbers");
        onCreate(sqLiteDatabase);
    }

    public void clearIdNumbers() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row.
        db.delete("idnumbers", null, null);
    }

    public void saveIdNumber(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id_number", id);
        values.put("datetime_created", currentTimestamp());
        try {
            // insertOrThrow raises an exception on a constraint failure, for example saving a
            // number that is already stored. The catch swallows it, so the first row and its
            // timestamp stay as they were.
            db.insertOrThrow("idnumbers", null, values);
        } catch (Exception e) {
            // DO NOTHING
        }
    }

    public String[] getIdNumbers() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM idnumbers", null);
        // The array is sized to the row count and filled by cursor position; an empty table gives
        // an empty array.
        String[] idList = new String[cursor.getCount()];
        if (cursor.moveToFirst()) {
            do {
                // The column keeps the number without its leading zeros; they are padded back to
                // the 13 digits of an ID number, so "0001015009087" comes back whole.
                idList[cursor.getPosition()] = String.format(Locale.US, "%013d", cursor.getLong(cursor.getColumnIndex("id_number")));
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; the database handle stays open.
        cursor.close();

        return idList;
    }
}
