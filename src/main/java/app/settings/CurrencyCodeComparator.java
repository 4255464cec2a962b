package app.settings;

import java.util.Comparator;

public final class CurrencyCodeComparator implements Comparator {
    public final CurrencyManager manager;

    public CurrencyCodeComparator(CurrencyManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        CurrencyManager.CurrencyInfo first = (CurrencyManager.CurrencyInfo) o1;
        CurrencyManager.CurrencyInfo second = (CurrencyManager.CurrencyInfo) o2;
        return first.currencyCode.compareTo(second.currencyCode);
    }
}
