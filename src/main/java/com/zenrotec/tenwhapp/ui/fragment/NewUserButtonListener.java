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
    * Reloads with the chosen scope and sex. The left click does nothing.
    */
   public void onRightClick(int newscope, int newsex) {
      this.newUserFragment.loadData(newscope, newsex);
   }
}
