package grandroid.database;

/**
 * Stand-in for Grandroid's database library (not served by any registry): a row object whose
 * Integer field _id is its key, null until the row is stored.
 */
public interface Identifiable {
	Integer get_id();
}
