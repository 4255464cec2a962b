/*
 * Adapts a Kotlin two-argument function to Comparator. compare passes both objects to the function
 * and returns the intValue of its result, so the function must return a Number, for example -1, 0
 * or 1.
 */
package copy;

import com.brilatia.aegon.statistics.inspector.ReportInspectActivity;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {
    public final Function2 compareFunction;

    public FunctionComparator(Function2 paramKeyComparator) {
        this.compareFunction = paramKeyComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        ReportInspectActivity.ReportInspectState reportInspectState = ReportInspectActivity.state;
        return ((Number) this.compareFunction.invoke(first, second)).intValue();
    }
}
