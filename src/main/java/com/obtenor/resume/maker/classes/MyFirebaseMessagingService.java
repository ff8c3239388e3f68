/*
 * Receives Firebase data messages, saves each one as an unopened record in the local notification
 * database, and posts a notification that opens NotificationLandingActivity. onMessageReceived
 * turns the message's data map into a JSON string and hands it to handleDataMessage, which reads
 * the title and file URL, stores the record, broadcasts it locally and builds the notification.
 * The notification is posted only while the notification switch in Preferance is on. Any exception
 * during parsing, storage or posting is caught and dropped, so a bad message shows nothing.
 */
package com.obtenor.resume.maker.classes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obtenor.resume.maker.NotificationLandingActivity;
import com.obtenor.resume.maker.R;
import com.obtenor.resume.maker.model.ModelNotification;
import com.obtenor.resume.maker.notificationdatabase.DatabaseHandler;

import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    NotificationManager notificationManager;
    /**
     * Set at the start of onMessageReceived, and handleDataMessage uses it to build the intent, so
     * messages must come in through onMessageReceived.
     */
    Context context ;
    Notification.Builder builder;
    Notification notification;

    private void handleDataMessage(JSONObject json) {
        try {


            // The payload must hold a "data" object with "title" and "file_url". If either is
            // missing, a JSONException is caught below, so nothing is stored or shown.
            JSONObject data = json.getJSONObject("data");


            String title = data.getString("title");
            String file_url = data.getString("file_url");

            // This custom layout later replaces the notification's content view, and the title is
            // written into its txtName field.
            RemoteViews expandedView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_small);

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


            // On Oreo and above a notification needs a channel, so the "default" channel is
            // created before anything is built for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createDefaultChannel(notificationManager);
            }

            DatabaseHandler db = new DatabaseHandler(MyFirebaseMessagingService.this);
            ModelNotification notificationRecord = new ModelNotification();
            notificationRecord.setTitle(title);
            notificationRecord.setUrl(file_url);
            // "noopen" marks the record as not yet opened. The row id returned by the insert
            // becomes both the record's ID and the notiID extra.
            notificationRecord.setIsopendornot("noopen");

            // Inserting notification
            long id= db.addNotification(notificationRecord);
            notificationRecord.setID(String.valueOf(id));



            // The same intent is sent as a local broadcast inside the app and also wrapped below
            // as the tap action.
            Intent notificationIntent = new Intent(context,NotificationLandingActivity.class);
            notificationIntent.putExtra("title",title);
            notificationIntent.putExtra("file_url",file_url);
            notificationIntent.putExtra("notiID",String.valueOf(id));
            notificationIntent.putExtra("type","notificationCLick");
            LocalBroadcastManager.getInstance(this).sendBroadcast(notificationIntent);

            // The row id is the request code, so each notification keeps its own PendingIntent and
            // extras; a shared code would let FLAG_UPDATE_CURRENT give every one the latest's.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), (int) id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);



            // The channel id here must match the one createDefaultChannel registers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Oreo and above use this code
                builder = new Notification.Builder(this, "default");
            } else {
                //Below Oreo use this code
                builder = new Notification.Builder(this);
            }


            final Random random = new Random();
            // The posted notification's id is a random number from 0 to 9998, not the row id. Two
            // messages that draw the same number, such as 42, share one slot, and the later one
            // replaces the earlier.
            int notificationId = random.nextInt(9999);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification=  builder.setContentTitle(title)
                        .setSmallIcon(R.drawable.ic_notication)
                        .setContentIntent(contentIntent).setAutoCancel(true).build();
            } else {
                // Below Oreo, NotificationCompat builds it without a channel.
                notification = new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.ic_notication)
                        .setContentIntent(contentIntent)
                        .setContentTitle(title)
                        .build();
            }


            // Below Oreo, this content view, sound and defaults go out as set. On Oreo and above
            // the object is rebuilt from builder before posting, so the posted notification
            // carries only builder's settings.
            notification.contentView=expandedView;
            notification.contentView.setTextViewText(R.id.txtName,title);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notification.sound = soundUri;

            // On Oreo and above, the channel's own settings govern vibration and sound.
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The switch defaults to on. When it is off, the record is still saved and
                // broadcast, but no notification is posted.
                if(Preferance.getNotificationSwitch(this)){
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    builder.setOnlyAlertOnce(true);
                    notification = builder.build();
                    // startForeground followed by stopForeground(false) posts under notificationId
                    // and leaves the notification showing.
                    startForeground(notificationId,notification);
                    stopForeground(false);
                }

            }else{
                if(Preferance.getNotificationSwitch(this)){
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    startForeground(notificationId,notification);
                    stopForeground(false);
                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * Registers a channel with id "default" at high importance with vibration. Calling it again
     * for an existing id does not raise or restore that channel's importance.
     */
    void createDefaultChannel(NotificationManager notificationManager){
        String channelId = "default";

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    "Download",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Video Download");
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        context = getApplicationContext();

        // A null message returns before any parsing.
        if (remoteMessage == null)
            return;

            // Only messages with a non-empty data map are handled. A message with only a
            // notification part leaves this method without storing anything.
            if (remoteMessage.getData().size() > 0) {
                try {
                    JSONObject json = new JSONObject(remoteMessage.getData().toString());
                    handleDataMessage(json);
                } catch (Exception e) {
                  
                }
            }


    }
}
