package testsupport;

import android.content.Context;
import android.os.Looper;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.OsResults;
import io.realm.internal.RealmCore;
import io.realm.internal.OsSharedRealm;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test-scope stand-in for Realm's native store. Realm 10 keeps its data in a native engine built for
 * Android (bionic), which does not load in the JVM under Robolectric, and this build runs no Realm
 * annotation processor or bytecode transformer. These shadows keep the served Realm classes and replace
 * only the members the app calls (RealmProvider and the notification classes) with a store in memory:
 * unmanaged copies of each class's rows keyed by its @PrimaryKey, copied on write and on read. Like
 * Realm, an instance is used on the thread that opened it, auto-refresh needs a Looper, and writes and
 * deletes need a write transaction. Enabled for the tests in src/test/resources/robolectric.properties
 * (shadows and instrumentedPackages=io.realm).
 */
public final class InMemoryRealm {

    /** The stored rows: by class, then by primary key. */
    static final Map<Class<?>, LinkedHashMap<Object, Object>> STORE = new HashMap<>();

    /** Empties the store (a test's own clean-up). */
    public static void clear() {
        STORE.clear();
    }

    static LinkedHashMap<Object, Object> rows(Class<?> cls) {
        return STORE.computeIfAbsent(cls, c -> new LinkedHashMap<>());
    }

    static Field field(Class<?> cls, String name) {
        for (Class<?> k = cls; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + cls.getSimpleName() + "'.");
    }

