/*
 * Fullscreen swipeable gallery. setImage builds one page per original image URL, loads each
 * through the shared ImageLoader, and adds a matching indicator image to a tag panel. The pager's
 * selection callback moves the selected state between indicators, with currentPage recording which
 * one is lit. Loading and progress listeners post label updates through this dialog's handler, and
 * tapping a photo dismisses the dialog.
 */
package com.zenrotec.tenwhapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.ViewListPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class GalleryDialog extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener {

	ViewPager pager;

	LinearLayout tagPanel;

	List<View> pageViews = new ArrayList<View>();

	ViewListPagerAdapter pagerAdapter;

	DisplayImageOptions displayOptions;

	/**
	 * Index of the indicator currently marked selected; setImage resets it to 0.
	 */
	int currentPage = 0;

	/**
	 * Bound to the thread that constructs the dialog; the loading callbacks post label changes
	 * here so those changes run on that thread.
	 */
	Handler handler = new Handler();
	private Context context;

	public GalleryDialog(Context context) {
		super(context, R.style.theme_dialog_fullscreen);
		this.context = context;
		setContentView(R.layout.dialog_gallery_photoview);
		pager = (ViewPager) findViewById(R.id.viewPager);
		tagPanel = (LinearLayout) findViewById(R.id.ViewPagerTagPanel);
		// Default options cache on disk only and show the default note image while loading, on
		// failure and for empty URIs.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).showImageForEmptyUri(R.drawable.note_img_default).showImageOnFail(R.drawable.note_img_default).showImageOnLoading(R.drawable.note_img_default).build();
	}

	@Override
	public void onClick(View view) {
		dismiss();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Both currentPage and pos index existing tag views, because setImage adds exactly one
		// indicator for each page it adds.
		View v = tagPanel.getChildAt(currentPage);
		v.setSelected(false);
		v = tagPanel.getChildAt(pos);
		v.setSelected(true);
		currentPage = pos;
	}

	/**
	 * original sets the page count. small is used only when its length matches, so thumbnails pair
	 * with originals by index. An empty original array leaves tagPanel empty and makes the final
	 * getChildAt(0) return null, so at least one URL is needed.
	 */
	public void setImage(String[] original, String[] small) {
		currentPage = 0;
		pageViews.clear();
		tagPanel.removeAllViews();
		// Clearing the lists and the pager's children lets a repeated call replace the previous
		// gallery instead of appending to it.
		pager.removeAllViews();
		for (int i = 0; i < original.length; ++i) {
			String imgOriginal = original[i];
			String imgSmall = null;
			// For example, 3 originals with 2 small URLs ignores every thumbnail, because the
			// lists cannot be paired by index.
			if (small != null && small.length == original.length) {
				imgSmall = small[i];
			}
			View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gallery_photo, null);
			if (view != null) {
				PhotoView img = (PhotoView) view.findViewById(R.id.photo);
				TextView loading = (TextView) view.findViewById(R.id.progress);
				pageViews.add(view);
				// This local copy starts as the shared defaults and is replaced only for this
				// page, so one page's placeholder never carries into the next page.
				DisplayImageOptions displayOptions = this.displayOptions;
				// show the cached thumbnail as placeholder while the original loads
				if (imgSmall != null) {
					// Only the memory cache is searched and the first cached bitmap is taken; a
					// thumbnail that is not in memory falls back to the default image.
					List<Bitmap> imgList = MemoryCacheUtils.findCachedBitmapsForImageUri(imgSmall, ImageLoader.getInstance().getMemoryCache());
					if (imgList != null && !imgList.isEmpty()) {
						BitmapDrawable bd = new BitmapDrawable(context.getResources(), imgList.get(0));
						// Same caching as the defaults, but the thumbnail fills all three
						// placeholder slots.
						displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).showImageForEmptyUri(bd).showImageOnFail(bd).showImageOnLoading(bd).build();
					}
				}
				// Each page gets its own pair of listeners bound to that page's label, so status
				// text goes to the right page.
				ImageLoader.getInstance().displayImage(imgOriginal,img,displayOptions,new GalleryLoadingListener(this,loading),new GalleryProgressListener(this,loading));
				ImageView tag = new ImageView(getContext());
				tag.setImageResource(R.drawable.icon_pager_tag);
				// 12 px of left padding spaces the indicators apart.
				tag.setPadding(12, 0, 0, 0);
				tagPanel.addView(tag);
				img.setOnClickListener(this);
			}
		}
		// The adapter is rebuilt on each call so the pager sees the new page list.
		pagerAdapter = new ViewListPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// Lights the first indicator to match currentPage, which was reset to 0 above.
		tagPanel.getChildAt(0).setSelected(true);
	}
}
