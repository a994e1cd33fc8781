package com.zenrotec.tenwhapp.ui.fragment;

import com.zenrotec.tenwhapp.view.SearchFilterListener;

class NearbyButtonListener implements SearchFilterListener {
   final NearbyFragment nearbyFragment;

   NearbyButtonListener(NearbyFragment fragment) {
      this.nearbyFragment = fragment;
   }

   public void onLeftClick() {
   }

   /**
    * Reloads with the chosen gender and age. The left click does nothing.
    */
   public void onRightClick(int gender, int age) {
      this.nearbyFragment.loadData(gender, age);
   }
}
