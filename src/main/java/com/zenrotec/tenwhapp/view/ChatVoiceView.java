/*
 * Chat bubble for a voice message. initView stores the message, tags the view with the file name
 * and keeps the clip if it is in the cache folder, otherwise asking FileLoader to fetch it. It
 * then inflates the self or other layout and sizes the bubble by clip length. A click plays the
 * cached file through the shared voice player with this view as listener. On stop or completion
 * the waveform is reset; for received clips the status becomes "2" in memory and in MessageDao,
 * and the unread dot is hidden.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.util.FileLoadListener;
import com.zenrotec.tenwhapp.util.FileLoader;
import com.zenrotec.tenwhapp.util.PlayerListener;
import com.zenrotec.tenwhapp.util.SoundEffectPlayerHolder;
import com.zenrotec.tenwhapp.util.VoicePlayerHolder;

import java.io.File;
import java.io.IOException;

public class ChatVoiceView extends RelativeLayout implements View.OnClickListener, FileLoadListener, PlayerListener{

	/**
	 * Widest the bubble may grow: the display width less 75dp, computed once in the constructor.
	 */
	int maxWidth;
	
	Message message;
	
	File file;
	String fileName;
	String length;
	
	Context context;
	boolean self;
	
	public ChatVoiceView(Context context,AttributeSet attrs) {
		super(context, attrs, 0);
		this.context =context;
		WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		maxWidth = display.getWidth();
		
		float density = context.getResources().getDisplayMetrics().density;
		// Converts 75dp to pixels, rounded to nearest; at density 2.0 this subtracts 150 px.
		maxWidth -= (int)(75 * density + 0.5f);
	}

	private void prepareVoiceFile(){
		// The tag lets fileLoaded find whichever view shows this file after a list row is
		// recycled.
		setTag(fileName);
		file = new File(StorageConfig.cachePath, fileName);
		// Names that resolve outside the cache folder, such as ones containing .., leave file
		// null, so a click then does nothing.
		if (!isInsideFolder(new File(String.valueOf(StorageConfig.cachePath)), file)) {
			file = null;
			return;
		}
		// file stays null until fileLoaded supplies the downloaded clip.
		if (!file.exists()) {
			file = null;
			FileLoader.getFileLoader(context).loadVoiceFile(
					"demo-chat-user-file", fileName, this);
		}
	}

	/**
	 * Compares canonical paths. The base gets a trailing separator so that a sibling folder like
	 * cache2 does not match cache. Any I/O error counts as outside.
	 */
	private static boolean isInsideFolder(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator))
				basePath += File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void fileLoaded(File file, String name) {
		// The row may have been recycled; hand the file to the view now tagged with it
		ChatVoiceView view = this;
		// The view must sit at least three levels below an ancestor. That ancestor is searched for
		// the view currently tagged with the loaded name.
		if (getParent().getParent().getParent() != null) {
			View tagView = ((View) getParent().getParent().getParent()).findViewWithTag(name);
			if (tagView != null && (tagView instanceof ChatVoiceView))
				view = (ChatVoiceView) tagView;
		}

		// The file goes to the matching tagged view, or to this view when no tagged voice view is
		// found.
		view.file = file;
	}

	public void initView(boolean self, Message message){
		this.message = message;
		this.self = self;
		this.fileName = message.file;
		this.length = message.content;
		
		prepareVoiceFile();
		
		removeAllViews();
		if (self){
			addView(LayoutInflater.from(context).inflate(R.layout.layout_chat_voice_item_self, null), 0);
		} else {
			addView(LayoutInflater.from(context).inflate(R.layout.layout_chat_voice_item_other, null), 0);
			// Status "2" means the clip was heard; any other status shows the unread dot.
			if (!"2".equals(this.message.status))
				findViewById(R.id.voiceReadDot).setVisibility(VISIBLE);
			else
				findViewById(R.id.voiceReadDot).setVisibility(INVISIBLE);
		}
		((TextView)findViewById(R.id.lengthTextView)).setText(length + "\"");
		((AnimationDrawable)((ImageView)findViewById(R.id.waveformAnim)).getDrawable()).start();
		
		// Width grows with the clip length, up to maxWidth at 60 seconds
		int minWidth = context.getResources().getDimensionPixelOffset(R.dimen.chat_voice_width);
		// Clips over 3 seconds widen linearly. For example, with minWidth 100 and maxWidth 700, a
		// 30 second clip gives 100 + 30 * 600 / 60 = 400. Multiplication precedes the integer
		// division. length must parse as an int, or a NumberFormatException is thrown.
		if (Integer.parseInt(length) > 3){
			getLayoutParams().width = minWidth + Integer.parseInt(length) * (maxWidth - minWidth) / 60;
		} else {
			getLayoutParams().width = minWidth;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Plays only once the clip is on disk; while file is null the click is ignored.
		if (file != null){
			findViewById(R.id.waveformImage).setVisibility(GONE);
			findViewById(R.id.waveformAnim).setVisibility(VISIBLE);
			VoicePlayerHolder.getPlayer().start(file, this);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Plays the completion sound, then reuses onStop to reset the waveform and read state.
		SoundEffectPlayerHolder.getPlayer().start(R.raw.play_completed);
		onStop();
	}

	@Override
	public void onStop() {
		findViewById(R.id.waveformImage).setVisibility(VISIBLE);
		findViewById(R.id.waveformAnim).setVisibility(GONE);
		// Only received clips track read state; own messages keep their status.
		if (!self) {
			message.status = "2";
			findViewById(R.id.voiceReadDot).setVisibility(INVISIBLE);
			MessageDao.getManager().updateStatus(message.gid, "2");
		}
	}
}
