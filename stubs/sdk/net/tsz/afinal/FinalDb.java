// Stand-in for afinal's FinalDb: the app ships no database, so every lookup finds nothing (an empty
// list, or null for a single row).
package net.tsz.afinal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FinalDb {

    public static FinalDb create(Context context, String dbName) {
        return new FinalDb();
    }

    public <T> T findById(Object id, Class<T> clazz) {
        return null;
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return new ArrayList<T>();
    }
}
