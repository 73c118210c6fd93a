/*
 * A data-less list item whose instances all compare equal, because equals accepts any LogoutHeader
 * and hashCode is a constant.
 */
package app.home;

import runtime.dispatch.ListItem;

public final class LogoutHeader extends ListItem {

    @Override
    public String toString() {
        return "LogoutHeader(data=)";
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof LogoutHeader;
    }
}
