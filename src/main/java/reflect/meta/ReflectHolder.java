/*
 * Shared mutable resolver slot, null until assigned, plus a singleton instance.
 */
package reflect.meta;

public final class ReflectHolder {
    public static Resolver resolver;
    public static final ReflectHolder INSTANCE = new ReflectHolder();
}
