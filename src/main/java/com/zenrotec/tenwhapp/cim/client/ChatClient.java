/*
 * Keeps one long-lived socket to the chat server for the whole process. init stores host and port
 * and starts a single daemon thread that loops: it connects, binds the account, flushes queued
 * frames and reads lines. Outgoing frames go through a single-thread executor. The two sides meet
 * under the ChatClient.class lock, where a non-null writer marks an open connection. Incoming
 * replies and messages, connection status and network changes all reach CimClientHelper's
 * listeners on the main thread.
 */
package com.zenrotec.tenwhapp.cim.client;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrotec.tenwhapp.bean.Notice;
import com.zenrotec.tenwhapp.cim.nio.constant.RequestKey;
import com.zenrotec.tenwhapp.cim.nio.mutual.Message;
import com.zenrotec.tenwhapp.cim.nio.mutual.ReplyBody;
import com.zenrotec.tenwhapp.cim.nio.mutual.SentBody;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.db.NoticeDao;
import com.zenrotec.tenwhapp.network2.ReceiptHandler;
import com.zenrotec.tenwhapp.service.MessageNotifyService;
import com.zenrotec.tenwhapp.util.MessageConverter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The process-wide connection to the chat server. Frames are single lines of JSON:
 * out {"kind":"sent","key":..,"data":{..}}, in {"kind":"reply","key":..,"code":..} and
 * {"kind":"message",gid,type,title,content,sender,senderIcon,receiver,receiverIcon,file,fileType,createTime}.
 * The connection is kept open on a background thread and opened again when lost; the bound
 * account is bound again on every connect.
 */
public class ChatClient {

	/**
	 * Pause in milliseconds after each failed or lost connection before the next attempt.
	 */
	private static final int RECONNECT_DELAY = 3000;

	private static String host;
	private static int port;
	/**
	 * Written by bindAccount on any thread and read by the connector thread on each connect, hence
	 * volatile.
	 */
	private static volatile String account;
	private static Context context;
	private static Thread connector;
	/**
	 * Non-null only while a connection is open; guarded by the ChatClient.class lock.
	 */
	private static Writer writer;
	/**
	 * Frames sent with keep set to true while offline; on the next connect they are written in
	 * order, after the bind frame.
	 */
	private static final List<String> pending = new ArrayList<String>();
	// the activity now in front, set on the main thread
	private static Activity resumedActivity;

