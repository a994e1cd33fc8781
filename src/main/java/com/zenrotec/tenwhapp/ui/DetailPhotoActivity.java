/*
 * Lets the user take a camera photo or pick one from a chooser, always passes it through the crop
 * screen, then uploads the cropped file as the user's icon. Request code 10000 marks the camera,
 * 10001 the chooser and 10002 the crop screen. Only the crop result sets photoPath, refreshes the
 * preview and enables the next button. The next button starts an OssUploader upload that onDestroy
 * cancels if it is still running. Leaving through the home button asks for confirmation and logs
 * out; the back key returns to GuideActivity without logging out.
 */
package com.zenrotec.tenwhapp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.util.ImageUtil;
import com.zenrotec.tenwhapp.util.OssUploader;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.view.ConfirmDialog;
import com.zenrotec.tenwhapp.view.ConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class DetailPhotoActivity extends BaseActivity implements View.OnClickListener, ConfirmListener {
	private View takePhotoView;
	private View choosePhotoView;
	private ImageView photoImage;
	private Button nextButton;
	/**
	 * Cropped file path from the 10002 result; it stays null until a crop returns and is the only
	 * input uploadPhoto reads.
	 */
	private String photoPath;
	/**
	 * Kept in a field only so onDestroy can cancel an upload that is still running; it stays null
	 * until the first upload.
	 */
	private OssUploader uploader;
	/**相机的处理结果保存**/
	private String cameraPhotoPath;
	/**确认对话框*/
	private ConfirmDialog confirmDialog;
	/**
	 * 根据是否已有图片路径更新下一步按钮状态
	 */
	private void refreshNextButton(){
		boolean verify=!StringUtils.isStringNull(photoPath);
    	if(verify){
    		nextButton.setEnabled(true);
			return;
    	}
    	nextButton.setEnabled(false);
	}
	/**
	 * Builds the remote key from the current user's MD5 repeated twice: if getCurrentUserMD5
	 * returns m, the key is "m/m". That key goes to both the uploader and the
	 * DetailPhotoUploadCallback.
	 */
	private void uploadPhoto(){
    	if(StringUtils.isStringNull(photoPath)){
			ToastUtil.show(this, R.string.detail_photo_isnull);
			return;
		}
	
		File imageFile=new File(photoPath);
		// A path whose file has vanished returns silently with no toast, unlike an empty path, and
		// no progress dialog is shown.
		if(imageFile==null || !imageFile.exists()){
			return;
		}
		showProgressDialog(getString(R.string.detail_upload_tips), true);
		String remotePath=BaseApplication.getInstance().getCurrentUserMD5()+"/"+BaseApplication.getInstance().getCurrentUserMD5();
		uploader=new OssUploader();
		uploader.asyncUploadUserIcon(remotePath, imageFile,new DetailPhotoUploadCallback(this,remotePath));
	}
	public static Intent getIntent(Context context){
		return new Intent(context,DetailPhotoActivity.class);
	}
	/**
	 * 初始化界面数据
	 */
	@Override
	protected void initAccount() {
		setupActionBar(getString(R.string.app_detailphoto_title));
	}
	/**
	 * 初始化界面View
	 */
	@Override
	protected void initView() {
		takePhotoView=findViewById(R.id.detal_takephoto);
		takePhotoView.setOnClickListener(this);
		choosePhotoView=findViewById(R.id.detal_choosephoto);
		choosePhotoView.setOnClickListener(this);
		photoImage=(ImageView)findViewById(R.id.detal_photo);
		nextButton=(Button)findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		confirmDialog=new ConfirmDialog(this);
		confirmDialog.setOperationListener(this);
		confirmDialog.setTitle(getString(R.string.title_tips_message));
		confirmDialog.setMessage(getString(R.string.title_register_back_message));
		confirmDialog.setButtonsText(getString(R.string.common_cancel), getString(R.string.common_confirm));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 10000:
				// cameraPhotoPath is set in onClick before the camera starts. resultCode is not
				// checked, so success is judged only by whether the file exists; a cancelled
				// capture that leaves no file shows the error toast.
				if(cameraPhotoPath==null){
					ToastUtil.show(this, R.string.detail_photo_error);
					return;
				}
				File cameraFile=new File(cameraPhotoPath);
				if(cameraFile==null || !cameraFile.exists()){
					ToastUtil.show(this, R.string.detail_photo_error);
					return;
				}
				// Both photo sources end at the crop screen; only its result (10002) updates the
				// preview, photoPath and the next button.
				this.startActivityForResult(DetailPhotoCropActivity.getIntent(this, cameraPhotoPath),10002);
				break;
			case 10001:
				// The chooser must return its path under ImageChooseActivity.EXTRA_IMAGE_PATH; a
				// missing intent, missing extra or missing file each end with the same error
				// toast.
				if(data==null){
					ToastUtil.show(this, R.string.detail_photo_error);
					return;
				}
				String picturePath=data.getStringExtra(ImageChooseActivity.EXTRA_IMAGE_PATH);
				if(picturePath==null){
					ToastUtil.show(this, R.string.detail_photo_error);
					return;
				}
				File file=new File(picturePath);
				if(file==null || !file.exists()){
					ToastUtil.show(this, R.string.detail_photo_error);
					return;
				}
				this.startActivityForResult(DetailPhotoCropActivity.getIntent(this, picturePath),10002);
				break;
			case 10002:
				// A null intent leaves the previous photoPath and preview untouched. An intent
				// without "PHOTO_CROP_RESULT" sets photoPath to null, which disables next.
				if(data!=null){
					photoPath=data.getStringExtra("PHOTO_CROP_RESULT");
					if(photoPath!=null){
						Bitmap bitmap=ImageLoader.getInstance().loadImageSync("file://"+photoPath);
						if(bitmap!=null){
							photoImage.setImageBitmap(bitmap);
						}
					}
				}
			    // Runs on every crop return, including a cancelled one, so the button always
			    // matches the current photoPath.
			    this.refreshNextButton();
				break;
		}
	}
	@Override
	public void onBackPressed() {
		// Unlike the confirm dialog, the back key does not log out; it only swaps to the guide
		// screen.
		Intent intent=new Intent(this,GuideActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.detal_takephoto:
				// The millisecond timestamp gives each capture a new name, e.g. storageDir +
				// "/<millis>.jpg", so a retake does not overwrite an earlier file.
				cameraPhotoPath=BaseApplication.getInstance().storageDir+"/"+System.currentTimeMillis()+".jpg";
				ImageUtil.takePicture(this, 10000, cameraPhotoPath);
				break;
		   case R.id.detal_choosephoto:
				this.startActivityForResult(ImageChooseActivity.getIntent(this), 10001);
				break;
		   case R.id.next:
			    this.uploadPhoto();
			    break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_photo);
		initLayout();
	}
	@Override
	protected void onDestroy() {
		
		if(uploader!=null) {
			// Stops an in-flight upload so the callback does not run against a destroyed activity.
			uploader.cancelAsyncUpload();
		}
		
		super.onDestroy();
	}
	@Override
	public void onLeftClick() {
		if(confirmDialog!=null && confirmDialog.isShowing()){
			confirmDialog.dismiss();
		 }
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result=true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home only opens the dialog; the choice is handled by onLeftClick or
				// onRightClick.
				if(confirmDialog!=null){
					confirmDialog.show();
				 }
				break;
			default:
				result= super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	@Override
	public void onRightClick() {
		//退出登录
		BaseApplication.getInstance().logout();
		Intent intent=new Intent(this,GuideActivity.class);
		startActivity(intent);
		finish();
	}
}
