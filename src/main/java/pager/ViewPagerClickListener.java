package pager;

import binding.BalanceSuccess;

/** The map's photo-pager click listener (kind 14): the map takes it and calls nothing on it. */
public final class ViewPagerClickListener implements BalanceSuccess {
    public final int kind;

    public ViewPagerClickListener(int kind) {
        this.kind = kind;
    }
}
