/*
 * Builds a default ad request and starts loading NewUserFragment's interstitial ad when run; any
 * exception from building or loading is logged and swallowed.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import com.google.android.gms.ads.AdRequest;

class NewUserAdLoader implements Runnable {
   final NewUserFragment newUserFragment;

   NewUserAdLoader(NewUserFragment fragment) {
      this.newUserFragment = fragment;
   }

   public void run() {
      try {
         AdRequest adRequest = (new AdRequest.Builder()).build();
         this.newUserFragment.interstitialAd.loadAd(adRequest);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
