/*
 * Three BalanceState constants created during class initialization in the order BY_DATE,
 * BY_AMOUNT, BY_STATUS. They carry no fields, so they can only be told apart by identity.
 */
package app.torrolio;

public final class TorroLioSortOrder extends BalanceState {
    public static final TorroLioSortOrder BY_AMOUNT;
    public static final TorroLioSortOrder BY_DATE;
    public static final TorroLioSortOrder BY_STATUS;

    static {
        TorroLioSortOrder order = new TorroLioSortOrder();
        BY_DATE = order;
        order = new TorroLioSortOrder();
        BY_AMOUNT = order;
        order = new TorroLioSortOrder();
        BY_STATUS = order;
    }
}
