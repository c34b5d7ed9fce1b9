package androidx.appcompat.widget;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

import data.KeyRecord;

/**
 * kind 1 builds a share intent: a the context, b the SEND intent, c the chooser title, d to g the
 * EMAIL, CC, BCC and STREAM lists. kind 3 is the app's SQLite store: a the database once e() has
 * opened it, d the TKey rows that a() read.
 */
public final class g4_2 extends SQLiteOpenHelper {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public g4_2(Context context, int kind) {
        super(context, "keys.db", null, 1);
        if (kind == 1) {
            a = context;
            b = new Intent(Intent.ACTION_SEND);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE TabPass (Pkey TEXT, Pass TEXT)");
        db.execSQL("CREATE TABLE TKey (ID INTEGER PRIMARY KEY, Name TEXT, Key TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Adds the values to the intent's string-array extra of that name.
    public final void c(String name, ArrayList values) {
        Intent intent = (Intent) b;
        String[] old = intent.getStringArrayExtra(name);
        ArrayList<String> all = new ArrayList<>();
        if (old != null) {
            for (String value : old) {
                all.add(value);
            }
        }
        all.addAll(values);
        intent.putExtra(name, all.toArray(new String[0]));
    }

    public final void e() {
        a = getWritableDatabase();
    }

    // The TabPass row, as Pkey and Pass.
    public final HashMap<String, String> b() {
        HashMap<String, String> row = new HashMap<>();
        Cursor cursor = ((SQLiteDatabase) a).rawQuery("SELECT Pkey, Pass FROM TabPass", null);
        if (cursor.moveToFirst()) {
            row.put("Pkey", cursor.getString(0));
            row.put("Pass", cursor.getString(1));
        }
        cursor.close();
        return row;
    }

    // Refills d with one map per TKey row and returns the keys by name.
    public final HashMap<String, String> a() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        HashMap<String, String> keys = new HashMap<>();
        Cursor cursor = ((SQLiteDatabase) a).rawQuery("SELECT ID, Name, Key FROM TKey", null);
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("ID", cursor.getString(0));
            row.put("Name", cursor.getString(1));
            row.put("Key", cursor.getString(2));
            rows.add(row);
            keys.put(row.get("Name"), row.get("Key"));
        }
        cursor.close();
        d = rows;
        return keys;
    }

    public final void d(KeyRecord record) {
        ContentValues values = new ContentValues();
        values.put("Name", record.name);
        values.put("Key", record.key);
        ((SQLiteDatabase) a).insert("TKey", null, values);
    }
}
