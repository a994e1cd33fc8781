/*
 * Backs a grid of local album images in three square columns and optionally lets the user tick
 * files. The constructor derives the cell size from the screen width. getView reuses rows through
 * ImageHolder tags, tags each checkbox with its file and restores its state from selectedFiles,
 * which keeps the selection across view recycling. In selection mode, user toggles reach
 * onCheckedChanged, which updates selectedFiles and then reports to the FileCheckListener.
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

public class AlbumImageAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener
{
	protected Context context;
	protected List<AlbumItem> items;
	/**
	 * Holds the ticked files; getSelectedFiles hands out this same list object.
	 */
	protected ArrayList<File> selectedFiles = new ArrayList<File>();
	FileCheckListener listener;
	int itemWidth = 0;
	/**
	 * Mode 1 hides the checkboxes; any other value enables selection and the image popup.
	 */
	int mode = 1;
	public AlbumImageAdapter(Context context, List<AlbumItem> items, int mode)
	{
		this.mode = mode;
		this.context = context;
		this.items = items;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) AlbumImageAdapter.this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The cast applies before the integer division: a width of 1080 px at density 3 gives 1080
		// - 6 + 0.5 = 1074.5, which becomes 1074, and 1074 / 3 = 358 px per cell.
		itemWidth = (int) (dm.widthPixels - 2 * dm.density + 0.5f) / 3;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public AlbumItem getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	public ArrayList<File> getSelectedFiles() {
		return selectedFiles;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AlbumItem item = getItem(position);
		ImageHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_choose, null);
			holder = new ImageHolder(this);
			holder.image = (WebImageView) convertView.findViewById(R.id.image);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			RelativeLayout.LayoutParams itemLayout = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
			holder.image.setLayoutParams(itemLayout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ImageHolder) convertView.getTag();
		}
		
		// The tag carries the file, so the toggle handler knows which file it is without needing a
		// position.
		holder.checkBox.setTag(item.file);
		// Detached first, so that restoring the checked state of a recycled row does not fire
		// onCheckedChanged and add or remove files.
		holder.checkBox.setOnCheckedChangeListener(null);
		if (selectedFiles.contains(item.file))
		{
			holder.checkBox.setChecked(true);
		}
		else
		{
			holder.checkBox.setChecked(false);
		}
		// mode 1: plain view, no selection
		if (mode == 1)
		{
			holder.checkBox.setVisibility(View.GONE);
		}
		else
		{
			holder.checkBox.setOnCheckedChangeListener(this);
			holder.image.setPopupShowAble();
		}
		holder.image.load("null");
		// A thumbnail is preferred for display when present; the full file path is passed as the
		// second argument in both branches.
		if (item.thumbnail != null)
		{
			holder.image.display("file://" + item.thumbnail, "file://" + item.file.getAbsolutePath());
		}
		else
		{
			holder.image.display("file://" + item.file.getAbsolutePath(),"file://" + item.file.getAbsolutePath());
		}
		return convertView;
	}
	
	/**
	 * Runs only for user toggles, since the listener is detached while binding.
	 * setOnCheckedListener must be called before this fires.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			selectedFiles.add((File)buttonView.getTag());
		}
		else
		{
			// remove(Object) matches by File.equals, which compares the abstract pathnames.
			selectedFiles.remove(buttonView.getTag());
		}
		listener.onChecked(buttonView,(File)buttonView.getTag(),isChecked);
	}
	
	public void setOnCheckedListener(FileCheckListener listener)
	{
		this.listener = listener;
	}

}
