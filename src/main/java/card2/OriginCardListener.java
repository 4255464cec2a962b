/*
 * A Kotlin callback for a change of selected position on the origin card: it logs the new position
 * and sets that same position on the target card.
 */
package card2;

import com.google.android.gms.measurement.internal.z0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.card5.BaseAppCard;

public final class  OriginCardListener implements Function1<Integer, Unit> {

    public final BaseAppCard target;

    public   OriginCardListener(BaseAppCard baseAppCard) {
        this.target = baseAppCard;
    }

    @Override
    public final Unit invoke(Integer num) {
        // Unboxing throws NullPointerException if null is passed, and the cast below fails if
        // target is not an AutoHideCard.
        int position = num;
        z0_2.b("CardCombineLog", "originCard change: " + position + ", change smallCard");
        ((AutoHideCard) this.target).setSelectPosition(position);

        return Unit.INSTANCE;
    }
}
