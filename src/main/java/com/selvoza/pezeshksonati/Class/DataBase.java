/*
 * Defines the SQLite schema for the local database and fills one of its tables with fixed rows the
 * first time the database file is created. SQLiteOpenHelper calls onCreate once, when no file
 * exists yet. onCreate makes three tables and then calls load. load passes each row to insert,
 * which builds an INSERT statement by text substitution and runs it on the same handle, so all
 * seeding happens inside that single onCreate call.
 */
package com.selvoza.pezeshksonati.Class;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvoza.tadbirenasir.R;

/**
 * Callers get the database through the inherited getReadableDatabase or getWritableDatabase. The
 * first such call triggers onCreate if the file is absent.
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * The file name SQLiteOpenHelper opens in the app's database directory. Changing it starts a
     * fresh, empty file, so onCreate and the seeding run again.
     */
    private static String NAME = "selvoza.db";
    /**
     * Schema version handed to the helper. The helper calls onUpgrade when this is raised above
     * the version stored in an existing file.
     */
    private static int VERSION = 1;

    public DataBase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here and in the next two tables matters. insert uses a positional
        // VALUES list with no column names.
        db.execSQL("CREATE TABLE IF NOT EXISTS RssItems (title TEXT,description TEXT,link TEXT,date TEXT);");
        // Values for the cat column come from load. Each group of seeded rows shares one cat value
        // from 1 to 4. lock is written as 0 for every seeded row.
        db.execSQL("CREATE TABLE IF NOT EXISTS Achive (id INTEGER,name TEXT,desc TEXT,lock INTEGER,logo INTEGER,cat INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Chart (date TEXT,count INTEGER)");
        // Seeding must follow table creation on the same db handle. Using a new helper instance
        // here would try to open the database again while it is still being created.
        load(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Inserts 67 rows with ids 1 to 67 in a row. Rows are grouped by cat, and within a group the
     * numeric name value rises with the id.
     */
    private void load(SQLiteDatabase db) {

        // For cat 1, name matches the number in the drawable name. For example, id 17 stores "365"
        // with ach_time_365.
        insert(db, "1", "1", "1 روز بدون سیگار", R.drawable.ach_time_01, "1");
        insert(db, "2", "2", "2 روز بدون سیگار", R.drawable.ach_time_02, "1");
        insert(db, "3", "5", "5 روز بدون سیگار", R.drawable.ach_time_05, "1");
        insert(db, "4", "7", "7 روز بدون سیگار", R.drawable.ach_time_07, "1");
        insert(db, "5", "10", "10 روز بدون سیگار", R.drawable.ach_time_10, "1");
        insert(db, "6", "14", "14 روز بدون سیگار", R.drawable.ach_time_14, "1");
        insert(db, "7", "20", "20 روز بدون سیگار", R.drawable.ach_time_20, "1");
        insert(db, "8", "30", "30 روز بدون سیگار", R.drawable.ach_time_30, "1");
        insert(db, "9", "50", "50 روز بدون سیگار", R.drawable.ach_time_50, "1");
        insert(db, "10", "60", "60 روز بدون سیگار", R.drawable.ach_time_60, "1");
        insert(db, "11", "75", "75 روز بدون سیگار", R.drawable.ach_time_75, "1");
        insert(db, "12", "99", "99 روز بدون سیگار", R.drawable.ach_time_99, "1");
        insert(db, "13", "100", "100 روز بدون سیگار", R.drawable.ach_time_100, "1");
        insert(db, "14", "150", "150 روز بدون سیگار", R.drawable.ach_time_150, "1");
        insert(db, "15", "200", "200 روز بدون سیگار", R.drawable.ach_time_200, "1");
        insert(db, "16", "300", "300 روز بدون سیگار", R.drawable.ach_time_300, "1");
        insert(db, "17", "365", "1 سال بدون سیگار", R.drawable.ach_time_365, "1");
        insert(db, "18", "500", "500 روز بدون سیگار", R.drawable.ach_time_500, "1");
        insert(db, "19", "600", "600 روز بدون سیگار", R.drawable.ach_time_600, "1");
        insert(db, "20", "700", "700 روز بدون سیگار", R.drawable.ach_time_700, "1");
        insert(db, "21", "800", "800 روز بدون سیگار", R.drawable.ach_time_800, "1");
        insert(db, "22", "900", "900 روز بدون سیگار", R.drawable.ach_time_900, "1");
        insert(db, "23", "1000", "1000 روز بدون سیگار", R.drawable.ach_time_1000, "1");

        insert(db, "24", "5", "5 سیگار نکشیدید", R.drawable.ach_cigs_05, "2");
        insert(db, "25", "10", "10 سیگار نکشیدید", R.drawable.ach_cigs_10, "2");
        insert(db, "26", "15", "15 سیگار نکشیدید", R.drawable.ach_cigs_15, "2");
        insert(db, "27", "20", "20 سیگار نکشیدید", R.drawable.ach_cigs_20, "2");
        insert(db, "28", "50", "50 سیگار نکشیدید", R.drawable.ach_cigs_50, "2");
        insert(db, "29", "100", "100 سیگار نکشیدید", R.drawable.ach_cigs_100, "2");
        insert(db, "30", "200", "200 سیگار نکشیدید", R.drawable.ach_cigs_200, "2");
        insert(db, "31", "300", "300 سیگار نکشیدید", R.drawable.ach_cigs_300, "2");
        insert(db, "32", "400", "400 سیگار نکشیدید", R.drawable.ach_cigs_400, "2");
        insert(db, "33", "500", "500 سیگار نکشیدید", R.drawable.ach_cigs_500, "2");
        insert(db, "34", "600", "600 سیگار نکشیدید", R.drawable.ach_cigs_600, "2");
        insert(db, "35", "700", "700 سیگار نکشیدید", R.drawable.ach_cigs_700, "2");
        insert(db, "36", "800", "800 سیگار نکشیدید", R.drawable.ach_cigs_800, "2");
        insert(db, "37", "900", "900 سیگار نکشیدید", R.drawable.ach_cigs_900, "2");
        insert(db, "38", "1000", "1000 سیگار نکشیدید", R.drawable.ach_cigs_1000, "2");
        insert(db, "39", "2000", "2000 سیگار نکشیدید", R.drawable.ach_cigs_2000, "2");
        insert(db, "40", "3000", "3000 سیگار نکشیدید", R.drawable.ach_cigs_3000, "2");
        insert(db, "41", "4000", "4000 سیگار نکشیدید", R.drawable.ach_cigs_4000, "2");
        insert(db, "42", "5000", "5000 سیگار نکشیدید", R.drawable.ach_cigs_5000, "2");
        insert(db, "43", "10000", "10000 سیگار نکشیدید", R.drawable.ach_cigs_10000, "2");

        // For cat 3, name is 1000 times the number in the drawable name. For example, id 44 stores
        // 10000 beside ach_saved_money_10, and id 56 stores 1500000 beside ach_saved_money_1500.
        insert(db, "44", "10000", "10 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_10, "3");
        insert(db, "45", "50000", "50 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_50, "3");
        insert(db, "46", "100000", "100 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_100, "3");
        insert(db, "47", "200000", "200 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_200, "3");
        insert(db, "48", "300000", "300 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_300, "3");
        insert(db, "49", "400000", "400 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_400, "3");
        insert(db, "50", "500000", "500 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_500, "3");
        insert(db, "51", "600000", "600 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_600, "3");
        insert(db, "52", "700000", "700 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_700, "3");
        insert(db, "53", "800000", "800 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_800, "3");
        insert(db, "54", "900000", "900 هزار تومان پسنداز کردید", R.drawable.ach_saved_money_900, "3");
        insert(db, "55", "1000000", "1 میلیون پسنداز کردید", R.drawable.ach_saved_money_1000, "3");
        insert(db, "56", "1500000", "1.5 میلیون پسنداز کردید", R.drawable.ach_saved_money_1500, "3");

        // For cat 4, name is the drawable's span in minutes. For example, ach_saved_time_12_hours
        // gives 12 × 60 = 720, and ach_saved_time_01_day gives 1440.
        insert(db, "57", "60", "60 دقیقه از عمرتان ذخیره شد", R.drawable.ach_saved_time_01_hour, "4");
        insert(db, "58", "720", "12 ساعت از عمرتان ذخیره شد", R.drawable.ach_saved_time_12_hours, "4");
        insert(db, "59", "1440", "24 ساعت از عمرتان ذخیره شد", R.drawable.ach_saved_time_01_day, "4");
        insert(db, "60", "2880", "2 روز از عمرتان ذخیره شد", R.drawable.ach_saved_time_02_days, "4");
        insert(db, "61", "7200", "5 روز از عمرتان ذخیره شد", R.drawable.ach_saved_time_05_days, "4");
        insert(db, "62", "10080", "7 روز از عمرتان ذخیره شد", R.drawable.ach_saved_time_07_days, "4");
        insert(db, "63", "14400", "10 روز از عمرتان ذخیره شد", R.drawable.ach_saved_time_10_days, "4");
        insert(db, "64", "20160", "14 روز از عمرتان ذخیره شد", R.drawable.ach_saved_time_14_days, "4");
        insert(db, "65", "43200", "30 روز از عمرتان ذخیره شد", R.drawable.ach_saved_time_30_days, "4");
        insert(db, "66", "72000", "50 روز از عمرتان ذخیره شد", R.drawable.ach_saved_time_50_days, "4");
        insert(db, "67", "144000", "100 روز از عمرتان ذخیره شد", R.drawable.ach_saved_time_100_days, "4");

    }

    /**
     * Builds one INSERT into Achive. The id and cat strings become unquoted integers in the
     * statement. logo is the int resource id, so the stored value is tied to the resource ids of
     * this build.
     */
    private void insert(SQLiteDatabase db, String id, String name, String desc, int logo, String cat) {

        // Placeholders map to the columns in order: id, name, desc, lock, logo, cat. name and desc
        // are quoted, so they are stored as TEXT. The others are bare literals.
        String qu = "INSERT INTO Achive VALUES ({1},'{2}','{3}',0,{4},{5})";
        // String.replace swaps every match, and each call works on the result of the last one.
        // Inserting the arguments in this order means text put in by one step is scanned by the
        // later steps.
        qu = qu.replace("{1}", id);
        qu = qu.replace("{2}", name);
        qu = qu.replace("{3}", desc);
        qu = qu.replace("{4}", Integer.toString(logo));
        qu = qu.replace("{5}", cat);

        // For example, insert(db, "24", "5", desc, id, "2") runs INSERT INTO Achive VALUES
        // (24,'5','<desc>',0,<id>,2). If the SQL is malformed, execSQL throws, and that ends
        // onCreate.
        db.execSQL(qu);

    }

}
