/*
 * Reports blocking a friend: the resulting RelationConfig on success, an int error on failure.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.RelationConfig;

public interface BlockFriendCallback {

    void onBlockFriendSuccess(RelationConfig config);

    void onBlockFriendError(int error);
}
