/*
 * Grid adapter for choosing album images. It shows square thumbnails three per row and keeps the
 * files the user checked in selectedFiles. When selectMode is 1 the checkboxes are hidden and
 * nothing can be checked. In other modes each checkbox routes to onCheckedChanged, which updates
 * the selection and forwards the change to the FileCheckChangeListener set by
 * setOnCheckedListener.
 */
package com.zenrotec.tenwhapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.AlbumItem;
import com.zenrotec.tenwhapp.view.WebImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageChooseAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener {

	
	protected Context context;

	/**
	 * Holds the checked files; getView reads it to restore the checkbox state on recycled rows.
	 */
	protected ArrayList<File> selectedFiles = new ArrayList<File>();

	FileCheckChangeListener listener;
	protected List<AlbumItem> albums;
	int itemSize = 0;
	int selectMode = 1;

	public ImageChooseAdapter(Context context, List<AlbumItem> albums,
			int selectMode) {
		this.selectMode = selectMode;
		this.context = context;
		this.albums = albums;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// The cast applies before the division. For a width of 1080 px and density 3: (1080 - 6 +
		// 0.5) truncates to 1074, and 1074 / 3 gives 358 px per cell.
		itemSize = (int) (dm.widthPixels - 2 * dm.density + 0.5f) / 3;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public AlbumItem getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	/**
	 * Returns the adapter's own list, so changes the caller makes alter what is shown checked on
	 * the next bind.
	 */
	public ArrayList<File> getSelectedFiles() {
		return selectedFiles;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View currentView = convertView;
		ImageChooseHolder holder = null;
		AlbumItem album = getItem(position);
		if (currentView == null) {
			currentView = LayoutInflater.from(context).inflate(
					R.layout.item_image_choose, null);
			holder = new ImageChooseHolder(this);
			holder.image = (WebImageView) currentView.findViewById(R.id.image);
			holder.checkBox = (CheckBox) currentView.findViewById(R.id.checkbox);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
			holder.image.setLayoutParams(layoutParams);

			currentView.setTag(holder);
		} else {
			holder = (ImageChooseHolder) currentView.getTag();
		}

		// The file is stored on the checkbox so onCheckedChanged knows which item was toggled.
		holder.checkBox.setTag(album.file);
		// The listener is detached before setChecked, so restoring state on a recycled row does
		// not add or remove a selection.
		holder.checkBox.setOnCheckedChangeListener(null);
		if (selectedFiles.contains(album.file)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// selectMode is fixed per adapter, so a hidden checkbox never needs to be made visible
		// again.
		if (selectMode == 1) {
			holder.checkBox.setVisibility(View.GONE);
		}else{
			holder.checkBox.setOnCheckedChangeListener(this);
			holder.image.setPopupShowAble();
		}
		holder.image.load("null");
		if(album.thumbnail!=null){
			// The first URI is the image to show and the second is the full file; when there is no
			// thumbnail, the file is used for both.
			holder.image.display("file://"
					+ album.thumbnail,"file://"+album.file.getAbsolutePath());
		}else{
			holder.image.display("file://"+album.file.getAbsolutePath(),"file://"+album.file.getAbsolutePath());
		}
		
		return currentView;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean check) {
		if(check){
			selectedFiles.add((File)button.getTag());
		}else{
			selectedFiles.remove(button.getTag());
		}
		
		listener.onChecked(button, (File)button.getTag(), check);
	}

	public void setOnCheckedListener(FileCheckChangeListener listener) {
		this.listener = listener;
	}
}
