/*
 * Refreshes the wallet when a dialog shown by WalletActivity is dismissed, by asking its view
 * model for the wallet info again and then calling onViewModelReady on each fragment held by the
 * tab pager adapter.
 */
package app.wallet.listener;

import android.content.DialogInterface;

import app.wallet.order.WalletPagerAdapter;

import com.brilatia.aegon.main.base.BaseVMFragment;
import com.brilatia.aegon.wallet.activity.WalletActivity;

public final class WalletDismissListener implements DialogInterface.OnDismissListener {
    public final WalletActivity activity;

    public WalletDismissListener(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        WalletActivity walletActivity = this.activity;
        int i4 = WalletActivity.DEFAULT_PAGE;
        // The wallet info request is issued before the fragments are notified.
        walletActivity.getViewModel().requestWalletInfo();
        WalletPagerAdapter walletPagerAdapter = walletActivity.getTabPresenter().pagerAdapter;
        // When there is no pager adapter or no fragment list, only the wallet info request is
        // made.
        if (walletPagerAdapter != null) {
            Iterable<? extends BaseVMFragment<?>> iterable = walletPagerAdapter.fragments;
            if (iterable != null) {
                for (BaseVMFragment<?> baseVMFragment : iterable) {
                    baseVMFragment.onViewModelReady();
                }
            }
        }
    }
}
