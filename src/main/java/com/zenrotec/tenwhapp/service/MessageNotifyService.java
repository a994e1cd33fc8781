/*
 * Posts a status-bar notification for a message passed in as the serializable "message" extra of a
 * start intent. onCreate fetches the NotificationManager that showNotify and onDestroy also use.
 * onStartCommand hands the message to a new thread, where showNotify picks a parser by message
 * type, decodes the sender and the text, and may load the sender's icon before posting. Every
 * notification uses the layout resource id as its id, so each new one replaces the last, and
 * onDestroy cancels it.
 */
package com.zenrotec.tenwhapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.MessageItemSource;
import com.zenrotec.tenwhapp.message.parser.MessageParser;
import com.zenrotec.tenwhapp.message.parser.MessageParserFactory;
import com.zenrotec.tenwhapp.ui.MokuActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageNotifyService extends Service {

    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        if (notificationManager != null) {
            notificationManager.cancel(R.layout.notification_notify_view);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no message, so nothing is posted and the default start result is
        // returned.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        final Message message = (Message) intent.getSerializableExtra("message");
        // The sender's icon is loaded from the network, which the main thread must not wait for.
        new Thread(new Runnable() {
            @Override
            public void run() {
                showNotify(message);
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressWarnings("deprecation")
    public void showNotify(Message message) {
        // Types "3" and "1" never produce a notification, and neither does any other type that has
        // no parser registered in the factory.
        if (!message.type.equals("3")
                && !message.type.equals("1")) {
            MessageParser parser = MessageParserFactory.getFactory().getMessageParser(message.type);
            if (parser != null) {
                try {
                    MessageItemSource source = parser.decodeMessageSource(message);
                    // The decoded text overwrites message.content, so the same Message object is
                    // changed in place.
                    message.content =  parser.decodeContentToString(message);
                    String ticker = source.getId() + ": " + message.content;
                    Intent activityIntent = new Intent(this, MokuActivity.class);
                    activityIntent.putExtra("messageTab", true);
                    // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its extras, so the tap always opens MokuActivity with "messageTab"
                    // set.
                    PendingIntent appIntent = PendingIntent.getActivity(this, 1, activityIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    RemoteViews remoteView = new RemoteViews(getPackageName(),
                            R.layout.notification_notify_view);
                    remoteView.setTextViewText(R.id.title, source.getId());
                    remoteView.setTextViewText(R.id.message, message.content);
                    if(source.getWebIcon() != null){
                        // loadImageSync blocks until the image arrives, which is why showNotify
                        // runs on the worker thread; with no web icon, the layout's own image
                        // stays.
                        remoteView.setImageViewBitmap(R.id.icon, ImageLoader.getInstance().loadImageSync(source.getWebIcon()));
                    }
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
                    // The later setDefaults(DEFAULT_LIGHTS) call replaces DEFAULT_ALL. A
                    // createTime that is not a number makes Long.valueOf throw, and the catch
                    // below then drops the notification.
                    mBuilder.setAutoCancel(true).setContent(remoteView).setDefaults(Notification.DEFAULT_ALL)
                            .setWhen(Long.valueOf(message.createTime))
                            .setSmallIcon(R.drawable.logo).setTicker(ticker)
                            .setContentTitle(source.getId()).setContentText(message.content).setDefaults(Notification.DEFAULT_LIGHTS)
                    .setContentIntent(appIntent).setContentInfo("Info");
                    notificationManager.notify(R.layout.notification_notify_view, mBuilder.build());
                } catch (Exception e) {
                    // Any failure while decoding, loading or building is only printed, and no
                    // notification appears.
                    e.printStackTrace();
                }
            }
        }
    }
}
