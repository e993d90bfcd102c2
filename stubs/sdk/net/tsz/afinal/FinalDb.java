// Stand-in for afinal's FinalDb: opens the app's SQLite database of the given name (a new one starts
// from the app's asset "<name>.sql", if there is one) and reads an entity's rows from the table named
// after its class, filling the fields from the columns of the same name.
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {

    private final SQLiteDatabase db;

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized FinalDb create(Context context, String dbName) {
        boolean fresh = !context.getDatabasePath(dbName).exists();
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        if (fresh) {
            try (InputStream in = context.getAssets().open(dbName + ".sql")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                for (String statement : out.toString(StandardCharsets.UTF_8.name()).split(";\\s*\n")) {
                    if (!statement.trim().isEmpty()) db.execSQL(statement);
                }
            } catch (IOException e) {
                // no shipped data: the database starts empty
            }
        }
        return new FinalDb(db);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        List<T> rows = query(clazz, "id=?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, where, null);
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args) {
        List<T> rows = new ArrayList<T>();
        try (Cursor c = db.query(clazz.getSimpleName(), null, where, args, null, null, null)) {
            while (c.moveToNext()) {
                T row = clazz.newInstance();
                for (Field f : clazz.getDeclaredFields()) {
                    int col = c.getColumnIndex(f.getName());
                    if (col < 0) continue;
                    f.setAccessible(true);
                    if (f.getType() == int.class) f.setInt(row, c.getInt(col));
                    else if (f.getType() == long.class) f.setLong(row, c.getLong(col));
                    else if (f.getType() == double.class) f.setDouble(row, c.getDouble(col));
                    else f.set(row, c.getString(col));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }
}
