package com.zenrotec.tenwhapp.ui;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class ChatAdListener extends AdListener {

    final ChatActivity activity;
    final ViewGroup adContainer;

    ChatAdListener(ChatActivity activity, ViewGroup adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdLoaded() {
        // The ad container is shown only once an ad has loaded.
        this.adContainer.setVisibility(View.VISIBLE);
    }
}
