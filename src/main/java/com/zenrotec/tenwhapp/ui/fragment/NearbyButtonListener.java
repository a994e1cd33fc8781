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
    * Reloads with the chosen distance and sex. The left click does nothing.
    */
   public void onRightClick(int distance, int sex) {
      this.nearbyFragment.loadData(distance, sex);
   }
}
