/*
 * Function0 with two jobs chosen by type: 0 logs a boost start and sends BoosterResult.Prepare(1)
 * to the Function1 held in second, and any other value builds a
 * MyWalletAdapter.CustomizeItemViewHolder.ItemBinder from the holder in second and the adapter in
 * first.
 */
package app.booster2;

import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.wallet.view.MyWalletAdapter;
import com.brilatia.vpn.BoosterResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WalletAction implements Function0<Object> {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * first and second change meaning with type, so callers must pass the pair that its case casts
     * to.
     */
    public WalletAction(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Object second = this.second;
        Object first = this.first;
        switch (this.type) {
            case 0:
                AppLogger.d("HuHuSolteZoLog|SolteZoLog", "开始加速");
                ((HuHuBooster) first).getClass();
                ((Function1) second).invoke(new BoosterResult.Prepare(1));
                return Unit.INSTANCE;
            default:
                int defaultValue = MyWalletAdapter.CustomizeItemViewHolder.DEFAULT_VALUE;
                return new MyWalletAdapter.CustomizeItemViewHolder.ItemBinder((MyWalletAdapter.CustomizeItemViewHolder) second, (MyWalletAdapter) first);
        }
    }
}