	/**
	 * One thread keeps frames in the order they were sent and keeps socket writes off the caller's
	 * thread.
	 */
	private static final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ChatClient-send");
			thread.setDaemon(true);
			return thread;
		}
	});

	public static synchronized void init(Context ctx, String host, int port) {
		ChatClient.host = host;
		ChatClient.port = port;
		// The lifecycle callbacks and the receiver are registered only when the application
		// context changes, so a second init with the same application does not register them
		// twice.
		if (context != ctx.getApplicationContext()) {
			context = ctx.getApplicationContext();
			((Application) context).registerActivityLifecycleCallbacks(new ScreenTracker());
			BroadcastReceiver networkReceiver = new NetworkReceiver();
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			// From API 33 the receiver is registered as RECEIVER_NOT_EXPORTED; older versions lack
			// that overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(networkReceiver, filter);
			}
		}
		// Only one connector thread is ever started; the loop reads host and port afresh on every
		// connect attempt.
		if (connector == null) {
			connector = new Thread(new Runnable() {
				@Override
				public void run() {
					keepConnected();
				}
			}, "ChatClient");
			connector.setDaemon(true);
			connector.start();
		}
	}

	public static void bindAccount(Context ctx, String account) {
		ChatClient.account = account;
		// not kept while offline: every connect binds the current account first
		send(bindFrame(account), false);
	}

	public static void sendRequest(Context ctx, SentBody body) {
		// keep is true, so the frame is queued while offline and sent once connected.
		send(sentFrame(body.getKey(), body.getData()), true);
	}

	private static String bindFrame(String account) {
		JSONObject data = new JSONObject();
		data.put("account", account);
		return sentFrame(RequestKey.CLIENT_BIND, data);
	}

	/**
	 * Example: key "k" and data {"a":1} produce a JSON object with kind "sent", key "k" and data
	 * {"a":1}, written as one line.
	 */
	private static String sentFrame(String key, Object data) {
		JSONObject frame = new JSONObject();
		frame.put("kind", "sent");
		frame.put("key", key);
		frame.put("data", data);
		return frame.toJSONString();
	}

	private static void send(final String frame, final boolean keep) {
		sender.execute(new Runnable() {
			@Override
			public void run() {
				// Uses the same lock as the connect step, so a kept frame is either queued before
				// pending is flushed or written after writer is set, never lost in between.
				synchronized (ChatClient.class) {
					if (writer == null) {
						if (keep) {
							pending.add(frame);
						}
					} else {
						write(frame);
					}
				}
			}
		});
	}

	private static void write(String frame) {
		try {
			// The newline is the frame delimiter, matching readLine() on the receiving side here.
			writer.write(frame + "\n");
			writer.flush();
		} catch (IOException e) {
			// the reading side sees the loss and connects again
		}
	}

	private static void keepConnected() {
		while (true) {
			Socket socket = new Socket();
			try {
				// Gives up after 10000 ms, which then counts as a failed attempt like a refused
				// connection.
				socket.connect(new InetSocketAddress(host, port), 10000);
				BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				// The bind frame and queued frames are written before the lock is released, so
				// nothing from send() can overtake them.
				synchronized (ChatClient.class) {
					writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
					if (account != null) {
						write(bindFrame(account));
					}
					for (String frame : pending) {
						write(frame);
					}
					pending.clear();
				}
				postConnectionStatus(true);
				String line;
				// Loops until the server closes the stream, when readLine returns null, or a read
				// throws.
				while ((line = reader.readLine()) != null) {
					received(line);
				}
			} catch (IOException e) {
				// refused or lost: try again below
			}
			boolean wasConnected;
			synchronized (ChatClient.class) {
				// writer is non-null only if this attempt connected. A refused connect therefore
				// posts no false status; with the server down, the loop just retries every 3000
				// ms.
				wasConnected = writer != null;
				writer = null;
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
			if (wasConnected) {
				postConnectionStatus(false);
			}
			try {
				Thread.sleep(RECONNECT_DELAY);
			} catch (InterruptedException e) {
				// Interrupting the thread while it waits ends the loop.
				return;
			}
		}
	}

	private static void received(String line) {
		JSONObject frame = JSON.parseObject(line);
		// Frames of any other kind are ignored.
		if ("reply".equals(frame.getString("kind"))) {
			final ReplyBody reply = frame.toJavaObject(ReplyBody.class);
			postToMain(new Runnable() {
				@Override
				public void run() {
					for (CimMessageListener listener : CimClientHelper.getListeners()) {
						listener.onReplyReceived(reply);
					}
				}
			});
		} else if ("message".equals(frame.getString("kind"))) {
			// The message fields sit at the top level of the frame, so they map straight onto the
			// cim.nio.mutual Message.
			final Message message = frame.toJavaObject(Message.class);
			postToMain(new Runnable() {
				@Override
				public void run() {
					onMessage(message);
				}
			});
		}
	}

	/**
	 * Stores the message, sends its receipt, tells every screen and, with no chat screen in
	 * front, shows it as a notification. Runs on the main thread.
	 */
	private static void onMessage(Message message) {
		// Two Message types meet here: the wire form from cim.nio.mutual and the bean form that is
		// stored and handed to the notification service.
		com.zenrotec.tenwhapp.bean.Message coming = MessageConverter.transform(message);
		// Only type "0", user chat, is saved to the message table here.
		if ("0".equals(coming.type)) {
			MessageDao.getManager().saveMessage(coming);
		}
		// Types 801 and 802 are also copied field by field into a Notice row.
		if ("801".equals(message.getType()) || "802".equals(message.getType())) {
			Notice notice = new Notice();
			notice.gid = message.getGid();
			notice.type = message.getType();
			notice.title = message.getTitle();
			notice.content = message.getContent();
			notice.sender = message.getSender();
			notice.senderIcon = message.getSenderIcon();
			notice.receiver = message.getReceiver();
			notice.receiverIcon = message.getReceiverIcon();
			notice.file = message.getFile();
			notice.fileType = message.getFileType();
			notice.createTime = message.getCreateTime();
			notice.status = "0";
			NoticeDao.getManager().saveNotice(notice);
		}
		// action messages (type 9xx) are not acknowledged
		ReceiptHandler.handleReceipt(message.getGid(), message.getType());
		for (CimMessageListener listener : CimClientHelper.getListeners()) {
			listener.onMessageReceived(message);
		}
		// resumedActivity is null when no activity of the app is resumed; CimClientHelper decides
		// from that value.
		if (!CimClientHelper.isScreenInFront(resumedActivity)) {
			Intent intent = new Intent(context, MessageNotifyService.class);
			// The bean form goes to the service as a Serializable extra under Message.NAME.
			intent.putExtra(com.zenrotec.tenwhapp.bean.Message.NAME, coming);
			context.startService(intent);
		}
	}

	private static void postConnectionStatus(final boolean success) {
		postToMain(new Runnable() {
			@Override
			public void run() {
				for (CimMessageListener listener : CimClientHelper.getListeners()) {
					listener.onConnectionStatus(success);
				}
			}
		});
	}

	private static void postToMain(Runnable runnable) {
		// A new Handler per post works because each one targets the main looper; callers run on
		// the connector thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	static class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			// null when no network is active, and listeners receive that null as is.
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			for (CimMessageListener listener : CimClientHelper.getListeners()) {
				listener.onNetworkChanged(networkInfo);
			}
		}
	}

	static class ScreenTracker implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityResumed(Activity activity) {
			resumedActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
			// Clears only the recorded activity, so a pause of an older screen that arrives after
			// a newer one resumed does not wipe it.
			if (resumedActivity == activity) {
				resumedActivity = null;
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}

}
