/*
 * Builds a default ad request and starts loading MomentFragment's interstitial ad when run; any
 * exception from building or loading is logged and swallowed.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import com.google.android.gms.ads.AdRequest;

class MomentAdLoader implements Runnable {
   final MomentFragment momentFragment;

   MomentAdLoader(MomentFragment fragment) {
      this.momentFragment = fragment;
   }

   public void run() {
      try {
         AdRequest adRequest = (new AdRequest.Builder()).build();
         this.momentFragment.interstitialAd.loadAd(adRequest);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
