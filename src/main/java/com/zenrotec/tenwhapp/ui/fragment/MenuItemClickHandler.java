package com.zenrotec.tenwhapp.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.zenrotec.tenwhapp.view.MenuItemClickListener;

class MenuItemClickHandler implements MenuItemClickListener {
   final MyFragment myFragment;

   MenuItemClickHandler(MyFragment fragment) {
      this.myFragment = fragment;
   }

   public void onMenuItemClick(int index, String title) {
      // Only index 0 is handled. A failure to start the store page, such as no app for market
      // links, is only logged.
      switch(index) {
      case 0:
         // open this app's page in the store
         try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.myFragment.getActivity().getPackageName()));
            this.myFragment.startActivity(intent);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
