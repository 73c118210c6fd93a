/*
 * Pairs an item's order value with its index, so items sort by order first and by index to break
 * ties: (1,5) comes before (2,0), and (1,2) before (1,5).
 */
package flexbox.layout;

import com.pelvotec.component.web.HelperUtil;

public final class OrderedIndex implements Comparable  {

    public int order;
    public int index;

    public int compareTo(Object other) {
        OrderedIndex orderedIndex = (OrderedIndex) other;
        int order = this.order;
        int order2 = orderedIndex.order;
        return order != order2 ? order - order2 : this.index - orderedIndex.index;
    }

    public final String toString() {
        return HelperUtil.appendAndBuild(new StringBuilder("Order{order=").append(this.order).append(", index="), this.index, '}');
    }
}
