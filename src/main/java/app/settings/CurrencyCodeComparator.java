/*
 * Orders currency entries by their code, using String's case-sensitive natural order.
 */
package app.settings;

import java.util.Comparator;

public final class CurrencyCodeComparator implements Comparator {
    public final SettingsManager manager;

    public CurrencyCodeComparator(SettingsManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        SettingsManager.CurrencyInfo first = (SettingsManager.CurrencyInfo) o1;
        SettingsManager.CurrencyInfo second = (SettingsManager.CurrencyInfo) o2;
        // This compares UTF-16 values lexicographically, so "EUR" sorts before "USD". A null code
        // would throw.
        return first.currencyCode.compareTo(second.currencyCode);
    }
}
