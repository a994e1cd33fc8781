package com.zenrotec.tenwhapp.ui.fragment;

import com.zenrotec.tenwhapp.view.SearchFilterListener;

class NewUserButtonListener implements SearchFilterListener {
   final NewUserFragment newUserFragment;

   NewUserButtonListener(NewUserFragment fragment) {
      this.newUserFragment = fragment;
   }

   public void onLeftClick() {
   }

   /**
    * Reloads with the chosen gender and age. The left click does nothing.
    */
   public void onRightClick(int gender, int age) {
      this.newUserFragment.loadData(gender, age);
   }
}
