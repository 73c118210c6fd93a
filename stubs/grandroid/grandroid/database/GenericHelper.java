package grandroid.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Grandroid's database library (not served by any registry): stores objects of one
 * class in a table named after the class, one column per field the class declares (strings as
 * text, whole numbers and flags as integers, other numbers as reals), keyed by its _id field.
 * The where texts the callers pass ("where _id = 5") are used as given.
 */
public class GenericHelper<T extends Identifiable> {
	private final RawFaceData fd;
	private final Class<T> type;
	private final String table;
	private final List<Field> fields = new ArrayList<>();

	public GenericHelper(RawFaceData fd, Class<T> type) {
		this.fd = fd;
		this.type = type;
		this.table = type.getSimpleName();
		StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : type.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
				continue;
			}
			field.setAccessible(true);
			fields.add(field);
			if (!field.getName().equals("_id")) {
				columns.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
			}
		}
		fd.db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
	}

	private static String sqlType(Class<?> c) {
		if (c == String.class) return "TEXT";
		if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == boolean.class || c == Boolean.class) return "INTEGER";
		return "REAL";
	}

	public boolean insert(T item) {
		try {
			long id = fd.db.insertOrThrow(table, null, values(item));
			set(item, "_id", (int) id);
			return true;
		} catch (SQLException | ReflectiveOperationException e) {
			return false;
		}
	}

	public boolean update(T item) {
		try {
			return fd.db.update(table, values(item), "_id = " + item.get_id(), null) > 0;
		} catch (SQLException | ReflectiveOperationException e) {
			return false;
		}
	}

	public boolean delete(String where) {
		try {
			fd.db.execSQL("DELETE FROM " + table + " " + where);
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	public List<T> select(String where) {
		List<T> rows = new ArrayList<>();
		try (Cursor cursor = fd.query("SELECT * FROM " + table + " " + where)) {
			while (cursor.moveToNext()) {
				T item = type.getDeclaredConstructor().newInstance();
				for (Field field : fields) {
					int column = cursor.getColumnIndex(field.getName());
					if (column < 0 || cursor.isNull(column)) continue;
					Class<?> c = field.getType();
					if (c == String.class) field.set(item, cursor.getString(column));
					else if (c == int.class || c == Integer.class) field.set(item, cursor.getInt(column));
					else if (c == long.class || c == Long.class) field.set(item, cursor.getLong(column));
					else if (c == boolean.class || c == Boolean.class) field.set(item, cursor.getInt(column) != 0);
					else if (c == float.class || c == Float.class) field.set(item, cursor.getFloat(column));
					else field.set(item, cursor.getDouble(column));
				}
				rows.add(item);
			}
		} catch (SQLException | ReflectiveOperationException e) {
			return null;
		}
		return rows;
	}

	public T selectSingle(String where) {
		List<T> rows = select(where);
		return rows == null || rows.isEmpty() ? null : rows.get(0);
	}

	public void close() {
	}

	private ContentValues values(T item) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : fields) {
			Object value = field.get(item);
			String name = field.getName();
			if (value == null) {
				if (!name.equals("_id")) values.putNull(name);
			} else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
			else if (value instanceof Integer) values.put(name, (Integer) value);
			else if (value instanceof Long) values.put(name, (Long) value);
			else if (value instanceof Number) values.put(name, ((Number) value).doubleValue());
			else values.put(name, value.toString());
		}
		return values;
	}

	private static void set(Object item, String name, int value) throws ReflectiveOperationException {
		Field field = item.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(item, value);
	}
}
