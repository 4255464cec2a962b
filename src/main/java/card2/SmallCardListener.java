/*
 * A Kotlin callback for a change of selected position on the small card: it logs the position and
 * mirrors it onto the target card.
 */
package card2;

import com.google.android.gms.measurement.internal.z0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.card5.BaseAppCard;

public final class SmallCardListener implements Function1<Integer, Unit> {

    public final BaseAppCard target;

    public   SmallCardListener(BaseAppCard baseAppCard) {
        this.target = baseAppCard;
    }



    @Override
    public final Unit invoke(Integer num) {
        // Unboxing throws NullPointerException on a null argument, and the cast below throws
        // ClassCastException unless target is an AutoHideCard.
        int position = num;
        z0_2.b("CardCombineLog", "smallCard change: " + position + ", change originCard");
        ((AutoHideCard) target).setSelectPosition(position);

        return Unit.INSTANCE;
    }
}
