/*
 * Receives the user-icon list for MyFragment. An error shows a toast. Success sets showIcons and,
 * for a non-empty list, replaces the contents of userIcons and refreshes iconAdapter. Both paths
 * are skipped when the fragment has no activity.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.callback.UserIconListCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

import java.util.List;

class UserIconResultHandler implements UserIconListCallback {
   final MyFragment myFragment;

   UserIconResultHandler(MyFragment fragment) {
      this.myFragment = fragment;
   }

   public void onGetListError(int errorCode) {
      if(this.myFragment.getActivity() != null) {
         ToastUtil.show(BaseApplication.getInstance(), this.myFragment.getString(R.string.detail_getusericon_error));
      }

   }

   public void onGetListSuccess(int resultCode, List<UserIcon> icons) {
      if(this.myFragment.getActivity() != null) {
         this.myFragment.showIcons = true;
         // A null or empty result keeps the icons already shown, yet showIcons is still set.
         if(icons != null && icons.size() > 0) {
            this.myFragment.userIcons.clear();
            this.myFragment.userIcons.addAll(icons);
            this.myFragment.iconAdapter.notifyDataSetChanged();
         }

      }
   }
}
