/*
 * Kotlin callback with no arguments that turns off the batch flag on a MyWorksMainFragment and
 * sets the given label back to the batch-manage string.
 */
package aigc.works;

import android.widget.TextView;

import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment;
import com.zendedex.community.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetManageTextAction implements Function0 {
    public final MyWorksMainFragment fragment;
    public final TextView label;

    public ResetManageTextAction(MyWorksMainFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        fragment.batchMode = false;
        label.setText(R.string.aigc_batch_manage);
        // Unit.INSTANCE is the Kotlin value for a callback that has no result.
        return Unit.INSTANCE;
    }
}
