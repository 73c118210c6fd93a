/*
 * Three permission outcomes; observers switch on their declaration order.
 */
package permission.state;

public enum PermissionState {
    GRANTED,
    DENIED,
    DENIED_AND_DISABLED
}
