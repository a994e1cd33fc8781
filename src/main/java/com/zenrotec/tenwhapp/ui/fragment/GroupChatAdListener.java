/*
 * Shows the given ad container once its ad has loaded, for GroupChatFragment; every other
 * AdListener event keeps the base class behaviour.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class GroupChatAdListener extends AdListener {

	final GroupChatFragment fragment;
	final ViewGroup container;

	GroupChatAdListener(GroupChatFragment fragment, ViewGroup container) {
		this.fragment = fragment;
		this.container = container;
	}

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
    }

}
