/*
 * Gets and sets the FilterViewModel that stores a scroll view's scroll state.
 */
package app.scroll;

public interface ScrollStateHolder {
    FilterViewModel getReactScrollViewScrollState();

    void setReactScrollViewScrollState(FilterViewModel state);
}
