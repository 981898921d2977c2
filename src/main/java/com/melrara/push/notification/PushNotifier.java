/*
 * Turns incoming FCM data messages into system notifications. handleMessage parses the data map
 * into a PushMsg, reports receipt only for message type "0" and ignores every other type, and
 * drops show type "2". When an image URL is present it loads the bitmap on a BitmapTask before
 * building; otherwise it builds at once. buildNotification applies PushManager's message filter,
 * wraps the message in a PendingIntent to NotiJumpActivity, picks a layout by style code and posts
 * under channel "9999" with id 0, so each new notification replaces the previous one.
 */
package com.melrara.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.melrara.push.NotiJumpActivity;
import com.melrara.push.core.PushManager;
import com.melrara.push.delegate.EventReporter;
import com.melrara.push.delegate.PushDefaults;
import com.melrara.push.models.PushMsg;
import com.melrara.push.util.Callback;
import com.melrara.push.util.MessageJson;
import com.melrara.push.util.image.BitmapTask;
import com.melrara.pushsdk.R;

/**
 * push消息的类型判断、解析、展示
 */

public final class PushNotifier {

    /**
     * These static fields hold the last received message across all instances; each call to
     * handleMessage overwrites them.
     */
    private static String messageId;    //  消息ID
    private static PushMsg currentMsg;  //  消息体对象
    /**
     * Set under this object's lock just before applyStyle runs, which reads it instead of taking
     * the message as a parameter.
     */
    private PushMsg styleMsg;           //  正在构建通知的消息体
    private Context context;

    public PushNotifier(Context context) {
        this.context = context;
    }

    public final void handleMessage(RemoteMessage remoteMessage) {
        // Messages with an empty data map, such as notification-only FCM messages, are ignored.
        if (remoteMessage.getData().size() > 0) {
            String messageId = remoteMessage.getMessageId();                    //  获取messageId
            PushMsg msg = PushMsg.fromData(remoteMessage.getData());   //  获取PushMsg对象
            PushNotifier.messageId = messageId;
            PushNotifier.currentMsg = msg;
            if ("0".equals(currentMsg.getMsgType())) {
                EventReporter.reportEvent("news_push_ongoingrec", MessageJson.toJson(currentMsg, null));
            } else {
                return;
            }
            // Show type "2" is reported as received but never displayed.
            if ("2".equals(currentMsg.getShowType())) {
                PushManager.getInstance();
                return;
            }
            if (!TextUtils.isEmpty(currentMsg.getImageUrl())) {
                // Copying into locals means the async callback builds the message that scheduled
                // it, even if a later message overwrites the statics first.
                String taskId = PushNotifier.messageId;
                PushMsg msg1 = PushNotifier.currentMsg;
                if (msg1 != null) {
                    Callback callback = new Callback() {
                        @Override
                        public void onResult(Object result) {
                            // If the task yields null, the notification is built without a large
                            // icon, and the style views get a null image.
                            Bitmap bitmap = (Bitmap) result;
                            showNotification(msg1, bitmap);
                        }
                    };
                    new BitmapTask(callback).execute(msg1.getImageUrl());
                }
                return;
            }
            showNotification(currentMsg, null);
        }
    }

