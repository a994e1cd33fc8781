package com.zenrotec.tenwhapp.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.FileCheckChangeListener;
import com.zenrotec.tenwhapp.adapter.ImageChooseAdapter;
import com.zenrotec.tenwhapp.bean.AlbumItem;
import com.zenrotec.tenwhapp.ui.base.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择一张本地图片, 以 EXTRA_IMAGE_PATH 返回其路径. The images are grouped by folder; the folder
 * list starts with a null entry standing for all images.
 */
public class ImageChooseActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener, FileCheckChangeListener {

	public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

	List<File> folders = new ArrayList<File>();
	List<AlbumItem> images = new ArrayList<AlbumItem>();
	Map<String, File> folderCovers = new HashMap<String, File>();
	Map<String, Integer> folderCounts = new HashMap<String, Integer>();
	File selectedFolder;
	/** the images of selectedFolder, or all images while it is null */
	List<AlbumItem> shownImages = new ArrayList<AlbumItem>();

	GridView gridView;
	ListView folderListView;
	TextView folderText;
	BaseAdapter imageAdapter;
	BaseAdapter folderAdapter;

	public static Intent getIntent(Context context) {
		return new Intent(context, ImageChooseActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_choose_activity);
		getSupportActionBar().setTitle(R.string.image_choose_title);
		loadImages();

		gridView = (GridView) findViewById(R.id.image_choose_grid);
		imageAdapter = createImageAdapter();
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(this);

		folderListView = (ListView) findViewById(R.id.image_choose_folders);
		folderAdapter = createFolderAdapter();
		folderListView.setAdapter(folderAdapter);
		folderListView.setOnItemClickListener(this);

		folderText = (TextView) findViewById(R.id.image_choose_folder);
		folderText.setOnClickListener(this);
	}

	protected BaseAdapter createImageAdapter() {
		ImageChooseAdapter adapter = new ImageChooseAdapter(this, shownImages, 1);
		adapter.setOnCheckedListener(this);
		return adapter;
	}

	protected BaseAdapter createFolderAdapter() {
		return new ImageChooseFolderAdapter(this);
	}

	/**
	 * Reads the device's images from the media store; when it has none, the external storage
	 * folder is scanned instead.
	 */
	void loadImages() {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).exists()) {
					addImage(new File(path));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (images.isEmpty()) {
			scanFolder(Environment.getExternalStorageDirectory());
		}
		if (!images.isEmpty()) {
			folders.add(0, null);
		}
		shownImages.addAll(images);
	}

	private void scanFolder(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (name.startsWith(".")) {
				continue;
			}
			if (file.isDirectory()) {
				scanFolder(file);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")) {
				addImage(file);
			}
		}
	}

	private void addImage(File file) {
		AlbumItem item = new AlbumItem();
		item.file = file;
		images.add(item);
		File folder = file.getParentFile();
		String folderPath = folder.getAbsolutePath();
		Integer count = folderCounts.get(folderPath);
		if (count == null) {
			folders.add(folder);
			folderCovers.put(folderPath, file);
			count = 0;
		}
		folderCounts.put(folderPath, count + 1);
	}

	/**
	 * Shows the images of the folder, or all images for null, and closes the folder list.
	 */
	void selectFolder(File folder) {
		selectedFolder = folder;
		shownImages.clear();
		for (AlbumItem item : images) {
			if (folder == null || folder.equals(item.file.getParentFile())) {
				shownImages.add(item);
			}
		}
		folderText.setText(folder == null ? getString(R.string.label_ablbum_all) : folder.getName());
		imageAdapter.notifyDataSetChanged();
		folderAdapter.notifyDataSetChanged();
		showFolderList(false);
	}

	void showFolderList(boolean show) {
		folderListView.setVisibility(show ? View.VISIBLE : View.GONE);
		setActionBarVisible(!show);
	}

	/**
	 * The picked image is returned as its path.
	 */
	protected void onImageClick(View view, AlbumItem item) {
		Intent data = new Intent();
		data.putExtra(EXTRA_IMAGE_PATH, item.file.getAbsolutePath());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == folderListView) {
			selectFolder(folders.get(position));
		} else {
			onImageClick(view, shownImages.get(position));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_choose_folder:
			showFolderList(folderListView.getVisibility() != View.VISIBLE);
			break;
		}
	}

	@Override
	public void onChecked(CompoundButton button, File file, boolean check) {
	}

	@Override
	public void onBackPressed() {
		if (folderListView.getVisibility() == View.VISIBLE) {
			showFolderList(false);
			return;
		}
		super.onBackPressed();
	}
}
