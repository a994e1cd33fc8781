/*
 * Ad listener that makes the given container visible once an ad has loaded; a failed load leaves
 * the container as it was.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class NewUserAdListener extends AdListener {
   final ViewGroup container;
   final NewUserFragment newUserFragment;

   NewUserAdListener(NewUserFragment fragment, ViewGroup viewGroup) {
      this.newUserFragment = fragment;
      this.container = viewGroup;
   }

   public void onAdLoaded() {
      this.container.setVisibility(View.VISIBLE);
   }
}
