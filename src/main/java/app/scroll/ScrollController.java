/*
 * Lists the commands a scroll view accepts: scroll to a target, scroll to the end, and flash its
 * scroll indicators.
 */
package app.scroll;

public interface ScrollController {
    void scrollTo(Object scrollView, ContractRateCoroutine o);

    void scrollToEnd(Object scrollView, ScrollToEndOptions options);

    void flashScrollIndicators(Object scrollView);
}
