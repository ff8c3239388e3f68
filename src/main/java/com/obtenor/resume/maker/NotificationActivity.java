/*
 * Shows the saved notifications newest-last-row-first in a list and lets the user switch
 * notifications on or off from the toolbar. The list is filled from DatabaseHandler on every
 * onStart, and the adapter shares the same ArrayList, so deleting a row updates both the screen
 * and the empty-state check. Tapping a row opens NotificationLandingActivity with the row's title,
 * file name, ID and type "simpleClick"; that screen marks the row opened, and the next onStart
 * here picks up the new icon. The switch keeps its checked state in step with the flag stored
 * through Preferance, asking for confirmation only when turning off.
 */
package com.obtenor.resume.maker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obtenor.resume.maker.classes.AdsController;
import com.obtenor.resume.maker.classes.Preferance;
import com.obtenor.resume.maker.model.ModelNotification;
import com.obtenor.resume.maker.notificationdatabase.DatabaseHandler;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationActivity extends AppCompatActivity {

    RelativeLayout noRecordLayout;
    TextView messageText;
    RecyclerView notificationList;
    DataAdapter dataAdapter;
    /**
     * The adapter keeps a reference to this same list, so onStart's reload and the adapter's
     * delete both change it, and the empty checks read it directly.
     */
    ArrayList<ModelNotification> notifications = new ArrayList<ModelNotification>();
    DatabaseHandler databaseHandler;
    SwitchCompat notificationSwitch;

    /**
     * Called only when the switch state differs from the stored flag. If the flag is on, the user
     * has just turned the switch off, so a dialog asks to confirm; if the flag is off, the switch
     * is being turned on and the flag is set with no question asked.
     */
    void confirmNotificationToggle() {
        if (Preferance.getNotificationSwitch(NotificationActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
            builder.setTitle("Confirm notification off");
            builder.setMessage("If you disabel notification you are not able to receive any more tips via notification. Do you want to disabel now?");
            builder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // The user's tap already turned the switch off, so this setChecked changes
                    // nothing and fires no listener; only the stored flag is cleared here.
                    notificationSwitch.setChecked(false);
                    Preferance.setNotificationSwitch(NotificationActivity.this,false);
                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // cancel() also runs the cancel listener below, which sets the switch on
                    // again; a second setChecked(true) on a checked switch is no change, so
                    // nothing more happens.
                    dialog.cancel();
                    // This fires the change listener with true while the stored flag is still
                    // true, so the listener sees no difference and no second dialog opens.
                    notificationSwitch.setChecked(true);
                    Preferance.setNotificationSwitch(NotificationActivity.this,true);
                }
            });
            // Back or a tap outside keeps notifications on, as NO does.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    notificationSwitch.setChecked(true);
                }
            });
            builder.show();
        } else {
            notificationSwitch.setChecked(true);
            Preferance.setNotificationSwitch(NotificationActivity.this,true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        notificationSwitch = findViewById(R.id.switchForActionBar);

        AdView mAdView = findViewById(R.id.adView);
        if(Const.isNetworkAvailable(NotificationActivity.this)) {

            TextView txtadstext = findViewById(R.id.txtAdsText);
            AdsController.getInstance(this).bannerAds(mAdView,txtadstext);
        }

        ActionBar ab = getSupportActionBar();
        ab.setTitle("Notification");
        ab.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Set before the listener is attached, so the initial state never reaches
        // confirmNotificationToggle.
        notificationSwitch.setChecked(Preferance.getNotificationSwitch(NotificationActivity.this));
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The listener also fires for setChecked calls made in code; comparing with the
                // stored flag filters those out. Example: flag true, user taps off, isChecked
                // false differs, so the dialog opens; NO then sets true, which matches and does
                // nothing.
                if (isChecked != Preferance.getNotificationSwitch(NotificationActivity.this)){
                    confirmNotificationToggle();
                }
            }
        });

        noRecordLayout = findViewById(R.id.relnorecord);

        //Text to be shown when no record is available
        messageText = findViewById(R.id.txtMessage);
        messageText.setText("no any notification");

        databaseHandler = new DatabaseHandler(this);
        // The empty view is decided here from the database count, and again in onStart from the
        // reloaded list. The list itself is filled in onStart.
        int countRecord = databaseHandler.getAllServiceCount();
        if(countRecord == 0){
            noRecordLayout.setVisibility(View.VISIBLE);
        }else {
            noRecordLayout.setVisibility(View.INVISIBLE);
        }

        notificationList = findViewById(R.id.notification_list);
        notificationList.setHasFixedSize(true);
        // The list is empty at this point; onStart fills it and notifies the adapter.
        dataAdapter = new DataAdapter(this, notifications);
        notificationList.setLayoutManager(new LinearLayoutManager(this));
        notificationList.setItemAnimator(new DefaultItemAnimator());
        notificationList.setAdapter(dataAdapter);

        AdsController.getInstance(this).showInterstitial();
    }

    /**
     * Reloads on every start, so returning from the landing screen shows the opened-state icons it
     * just wrote, and messages that came in meanwhile replace the empty note. The list is reversed
     * so the last row returned by the database appears first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        notifications.clear();
        notifications.addAll(databaseHandler.getAllNotification());
        Collections.reverse(notifications);
        // The whole list was replaced, so every row is rebound rather than single items.
        dataAdapter.notifyDataSetChanged();
        noRecordLayout.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds each ModelNotification to an item_notification row: status icon, title, a tap area
     * that opens the landing screen, and a delete icon that removes the row after a YES
     * confirmation.
     */
    public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MainViewHolder> {

        /**
         * The only view type; getItemViewType returns it for every position.
         */
        private static final int VIEW_HEADER = 1;

        ArrayList<ModelNotification> localData;
        private Context context;

        /**
         * Keeps the caller's list reference, not a copy, so changes made by the activity show up
         * after a notify.
         */
        public DataAdapter(Context context, ArrayList<ModelNotification> input) {

            this.localData = input;
            this.context = context;
        }

        public class MainViewHolder extends RecyclerView.ViewHolder {
            public MainViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class HeaderViewHolder extends MainViewHolder {

            TextView titleText;
            ImageView statusIcon;
            ImageView deleteIcon;
            RelativeLayout clickLayout;

            public HeaderViewHolder(View itemView) {
                super(itemView);

                titleText  = itemView.findViewById(R.id.txttitle);
                statusIcon  = itemView.findViewById(R.id.imgicon);
                deleteIcon  = itemView.findViewById(R.id.imgdelete);
                clickLayout = itemView.findViewById(R.id.RRmailclick);
            }

        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView;
            switch (viewType) {
                case VIEW_HEADER:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
                    return new HeaderViewHolder(itemView);
            }
            // Reached only for view types other than VIEW_HEADER, which getItemViewType never
            // returns.
            return null;
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, final int position) {

            int viewType = getItemViewType(position);
            switch (viewType) {

                case VIEW_HEADER: {

                    final ModelNotification notification = localData.get(position);
                    HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

                    // Only the value "noopen" gives the closed icon; the landing screen writes
                    // "yes", and any other value also shows the open icon.
                    if (notification.getIsopendornot().equals("noopen")) {
                        headerHolder.statusIcon.setImageResource(R.drawable.ic_noti_close);
                    } else {
                        headerHolder.statusIcon.setImageResource(R.drawable.ic_noti_open);
                    }

                    headerHolder.titleText.setText(notification.getTitle());

                    headerHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, NotificationLandingActivity.class);
                            i.putExtra("title",notification.getTitle());
                            i.putExtra("file_url",notification.getUrl());
                            i.putExtra("notiID",notification.getID());
                            // "simpleClick" makes back and up on the landing screen just finish,
                            // returning here.
                            i.putExtra("type","simpleClick");
                            startActivity(i);
                        }
                    });

                    headerHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
                            builder.setTitle("Confirm Delete...");
                            builder.setMessage("Are you sure you want delete this?");
                            builder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // The row is removed from the database by ID first, then from
                                    // the shared list at the bound position; notifyDataSetChanged
                                    // rebinds the remaining rows so their listeners hold their new
                                    // positions.
                                    databaseHandler.deleteNotification(notification.getID());
                                    localData.remove(position);
                                    notifyDataSetChanged();

                                    // localData and notifications are the same list, so this sees
                                    // the removal just made.
                                    if (notifications.isEmpty()){
                                        noRecordLayout.setVisibility(View.VISIBLE);
                                    }else {
                                        noRecordLayout.setVisibility(View.GONE);
                                    }

                                }
                            });

                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                    });

                    break;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_HEADER;
        }


        @Override
        public int getItemCount() {
            return localData.size();
        }
    }

}
