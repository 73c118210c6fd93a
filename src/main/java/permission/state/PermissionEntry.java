/*
 * One permission state plus a volatile flag marking it as already delivered.
 */
package permission.state;

public final class PermissionEntry {
    public final PermissionState state;
    public volatile boolean handled;

    public PermissionEntry(PermissionState state) {
        this.state = state;
    }
}
