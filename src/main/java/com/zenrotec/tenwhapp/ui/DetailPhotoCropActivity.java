/*
 * Shows one local image in a CropImageView locked to a square frame, lets the user rotate it in
 * 90-degree steps, and runs the crop off the UI thread. The caller passes the image path under
 * "PHOTO_CROP_URL" through getIntent. The crop button shows a loading dialog, then posts a
 * DetailPhotoCropRunnable holding this activity to the application's user handler.
 */
package com.zenrotec.tenwhapp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.cropper.CropImageView;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailPhotoCropActivity extends BaseActivity implements View.OnClickListener{
	/** CropImageView */
	CropImageView cropView;
	/** Rotate Button */
	private Button rotateButton;
	/** Crop button */
	private Button cropButton;
	/**
	 * Created on the thread that builds the activity, so posts to it run on the main thread.
	 */
	Handler uiHandler=new Handler();
	/**
	 * 显示加载框并在用户线程中执行裁剪任务
	 */
	private void cropImage(){
		showLoadingDialog(true);
		// Cropping runs on the application's user handler, not the UI thread, so the loading
		// dialog stays responsive; the runnable receives this activity to reach the crop view.
		BaseApplication.getInstance().getUserHandler().post(new DetailPhotoCropRunnable(this));
	}
	public static Intent getIntent(Context context,String imageUrl){
		Intent intent=new Intent(context,DetailPhotoCropActivity.class);
		intent.putExtra("PHOTO_CROP_URL", imageUrl);
		return intent;
	}
	/**
	 * 初始化界面数据
	 */
	@Override
	protected void initAccount() {
		// Relies on cropView already being set by initView. A missing intent, empty path or failed
		// decode each leave the crop view empty with no message.
		Intent intent=this.getIntent();
		if(intent==null){
			return;
		}
		String imageUrl=intent.getStringExtra("PHOTO_CROP_URL");
		if(StringUtils.isStringNull(imageUrl)){
			return;
		}
		Bitmap bitmap=ImageLoader.getInstance().loadImageSync("file://"+imageUrl);
		if(bitmap==null){
			return;
		}
		cropView.setImageBitmap(bitmap);
		// 400:400 is a 1:1 ratio, so the crop frame stays square, matching the fixed ratio set in
		// initView.
		cropView.setAspectRatio(400, 400);
	}
	/**
	 * 初始化界面View
	 */
	@Override
	protected void initView() {
		cropView = (CropImageView) findViewById(R.id.cropImageView);
		cropView.setAspectRatio(400, 400);
		cropView.setFixedAspectRatio(true);

		rotateButton = (Button) findViewById(R.id.btn_rotate);
		cropButton = (Button) findViewById(R.id.btn_crop);
         
		rotateButton.setOnClickListener(this);
		cropButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_rotate:
                  // Each tap turns the image a further 90 degrees; four taps bring it back to its
                  // start.
                  cropView.rotateImage(90);
				break;
			case R.id.btn_crop:
				this.cropImage();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		initLayout();
	}

}
