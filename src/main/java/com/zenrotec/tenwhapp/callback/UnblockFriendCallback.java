/*
 * Reports unblocking a friend: the resulting RelationConfig on success, an int error on failure.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.RelationConfig;

public interface UnblockFriendCallback {

    void onUnBlockFriendSuccess(RelationConfig config);

    void onUnBlockFriendError(int error);
}
