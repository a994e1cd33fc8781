/*
 * Keeps the three indicator dots of the guide screen in step with the pager. When a page is
 * selected, the dot for that position gets the selected drawable and the other two get the normal
 * one. The scroll and scroll-state callbacks do nothing.
 */
package com.zenrotec.tenwhapp.ui;

import android.support.v4.view.ViewPager;

import com.zenrotec.tenwhapp.R;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity guideActivity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.guideActivity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each case sets all three dots, so the result never depends on the previous page, for
        // example going from 2 straight to 0. A position outside 0 to 2 leaves the dots as they
        // were.
        switch (position) {
            case 0:
                guideActivity.dot1.setImageResource(R.drawable.guide_dot_select);
                guideActivity.dot2.setImageResource(R.drawable.guide_dot_normal);
                guideActivity.dot3.setImageResource(R.drawable.guide_dot_normal);
                break;
            case 1:
                guideActivity.dot1.setImageResource(R.drawable.guide_dot_normal);
                guideActivity.dot2.setImageResource(R.drawable.guide_dot_select);
                guideActivity.dot3.setImageResource(R.drawable.guide_dot_normal);
                break;
            case 2:
                guideActivity.dot1.setImageResource(R.drawable.guide_dot_normal);
                guideActivity.dot2.setImageResource(R.drawable.guide_dot_normal);
                guideActivity.dot3.setImageResource(R.drawable.guide_dot_select);
                break;
        }
    }

}
