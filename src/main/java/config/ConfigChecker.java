package config;

/**
 * The store map's layout variant per feature key (MapActivity's search bar, StoreMapFragment's sheet
 * and actions height). This build configures none, so every key reads 0 and the default layouts apply.
 */
public final class ConfigChecker {
    private ConfigChecker() {
    }

    public static int getVariant(int key) {
        return 0;
    }
}
