/*
 * Passes friend-list replies from a FriendListCallback into FriendsFragment. Either outcome ends
 * the pull-to-refresh, closes the progress dialog, clears the fragment's loading flag and hands
 * the result to updateList. A reply that comes after the fragment has lost its activity is
 * dropped.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.FriendListCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

import java.util.List;

class FriendListListener implements FriendListCallback {

	final FriendsFragment fragment;

	FriendListListener(FriendsFragment fragment) {
		this.fragment = fragment;
    }

    @Override
    public void onGetFriendListError(int errorCode) {
        // getString and the views need an attached fragment, so a reply after detach returns
        // before touching anything.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.pullRefreshList.onRefreshComplete();
        ToastUtil.show(BaseApplication.getInstance(), fragment.getString(R.string.data_load_failed));
        fragment.dismissProgressDialog();
        fragment.loading = false;

        // On error updateList gets null instead of a list. The success path passes the list
        // as received.
        fragment.updateList(null);
    }

    @Override
    public void onGetFriendListSuccess(int resultCode, List<User> friends) {
        if (fragment.getActivity() == null) {
            return;
        }

        fragment.pullRefreshList.onRefreshComplete();
        fragment.dismissProgressDialog();
        fragment.loading = false;

        fragment.updateList(friends);
    }
}
