package com.zenrotec.tenwhapp.ui.fragment;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.callback.MomentListCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

import java.util.List;

class MomentListResultHandler implements MomentListCallback {
   final MomentSubFragment momentFragment;

   MomentListResultHandler(MomentSubFragment fragment) {
      this.momentFragment = fragment;
   }

   public void onGetMomentListError(int errorCode) {
      // Does nothing once the activity is gone or finishing. Otherwise it ends loading and shows a
      // toast, leaving the current articles untouched.
      if(this.momentFragment.getActivity() != null && !this.momentFragment.getActivity().isFinishing()) {
         this.momentFragment.dismissProgressDialog();
         this.momentFragment.listView.onRefreshComplete();
         this.momentFragment.loading = false;
         // a failed pull-up is asked for again on the next one
         if(this.momentFragment.page > 1) {
            this.momentFragment.page--;
         }
         ToastUtil.show(BaseApplication.getInstance(), this.momentFragment.getString(R.string.data_load_failed));
         this.momentFragment.updateListState();
      }

   }

   public void onGetMomentListSuccess(int remain, List<Article> articles) {
      if(this.momentFragment.getActivity() != null && !this.momentFragment.getActivity().isFinishing()) {
         this.momentFragment.loading = false;
         this.momentFragment.dismissProgressDialog();
         this.momentFragment.listView.onRefreshComplete();
         // A null or empty result keeps the list as it is, even on page 1. The old items are not
         // cleared.
         if(articles != null && !articles.isEmpty()) {
            // the first page replaces whatever was shown before
            if(this.momentFragment.page == 1) {
               this.momentFragment.articles.clear();
            }

            this.momentFragment.articles.addAll(articles);
            this.momentFragment.articleAdapter.notifyDataSetChanged();
         } else if(this.momentFragment.page > 1) {
            // an empty later page is asked for again on the next pull-up
            this.momentFragment.page--;
         }

         this.momentFragment.updateListState();
      }

   }
}