    //  展示通知
    private void showNotification(PushMsg msg, Bitmap bitmap) {
        if (msg == null) {
            return;
        }
        // Exceptions are printed rather than propagated, so a failed build never reaches the
        // callback or the message handler.
        try {
            buildNotification(msg, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  构建通知
    private void buildNotification(PushMsg msg, Bitmap bitmap) {
        if (context == null || msg == null) {
            return;
        }
        // A registered filter that rejects the message suppresses it silently, with no exposure
        // event.
        if (PushManager.getInstance().getMessageFilter() != null) {
            if (!PushManager.getInstance().getMessageFilter().accept(msg)) return;
        }

        Intent intent = new Intent(context, NotiJumpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    //  设置Flag
        intent.putExtra("push_msg", msg);   //  将PushMsg的消息封装到intent中
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced by the newest message.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);    //  用intent创建PendingIntent延时Intent
        try {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);    //  通知音乐
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)    //  构建通知的builder
                    .setSmallIcon(PushDefaults.getDefaultConfig().getCount())   //  设置小图标
                    .setContentTitle(msg.getTitle())   //  设置标题
                    .setContentText(msg.getContent())    //  设置内容
                    .setAutoCancel(true)
                    .setSound(soundUri)     //  设置声音
                    .setContentIntent(contentIntent);   //  设置Intent
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }
            // The lock stops concurrent builds on this instance from swapping styleMsg between the
            // assignment and the apply methods reading it.
            synchronized (this) {
                styleMsg = msg;
                applyStyle(builder, bitmap);
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // On Android 8.0 and later a notification without a channel is not shown, so the
                // high-importance channel is created first; re-creating an existing id updates it
                // rather than duplicating it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("9999", "GooglePlay", NotificationManager.IMPORTANCE_HIGH);    //  创建渠道
                    manager.createNotificationChannel(channel);
                    builder.setChannelId("9999");
                }
                // The fixed id 0 replaces any notification this code posted earlier.
                manager.notify(0, builder.build());
                // The exposure event is reported only after notify runs and a NotificationManager
                // was available.
                EventReporter.reportEvent("news_push_ongoingexpo", MessageJson.toJson(msg, null));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Style codes 2 to 5 choose a layout; any other code keeps the default title-and-text layout.
     */
    private void applyStyle(NotificationCompat.Builder builder, Bitmap bitmap) {
        if ("4".equals(styleMsg.getStyle())) {   //  获取样式4：大图展示
            applyBigPictureStyle(builder, bitmap);
        } else if ("2".equals(styleMsg.getStyle())) {    //  获取样式2：单图展示
            applyOneImageLayout(builder, bitmap);
        } else if ("3".equals(styleMsg.getStyle())) {    //  获取样式3：大型图标布局
            applyBigIconLayout(builder, bitmap);
        } else if ("5".equals(styleMsg.getStyle())) {    //  获取样式5：自定义布局
            applyCustomLayout(builder, bitmap);
        }
    }

    private void applyBigPictureStyle(NotificationCompat.Builder builder, Bitmap builderBitmap) {
        // Decodes the small-icon resource to show as the large icon while expanded; the downloaded
        // bitmap becomes the big picture.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), PushDefaults.getDefaultConfig().getCount());
        NotificationCompat.Style bigPictureStyle = new NotificationCompat.BigPictureStyle()
                .bigPicture(builderBitmap)  //  展示图片
                .bigLargeIcon(bitmap);  // 展开后显示大图图标
        builder.setStyle(bigPictureStyle);
    }

    private void applyOneImageLayout(NotificationCompat.Builder builder, Bitmap bitmap) {
        // Each custom layout replaces only the collapsed content view, and its image view receives
        // the downloaded bitmap.
        RemoteViews customContentView = new RemoteViews(context.getPackageName(), R.layout.noti_s_one_image_layout);
        customContentView.setImageViewBitmap(R.id.image_view, bitmap);
        builder.setCustomContentView(customContentView);
    }

    private void applyBigIconLayout(NotificationCompat.Builder builder, Bitmap bitmap) {
        RemoteViews customContentView = new RemoteViews(context.getPackageName(), R.layout.noti_s_big_icon_layout);
        customContentView.setImageViewBitmap(R.id.icon_view, bitmap);
        customContentView.setTextViewText(R.id.title_view, styleMsg.getTitle());
        customContentView.setTextViewText(R.id.sub_title_view, styleMsg.getContent());
        builder.setCustomContentView(customContentView);
    }

    private void applyCustomLayout(NotificationCompat.Builder builder, Bitmap bitmap) {
        RemoteViews customContentView = new RemoteViews(context.getPackageName(), R.layout.noti_s_custom_layout);
        customContentView.setImageViewBitmap(R.id.icon_view, bitmap);
        customContentView.setTextViewText(R.id.title_view, styleMsg.getTitle());
        customContentView.setTextViewText(R.id.sub_title_view, styleMsg.getContent());
        // The action button is shown only when the message has button text.
        if (TextUtils.isEmpty(styleMsg.getButtonText())) {
            customContentView.setViewVisibility(R.id.action_btn, View.GONE);
        } else {
            customContentView.setViewVisibility(R.id.action_btn, View.VISIBLE);
            customContentView.setTextViewText(R.id.action_btn, styleMsg.getButtonText());
        }
        builder.setCustomContentView(customContentView);
    }
}
