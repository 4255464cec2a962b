/*
 * Handles a click on a tri-state select-all check box for one rubbish group. It pushes the box's
 * checked state down to the group node, fires the adapter's select-all callback, then refreshes
 * the box together with its size and count labels. The whole sequence is bracketed by the shared
 * click tracker's before and after calls.
 */
package app.bigfile.clean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brilatia.aegon.widgets.checkbox.IndeterminateCheckBox;
import com.brilatia.clean.adapter.appclean.AppSpecialCleanAdapter;
import com.brilatia.clean.appcleaner.core.RubbishNode;

import tracking.ClickTracker;

import java.util.List;

public final class CleanCheckBoxClickListener implements View.OnClickListener {
    public final IndeterminateCheckBox checkBox;
    public final RubbishNode cleaner;
    public final AppSpecialCleanAdapter adapter;
    public final Context context;
    public final List items;
    public final TextView sizeView;
    public final TextView countView;

    public CleanCheckBoxClickListener(IndeterminateCheckBox checkBox, RubbishNode cleaner, AppSpecialCleanAdapter adapter,
            Context context, List items, TextView sizeView, TextView countView) {
        this.checkBox = checkBox;
        this.cleaner = cleaner;
        this.adapter = adapter;
        this.context = context;
        this.items = items;
        this.sizeView = sizeView;
        this.countView = countView;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.beforeClick(view);
        // The current checked state decides the direction. A null cleaner skips only the selection
        // change; the adapter callback and the state refresh below still run.
        if (this.checkBox.isChecked()) {
            RubbishNode rubbishNode = this.cleaner;
            if (rubbishNode != null) {
                rubbishNode.selectAll();
            }
        } else {
            RubbishNode rubbishNode2 = this.cleaner;
            if (rubbishNode2 != null) {
                rubbishNode2.deselectAll();
            }
        }
        this.adapter.getSelectAllCallback().invoke();
        // This runs after the node's selection changes, so the box, size and count views are
        // rebuilt from the updated selection.
        AppSpecialCleanAdapter.updateCheckBoxState(this.cleaner, this.checkBox, this.context, this.items, this.sizeView, this.countView);
        tracker.afterClick(view);
    }
}
