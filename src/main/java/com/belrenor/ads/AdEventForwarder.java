/*
 * Forwards ad lifecycle callbacks to an AdEventTarget, tagging each with the placement id fixed at
 * construction. Every override reads the target, does nothing when it is null, and otherwise casts
 * it to AdEventReceiver and calls the matching method with the placement id added.
 * onAdCloseWithIVReward is not overridden here, so the close-with-reward event falls through to
 * the empty BaseAdListener body and is never forwarded.
 */
package com.belrenor.ads;

import com.belrenor.campaign.Campaign;
import com.belrenor.endcard.AdEventReceiver;
import com.belrenor.event.AdEventTarget;
import com.belrenor.reward.AdReward;

public final class AdEventForwarder extends BaseAdListener {
   /**
    * May be null, in which case every event is dropped. When non-null it must be an
    * AdEventReceiver, or the cast in each callback throws ClassCastException.
    */
   public final AdEventTarget target;
   /**
    * Passed unchanged as the first argument of each forwarded call, except onVideoAdClicked, where
    * it comes second.
    */
   public final String placementId;

   public AdEventForwarder(AdEventTarget target, String placementId) {
      this.target = target;
      this.placementId = placementId;
   }

   @Override
   public final void onAdReward(boolean paramBoolean, AdReward paramAdReward) {
      // Copying the field to a local means the null check and the call use the same reference.
      AdEventTarget receiver = this.target;
      if (receiver != null) {
         String placementId = this.placementId;
         ((AdEventReceiver)receiver).onAdReward(placementId, paramBoolean, paramAdReward);
      }
   }

   @Override
   public final void onAdShow() {
      AdEventTarget receiver = this.target;
      if (receiver != null) {
         String placementId = this.placementId;
         ((AdEventReceiver)receiver).onAdShow(placementId);
      }
   }

   @Override
   public final void onEndcardShow() {
      AdEventTarget receiver = this.target;
      if (receiver != null) {
         String placementId = this.placementId;
          AdEventReceiver adEventReceiver = (AdEventReceiver) receiver;
          adEventReceiver.onEndcardShow(placementId);
      }
   }

   @Override
   public final void onShowFail(String s) {
      AdEventTarget receiver = this.target;
      if (receiver != null) {
         String placementId = this.placementId;
         ((AdEventReceiver)receiver).onShowFail(placementId, s);
      }
   }

   @Override
   public final void onVideoAdClicked(Campaign paramCampaign) {
      AdEventTarget receiver = this.target;
      if (receiver != null) {
         String placementId = this.placementId;
          AdEventReceiver adEventReceiver = (AdEventReceiver) receiver;
          adEventReceiver.onVideoAdClicked(paramCampaign, placementId);
      }
   }

   @Override
   public final void onVideoComplete() {
      AdEventTarget receiver = this.target;
      if (receiver != null) {
         String placementId = this.placementId;
          AdEventReceiver adEventReceiver = (AdEventReceiver) receiver;
          adEventReceiver.onVideoComplete(placementId);
      }
   }
}
