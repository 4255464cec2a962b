/*
 * Kotlin callback for a failed wallet load. It ignores the Throwable, switches WalletActivity to
 * its loading state with the load_failed_error message, and returns Unit as Function1 requires.
 */
package app.wallet.listener;

import com.brilatia.aegon.wallet.activity.WalletActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WalletErrorHandler implements Function1 {
    public final WalletActivity activity;

    public WalletErrorHandler(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable throwable = (Throwable) obj;
        WalletActivity walletActivity = this.activity;
        int i4 = WalletActivity.DEFAULT_PAGE;
        walletActivity.showLoadingState(Integer.valueOf(com.zendedex.community.R.string.load_failed_error));
        return Unit.INSTANCE;
    }
}
