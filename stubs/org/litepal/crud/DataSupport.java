// Stand-in for org.litepal.crud.DataSupport (LitePal 1.x): stores beans in SQLite through android.database.sqlite.
// Each subclass gets a table named after the class, with a column per non-static field (made by reflection, new
// fields added as columns); conditions are "column = ?" clauses with their values bound as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sTables = new HashSet<>();

    /** The row id once saved or read. */
    long baseObjId;

    public static synchronized void init(Context context) {
        if (sContext != context) {
            if (sHelper != null) {
                sHelper.close();
            }
            sContext = context;
            sHelper = null;
            sTables.clear();
        }
    }

    private static synchronized SQLiteDatabase db(Class<?> type) {
        if (sContext == null) {
            throw new IllegalStateException("LitePal is not initialised: call LitePal.initialize(context) in the Application");
        }
        if (sHelper == null) {
            // The file name and version are fixed here and each model's table is made or widened
            // on its first use, whereas LitePal 1.x takes the database name, version and mapped
            // classes from assets/litepal.xml and rebuilds tables when that version goes up.
            sHelper = new SQLiteOpenHelper(sContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (sTables.add(type)) {
            ensureTable(db, type);
        }
        return db;
    }

    private static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase();
    }

    /** The stored fields: every non-static, non-transient field of a type SQLite holds, up to DataSupport. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // A field named id is skipped and never set in this stub, so the row id is only in
                // baseObjId; LitePal instead maps such a field to the id column and fills it in on
                // save and on query.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null
                        || ID.equalsIgnoreCase(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * Any other type gets no column, so a java.util.Date field is not stored in this stub, unlike
     * LitePal, which keeps Date fields.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        return null;
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> type) {
        String table = table(type);
        db.execSQL("create table if not exists " + table + " (" + ID + " integer primary key autoincrement)");
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            c.close();
        }
        for (Field f : columns(type)) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("alter table " + table + " add column " + f.getName().toLowerCase() + " " + sqlType(f.getType()));
            }
        }
    }

    /** Inserts this object as a new row, or rewrites its row when it was saved before. */
    public synchronized boolean save() {
        Class<?> type = getClass();
        SQLiteDatabase db = db(type);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(type)) {
                put(values, f.getName().toLowerCase(), f.get(this));
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        if (baseObjId > 0) {
            return db.update(table(type), values, ID + " = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table(type), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Character) {
            values.put(key, value.toString());
        } else if (value instanceof Number) {
            if (value instanceof Float || value instanceof Double) {
                values.put(key, ((Number) value).doubleValue());
            } else {
                values.put(key, ((Number) value).longValue());
            }
        } else {
            values.put(key, value.toString());
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(table(modelClass), values, clause(conditions), args(conditions));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    /** Rows matching the conditions, by id, ascending or descending, at most limit (0: all). */
    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, boolean descending, int limit) {
        SQLiteDatabase db = db(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(table(modelClass), null, clause(conditions), args(conditions), null, null,
                ID + (descending ? " desc" : " asc"), limit > 0 ? String.valueOf(limit) : null);
        try {
            List<Field> fields = columns(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName().toLowerCase());
                    if (index >= 0) {
                        read(cursor, index, f, row);
                    }
                }
                ((DataSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndex(ID));
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal can't build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void read(Cursor cursor, int index, Field f, Object row) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                f.set(row, null);
            }
            return;
        }
        if (t == int.class || t == Integer.class) {
            f.set(row, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            f.set(row, cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            f.set(row, cursor.getShort(index));
        } else if (t == byte.class || t == Byte.class) {
            f.set(row, (byte) cursor.getInt(index));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(row, cursor.getInt(index) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(row, cursor.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            f.set(row, cursor.getDouble(index));
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            f.set(row, s.isEmpty() ? '\0' : s.charAt(0));
        } else {
            f.set(row, cursor.getString(index));
        }
    }
}
