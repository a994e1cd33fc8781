package com.zenrotec.tenwhapp.ui;

import android.support.v4.view.ViewPager;

import com.zenrotec.tenwhapp.view.slidingmenu.SlidingMenu;

class MokuPageChangeListener implements ViewPager.OnPageChangeListener {

    final MokuActivity mokuActivity;

    MokuPageChangeListener(MokuActivity activity) {
        mokuActivity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The first page uses TOUCHMODE_FULLSCREEN and every other page TOUCHMODE_NONE. Reaching the
     * second page also hides the group tips view, and the third the unread count.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            this.mokuActivity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        } else {
            this.mokuActivity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
        if (position == 1) {
            this.mokuActivity.showGroupTipsView(false);
        }
        if (position == 2) {
            this.mokuActivity.unVisibleUnReadCountTextView();
        }
    }

}
