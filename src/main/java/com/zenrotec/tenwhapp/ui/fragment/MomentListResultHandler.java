/*
 * Receives the result of a paged moment-list request for MomentSubFragment and updates the
 * fragment state it shares: the loading flag, the page counter, the articles list and its adapter.
 * Both paths first check that the activity exists and is not finishing. They then end the
 * pull-to-refresh and hide the progress dialog, and finish with updateListState. The page counter
 * is rolled back when a later page fails or comes back empty, so it stays at the last page
 * actually shown. Page 1 is never decremented.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.callback.MomentListCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

import java.util.List;

class MomentListResultHandler implements MomentListCallback {
   final MomentSubFragment momentSubFragment;

   MomentListResultHandler(MomentSubFragment fragment) {
      this.momentSubFragment = fragment;
   }

   public void onGetMomentListError(int errorCode) {
      if(this.momentSubFragment.getActivity() != null && !this.momentSubFragment.getActivity().isFinishing()) {
         this.momentSubFragment.dismissProgressDialog();
         this.momentSubFragment.listView.onRefreshComplete();
         this.momentSubFragment.loading = false;
         // a failed pull-up is asked for again on the next one
         if(this.momentSubFragment.page > 1) {
            this.momentSubFragment.page--;
         }
         ToastUtil.show(BaseApplication.getInstance(), this.momentSubFragment.getString(R.string.data_load_failed));
         this.momentSubFragment.updateListState();
      }

   }

   public void onGetMomentListSuccess(int resultCode, List<Article> articles) {
      if(this.momentSubFragment.getActivity() != null && !this.momentSubFragment.getActivity().isFinishing()) {
         this.momentSubFragment.loading = false;
         this.momentSubFragment.dismissProgressDialog();
         this.momentSubFragment.listView.onRefreshComplete();
         if(articles != null && !articles.isEmpty()) {
            // the first page replaces whatever was shown before
            if(this.momentSubFragment.page == 1) {
               this.momentSubFragment.articles.clear();
            }

            // Later pages are appended, so page 3 adds its items after those of pages 1 and 2.
            this.momentSubFragment.articles.addAll(articles);
            this.momentSubFragment.articleAdapter.notifyDataSetChanged();
         } else if(this.momentSubFragment.page > 1) {
            // an empty later page is asked for again on the next pull-up
            this.momentSubFragment.page--;
         }

         this.momentSubFragment.updateListState();
      }

   }
}
