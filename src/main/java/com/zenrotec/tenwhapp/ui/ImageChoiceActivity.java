/*
 * Extends the shared image chooser with two modes picked by the limit extra. In single mode a tap
 * returns that image at once. In multi mode a tap toggles the row's checkbox, the adapter tracks
 * checked files, and the done button returns a copy of them. onChecked holds the count to
 * selectLimit by reverting any check beyond it.
 */
package com.zenrotec.tenwhapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.AlbumImageAdapter;
import com.zenrotec.tenwhapp.adapter.FileCheckListener;
import com.zenrotec.tenwhapp.bean.AlbumItem;
import com.zenrotec.tenwhapp.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择多张本地图片. With EXTRA_SELECT_LIMIT the checked files come back as "files"
 * (ArrayList&lt;File&gt;); without it one tapped image comes back as "file".
 */
public class ImageChoiceActivity extends ImageChooseActivity implements FileCheckListener {

	public static final int MAX_IMAGE_COUNT = 9;
	public static final String EXTRA_SELECT_LIMIT = "EXTRA_SELECT_LIMIT";

	/** 0 = no limit given, single pick */
	int selectLimit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the value is already set if the base class builds its
		// adapters there.
		selectLimit = getIntent().getIntExtra(EXTRA_SELECT_LIMIT, 0);
		super.onCreate(savedInstanceState);
		if (selectLimit > 0) {
			View doneButton = findViewById(R.id.image_choose_done);
			doneButton.setVisibility(View.VISIBLE);
			doneButton.setOnClickListener(this);
		}
	}

	@Override
	protected BaseAdapter createImageAdapter() {
		// Mode 2 with a limit, 1 without; the adapter reports check changes back through
		// onChecked.
		AlbumImageAdapter adapter = new AlbumImageAdapter(this, shownImages, selectLimit > 0 ? 2 : 1);
		adapter.setOnCheckedListener(this);
		return adapter;
	}

	@Override
	protected BaseAdapter createFolderAdapter() {
		return new ImageChoiceFolderAdapter(this);
	}

	@Override
	protected void onImageClick(View view, AlbumItem item) {
		if (selectLimit > 0) {
			((CheckBox) view.findViewById(R.id.checkbox)).toggle();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("file", item.file));
		finish();
	}

	/**
	 * A check past the limit is taken back.
	 */
	@Override
	public void onChecked(CompoundButton button, File file, boolean check) {
		ArrayList<File> selectedFiles = ((AlbumImageAdapter) imageAdapter).getSelectedFiles();
		// The adapter's list already holds the new file here. With a limit of 9, checking a tenth
		// makes the size 10, which is over the limit, so the check is undone.
		if (check && selectedFiles.size() > selectLimit) {
			// setChecked from inside the check callback is not passed on to the adapter
			selectedFiles.remove(file);
			button.setChecked(false);
			ToastUtil.show(this, R.string.tip_max_nine_picture);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_choose_done) {
			// Copied so the result does not share the adapter's live list.
			ArrayList<File> files = new ArrayList<File>(((AlbumImageAdapter) imageAdapter).getSelectedFiles());
			setResult(RESULT_OK, new Intent().putExtra("files", files));
			finish();
			return;
		}
		super.onClick(v);
	}
}
