/*
 * Screen for writing a moment with text and pictures and publishing it through MomentManager.
 * imageList backs the grid and ends with a null entry that stands for the add cell. New pictures
 * are inserted before it, so the list size is the picture count plus one, and the index checks
 * rely on that. Tapping the add cell opens a dialog whose left button starts the camera and whose
 * right button starts the album picker. onActivityResult turns each returned file into an SNSImage
 * through packToList. Long-pressing a picture opens a context menu whose delete item removes it.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.ImageGridAdapter;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.SNSImage;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.network.MomentManager;
import com.zenrotec.tenwhapp.util.ImageUtil;
import com.zenrotec.tenwhapp.util.ObjectUtils;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.ui.ImageChoiceActivity;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.view.ConfirmDialog;
import com.zenrotec.tenwhapp.view.ConfirmListener;
import com.zenrotec.tenwhapp.view.CustomGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class ArticlePublishActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener, ConfirmListener {
   Article article = new Article();
   ConfirmDialog choiceDialog;
   EditText contentEdit;
   User currentUser;
   ArrayList<SNSImage> imageList = new ArrayList();
   /**
    * Target of the current camera capture, or the cache copy of the latest album file; packToList
    * then moves it into the per-user folder.
    */
   File photoFile;
   ImageGridAdapter imageAdapter;
   CustomGridView imageGridView;
   /**
    * Position of the last long-pressed picture, read when the delete item is chosen.
    */
   int selectedIndex;

   private void publishArticle() {
      this.showLoadingDialog(true);
      // The text is trimmed before sending, and MomentPublishCallback receives the outcome.
      MomentManager.getInstance().publishMoment(this.imageList, this.currentUser, this.contentEdit.getText().toString().trim(), new MomentPublishCallback(this));
   }

   @Override
   protected void initAccount() {
   }

   protected void initView() {
      this.setupActionBar(this.getString(R.string.label_circle_publish));
      this.imageGridView = (CustomGridView)this.findViewById(R.id.imageGridView);
      this.contentEdit = (EditText)this.findViewById(R.id.content);
      // the trailing null entry is the "add picture" cell
      this.imageList.add(null);
      this.imageAdapter = new ImageGridAdapter(this, this.imageList);
      this.imageGridView.setAdapter(this.imageAdapter);
      this.imageGridView.setOnItemClickListener(this);
      this.registerForContextMenu(this.imageGridView);
      this.imageGridView.setOnItemLongClickListener(this);
      this.currentUser = BaseApplication.getInstance().getCurrentUser();
      this.choiceDialog = new ConfirmDialog(this);
      this.choiceDialog.setOperationListener(this);
      this.choiceDialog.setTitle(R.string.common_choice);
      this.choiceDialog.setMessage(this.getString(R.string.title_choice_picture));
      this.choiceDialog.setButtonsText(this.getString(R.string.common_camera), this.getString(R.string.common_album));
   }

   // request code 1: camera capture, 2: picked from the album
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Cancelled captures and picks are ignored.
      if(resultCode == RESULT_OK) {
         Bitmap bitmap;
         if(requestCode == 1) {
            // The camera wrote the image to photoFile through EXTRA_OUTPUT in onLeftClick, so it
            // is decoded from there.
            bitmap = ImageLoader.getInstance().loadImageSync("file://" + this.photoFile.getAbsolutePath());
            // A capture that left no file or one that fails to decode is skipped, as in the album
            // branch.
            if(bitmap != null) {
               this.packToList(bitmap, this.photoFile);
               // packToList has already read the bitmap's size and made the thumbnail, so the
               // bitmap can be freed now.
               bitmap.recycle();
            }
         } else if(requestCode == 2) {
            try {
               // The picker returns either a list under "files" or a single File under "file"; a
               // single file is wrapped in a list so one loop handles both.
               List<File> files = (List)data.getSerializableExtra("files");
               if(files == null) {
                  files = new ArrayList();
                  files.add((File)data.getSerializableExtra("file"));
               }
               Iterator<File> iterator = files.iterator();

               while(iterator.hasNext()) {
                  File file = iterator.next();
                  bitmap = ImageLoader.getInstance().loadImageSync("file://" + file.getAbsolutePath());
                  if(bitmap != null) {
                     // Each picked file is copied into the cache under a fresh UUID name, so
                     // packToList moves the copy rather than the user's own file.
                     this.photoFile = new File(StorageConfig.cachePath + "/" + ObjectUtils.getUUID());
                     FileUtils.copyFile(file, this.photoFile);
                     this.packToList(bitmap, this.photoFile);
                     bitmap.recycle();
                  }
               }
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

   }

   public boolean onContextItemSelected(MenuItem item) {
      // Integer.MAX_VALUE is the id that onCreateContextMenu gives the delete item.
      if(item.getItemId() == Integer.MAX_VALUE) {
         this.imageList.remove(this.selectedIndex);
         this.imageAdapter.notifyDataSetChanged();
      }

      return true;
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_article_publish);
      this.initLayout();
   }

   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
      menu.add(1, Integer.MAX_VALUE, 1, this.getString(R.string.common_delete));
      super.onCreateContextMenu(menu, v, menuInfo);
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.moment_publish, menu);
      return super.onCreateOptionsMenu(menu);
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Only the last cell, which is the add cell, reacts to a tap; taps on pictures do nothing
      // here.
      if(position == this.imageList.size()-1) {
         // A size of MAX_IMAGE_COUNT + 1 means the cap is reached, the extra entry being the add
         // cell.
         if(this.imageList.size() == ImageChoiceActivity.MAX_IMAGE_COUNT + 1) {
            ToastUtil.show(this, R.string.tip_max_nine_picture);
         } else {
            this.choiceDialog.show();
         }
      }

   }

   // the "add picture" cell consumes the long click so it gets no context menu
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      // Returning false leaves the long click unconsumed, so the context menu registered in
      // initView is shown for this picture.
      if(this.imageList.size()-1 != position) {
         this.selectedIndex = position;
         return false;
      }
      return true;
   }

   public void onLeftClick() {
      this.choiceDialog.dismiss();
      // Each capture gets a new UUID file name in the cache, and onActivityResult reads it back
      // under request code 1.
      this.photoFile = new File(StorageConfig.cachePath + "/" + ObjectUtils.getUUID());
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      intent.putExtra("orientation", 0);
      // With EXTRA_OUTPUT the camera saves the full image into photoFile instead of returning a
      // small preview.
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.photoFile));
      this.startActivityForResult(intent, 1);
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      super.onOptionsItemSelected(item);
      switch(item.getItemId()) {
      case R.id.action_submit:
         // A size of 1 means only the add cell is present, so a post with no picture and empty
         // text is refused.
         if(this.imageList.size() == 1 && ObjectUtils.isEmpty(this.contentEdit.getText().toString())) {
            ToastUtil.show(this, R.string.tip_required_article);
         } else {
            this.publishArticle();
         }
      default:
         return true;
      }
   }

   public void onRightClick() {
      this.choiceDialog.dismiss();
      Intent intent = new Intent();
      intent.setClass(this, ImageChoiceActivity.class);
      // Remaining slots: with a cap of 9 and 4 pictures (size 5), 9 - 5 + 1 = 5 more may be
      // picked.
      intent.putExtra(ImageChoiceActivity.EXTRA_SELECT_LIMIT, ImageChoiceActivity.MAX_IMAGE_COUNT - this.imageList.size() + 1);
      this.startActivityForResult(intent, 2);
   }

   public void packToList(Bitmap bitmap, File file) {
      SNSImage image = new SNSImage();
      // The path is relative to cachePath and made of the current user's MD5 folder and a UUID,
      // and the same relative path is stored in image.image.
      String path = BaseApplication.getInstance().getCurrentUserMD5() + "/" + ObjectUtils.getUUID();
      File newFile = new File(StorageConfig.cachePath + "/" + path);
      if(newFile != null) {
         if(newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
         }

         // The source file is moved, not copied, to the per-user path.
         file.renameTo(newFile);
      }

      image.image = path;
      image.aliyunType = "2";
      // The original and thumbnail sizes are both recorded on the SNSImage.
      image.oh = bitmap.getHeight();
      image.ow = bitmap.getWidth();
      String thumbnailPath = BaseApplication.getInstance().getCurrentUserMD5() + "/" + ObjectUtils.getUUID();
      Bitmap thumbnail = ImageUtil.getThumbnail(bitmap, thumbnailPath);
      image.th = thumbnail.getHeight();
      image.tw = thumbnail.getWidth();
      // a thumbnail identical to the original reuses the original's path
      if(thumbnail == bitmap) {
         image.thumbnail = image.image;
      } else {
         image.thumbnail = thumbnailPath;
         // Only a separate thumbnail is recycled here, because the caller recycles the original
         // after packToList returns.
         thumbnail.recycle();
      }

      // insert before the trailing "add picture" cell
      this.imageList.add(this.imageList.size() - 1, image);
      this.imageAdapter.notifyDataSetChanged();
   }
}
