/*
 * Sends clicks from several screens through one listener, where the mode fixed at construction
 * picks both the type the target is cast to and the action taken. Each branch calls ClickTracker's
 * beforeClick on the clicked view first and afterClick last. Mode 0 clears the selection of a
 * NewTemplateFragment's templates and redraws the list, 1 calls openAigcMain on an AigcEnterCard,
 * 2 and the default branch call onBackPressed on a MessageActivity or a GarbageCleanActivity, and
 * 3 dismisses a GameBoostDialog and reports the close.
 */
package com.brilatia.aegon.aigc.pages.character.template;

import android.view.View;

import com.brilatia.aegon.app.newcard.impl.AigcEnterCard;
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity;
import com.brilatia.aegon.person.activity.MessageActivity;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.community.common.views.dialog.GameBoostDialog;

import java.util.Iterator;
import java.util.Map;

import tracking.ClickTracker;

public final class TemplateActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public TemplateActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                ClickTracker.Holder.INSTANCE.beforeClick(view);
                NewTemplateFragment fragment = (NewTemplateFragment) target;
                fragment.getContext();
                // Clears the selection of every template.
                TemplateAdapter adapter = (TemplateAdapter) fragment.adapterDelegate.getValue();
                Iterator iterator = adapter.items.iterator();
                while (iterator.hasNext()) {
                    ((CusTemplate) iterator.next()).setSelected(false);
                }
                // A single full refresh after the loop, because any row's selection may have
                // changed.
                adapter.notifyDataSetChanged();
                ClickTracker.Holder.INSTANCE.afterClick(view);
                return;
            }
            case 1: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                ((AigcEnterCard) target).openAigcMain();
                tracker.afterClick(view);
                return;
            }
            case 2: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                ((MessageActivity) target).onBackPressed();
                tracker.afterClick(view);
                return;
            }
            case 3: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                GameBoostDialog dialog = (GameBoostDialog) target;
                dialog.dismiss();
                // Zero is the close_type this button reports.
                Integer closeType = 0;
                // close_type is written into the dialog's own closeParams map, so the value stays
                // there for any later report that uses the same map.
                Map map = dialog.getCloseParams();
                map.put("close_type", closeType);
                // The event carries every entry already in closeParams, plus close_type.
                DatongTracker.reportEvent("dt_clck", map);
                tracker.afterClick(view);
                return;
            }
            // Every mode other than 0 to 3 lands here and needs a GarbageCleanActivity target.
            default: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                ((GarbageCleanActivity) target).onBackPressed();
                tracker.afterClick(view);
                return;
            }
        }
    }
}
