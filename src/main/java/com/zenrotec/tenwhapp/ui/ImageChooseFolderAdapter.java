/*
 * Feeds the folder list of the image choose screen from the activity's folders list, where a null
 * entry stands for all images. Each row gets a name, a count and a cover thumbnail. The null entry
 * takes these from the images list; other folders take them from the folderCovers and folderCounts
 * maps under their absolute path. The mark shows on the row equal to selectedFolder, and null
 * matches null.
 */
package com.zenrotec.tenwhapp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.view.WebImageView;

import java.io.File;

public class ImageChooseFolderAdapter extends BaseAdapter {

    final ImageChooseActivity imageChooseActivity;

    public ImageChooseFolderAdapter(ImageChooseActivity activity) {
        this.imageChooseActivity = activity;
    }

    @Override
    public int getCount() {
        return this.imageChooseActivity.folders.size();
    }

    @Override
    public File getItem(int position) {
        return this.imageChooseActivity.folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0, so the id cannot identify a row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final File folder = this.getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(this.imageChooseActivity).inflate(R.layout.item_change_folder, null);
        }
        // The tag is reset to this row's folder, possibly null, on each bind, so recycled views
        // carry the right one.
        convertView.setTag(folder);

        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView count = (TextView) convertView.findViewById(R.id.count);
        WebImageView imageView = (WebImageView) convertView.findViewById(R.id.image);
        // A null folder stands for the "all images" entry
        if (null == folder) {
            name.setText(R.string.label_ablbum_all);
            count.setText(this.imageChooseActivity.getString(R.string.label_ablbum_count, this.imageChooseActivity.images.size()));
            // The first image serves as the all-images cover, so images must not be empty when
            // this row is drawn.
            imageView.load("file://" + this.imageChooseActivity.images.get(0).file.getAbsolutePath());
        } else {
            String folderPath = folder.getAbsolutePath();
            // This path must be a key in both folderCovers and folderCounts; for /sdcard/Pictures,
            // the cover file and the count are fetched under that string.
            imageView.load("file://" + this.imageChooseActivity.folderCovers.get(folderPath).getAbsolutePath());
            name.setText(folder.getName());
            count.setText(this.imageChooseActivity.getString(R.string.label_ablbum_count, this.imageChooseActivity.folderCounts.get(folderPath)));
        }

        // File.equals compares paths, so the mark follows the path rather than the object identity
        // of the folder.
        if ((null == folder && this.imageChooseActivity.selectedFolder == null) || (folder != null && folder.equals(this.imageChooseActivity.selectedFolder))) {
            convertView.findViewById(R.id.mark).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.mark).setVisibility(View.GONE);
        }

        return convertView;
    }

}
