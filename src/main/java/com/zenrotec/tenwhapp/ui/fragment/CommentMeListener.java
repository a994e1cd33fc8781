package com.zenrotec.tenwhapp.ui.fragment;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.CommentMeBean;
import com.zenrotec.tenwhapp.callback.CommentMeListCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

import java.util.List;

/**
 * Feeds comment-list replies back into CommentReceivedFragment. Replies after the activity is gone
 * or finishing are dropped.
 */
class CommentMeListener implements CommentMeListCallback {

    final CommentReceivedFragment fragment;

	CommentMeListener(CommentReceivedFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onGetCommentMeListError(int errorCode) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        fragment.dismissProgressDialog();
        fragment.listView.onRefreshComplete();
        fragment.loading = false;
        // a failed pull-up is asked for again on the next one
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        ToastUtil.show(BaseApplication.getInstance(), fragment.getString(R.string.data_load_failed));

        // Visibility is recomputed on error too, from the comments already held.
        fragment.updateListState();
    }

    @Override
    public void onGetCommentMeListSuccess(int resultCode, List<CommentMeBean> commentMes) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.loading = false;
        fragment.dismissProgressDialog();
        fragment.listView.onRefreshComplete();

        if (commentMes != null && !commentMes.isEmpty()) {
            // Page 1 replaces the held comments and later pages append. An empty or null reply
            // keeps what is shown, and an empty later page is asked for again on the next pull-up.
            if (fragment.pageIndex == 1) {
                fragment.comments.clear();
            }
            fragment.comments.addAll(commentMes);
            fragment.adapter.notifyDataSetChanged();
        } else if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }

        fragment.updateListState();
    }
}