    static Object value(Object row, String name) {
        try {
            return field(row.getClass(), name).get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An unmanaged copy of [row]: its own and its superclasses' fields up to RealmObject. */
    static Object copy(Object row) {
        try {
            Object copy = row.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> k = row.getClass(); k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    Object v = f.get(row);
                    f.set(copy, v instanceof Date ? new Date(((Date) v).getTime()) : v);
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row's primary key, or the row itself (always a new row) when its class has none. */
    static Object key(Object row) {
        for (Class<?> k = row.getClass(); k != null; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) return value(row, f.getName());
            }
        }
        return new Object();
    }

    /** Realm's native library, which is not loaded. */
    @Implements(value = RealmCore.class, isInAndroidSdk = false)
    public static class ShadowRealmCore {
        @Implementation
        protected static void loadLibrary(Context context) {}
    }

    @Implements(className = "io.realm.BaseRealm", isInAndroidSdk = false)
    public static class ShadowBaseRealm {
        long threadId;
        boolean inTransaction;
        boolean autoRefresh;

        @Implementation
        protected void __constructor__(OsSharedRealm sharedRealm) {
            threadId = Thread.currentThread().getId();
        }

        void checkThread() {
            if (threadId != Thread.currentThread().getId()) {
                throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
            }
        }

        void checkInTransaction() {
            checkThread();
            if (!inTransaction) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        @Implementation
        protected void setAutoRefresh(boolean autoRefresh) {
            checkThread();
            if (autoRefresh && Looper.myLooper() == null) {
                throw new IllegalStateException("Cannot set auto-refresh in a Thread without a Looper.");
            }
            this.autoRefresh = autoRefresh;
        }

        @Implementation
        protected boolean isAutoRefresh() {
            return autoRefresh;
        }

        /** Realm's beginTransaction and commitTransaction are javac's bridges to these. */
        @Implementation
        protected void beginTransaction() {
            checkThread();
            if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
            inTransaction = true;
        }

        @Implementation
        protected void commitTransaction() {
            checkInTransaction();
            inTransaction = false;
        }

        @Implementation
        protected void refresh() {
            checkThread();
            if (inTransaction) throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        }
    }

    @Implements(value = Realm.class, isInAndroidSdk = false)
    public static class ShadowRealm extends ShadowBaseRealm {
        @RealObject Realm realm;

        @Implementation
        protected void __constructor__(OsSharedRealm sharedRealm) {
            threadId = Thread.currentThread().getId();
        }

        /** Loads no native library; keeps the application context that configurations are built from. */
        @Implementation
        protected static void init(Context context) {
            ReflectionHelpers.setStaticField(Realm.class.getSuperclass(), "applicationContext", context.getApplicationContext());
        }

        /** An instance on the calling thread, over the one store. */
        @Implementation
        protected static Realm getDefaultInstance() {
            return Shadow.newInstance(Realm.class, new Class<?>[] {OsSharedRealm.class}, new Object[] {null});
        }

        @Implementation
        protected void insertOrUpdate(Collection<? extends RealmModel> objects) {
            checkInTransaction();
            for (RealmModel row : objects) rows(row.getClass()).put(key(row), copy(row));
        }

        @Implementation
        protected RealmQuery<?> where(Class<?> clazz) {
            checkThread();
            return Shadow.newInstance(RealmQuery.class, new Class<?>[] {Realm.class, Class.class}, new Object[] {realm, clazz});
        }
    }
    @Implements(value = RealmQuery.class, isInAndroidSdk = false)
    public static class ShadowRealmQuery {
        @RealObject RealmQuery<?> query;
        Realm realm;
        Class<?> clazz;
        final List<Predicate<Object>> conditions = new ArrayList<>();
        Comparator<Object> order;

        @Implementation
        protected void __constructor__(Realm realm, Class<?> clazz) {
            this.realm = realm;
            this.clazz = clazz;
        }

        RealmQuery<?> and(String fieldName, Predicate<Object> condition) {
            field(clazz, fieldName);
            conditions.add(row -> condition.test(value(row, fieldName)));
            return query;
        }

        @Implementation
        protected RealmQuery<?> equalTo(String fieldName, Long value) {
            return and(fieldName, v -> Objects.equals(v, value));
        }

        @Implementation
        protected RealmQuery<?> equalTo(String fieldName, Boolean value) {
            return and(fieldName, v -> Objects.equals(v, value));
        }

        /** Both ends included; a row without a date is outside. */
        @Implementation
        protected RealmQuery<?> between(String fieldName, Date from, Date to) {
            return and(fieldName, v -> v != null && ((Date) v).compareTo(from) >= 0 && ((Date) v).compareTo(to) <= 0);
        }

        @Implementation
        @SuppressWarnings({"unchecked", "rawtypes"})
        protected RealmQuery<?> sort(String fieldName, Sort sortOrder) {
            field(clazz, fieldName);
            Comparator<Object> byField = Comparator.comparing(row -> (Comparable) value(row, fieldName), Comparator.nullsFirst(Comparator.naturalOrder()));
            order = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
            return query;
        }

        List<Object> matches() {
            ((ShadowBaseRealm) Shadow.extract(realm)).checkThread();
            List<Object> found = new ArrayList<>();
            for (Object row : rows(clazz).values()) {
                if (conditions.stream().allMatch(c -> c.test(row))) found.add(copy(row));
            }
            if (order != null) found.sort(order);
            return found;
        }

        @Implementation
        protected long count() {
            return matches().size();
        }

        @Implementation
        @SuppressWarnings({"unchecked", "rawtypes"})
        protected RealmResults<?> findAll() {
            RealmResults<?> results = ReflectionHelpers.callConstructor(RealmResults.class,
                    ClassParameter.from((Class) Realm.class.getSuperclass(), realm), ClassParameter.from(OsResults.class, null), ClassParameter.from(Class.class, clazz));
            ShadowRealmResults shadow = Shadow.extract(results);
            shadow.realm = realm;
            shadow.rows = matches();
            return results;
        }
    }

    /** A query's results: the copies it found; deleting them removes their rows from the store. */
    @Implements(className = "io.realm.OrderedRealmCollectionImpl", isInAndroidSdk = false)
    public static class ShadowRealmResults {
        Realm realm;
        List<Object> rows = new ArrayList<>();

        @Implementation
        protected int size() {
            return rows.size();
        }

        @Implementation
        protected Object get(int location) {
            return rows.get(location);
        }

        @Implementation
        protected Iterator<Object> iterator() {
            return new ArrayList<>(rows).iterator();
        }

        @Implementation
        protected boolean deleteAllFromRealm() {
            ((ShadowBaseRealm) Shadow.extract(realm)).checkInTransaction();
            if (rows.isEmpty()) return false;
            for (Object row : rows) STORE.get(row.getClass()).remove(key(row));
            rows = new ArrayList<>();
            return true;
        }
    }
}
