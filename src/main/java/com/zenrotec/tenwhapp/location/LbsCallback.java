package com.zenrotec.tenwhapp.location;

import com.zenrotec.tenwhapp.model.GoogleLbsInfo;

/**
 * The interface Lbs callback.
 */
public interface LbsCallback {
	/**
	 * Notify.
	 *
	 * @param lbsInfo the lbs info
	 */
	public void notify(GoogleLbsInfo lbsInfo);
}
