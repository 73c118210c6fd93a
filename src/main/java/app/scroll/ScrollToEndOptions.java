/*
 * Carries a single flag, whether ScrollController.scrollToEnd should animate, to that method.
 */
package app.scroll;

public final class ScrollToEndOptions {
    public final boolean animated;

    public ScrollToEndOptions(boolean animated) {
        this.animated = animated;
    }
}
