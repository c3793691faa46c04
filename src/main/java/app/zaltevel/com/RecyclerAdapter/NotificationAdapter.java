/*
 * Shows a list of MyData notifications in a RecyclerView, mixing ad slots with notification rows
 * chosen by the isAds string flag. getItemViewType and onBindViewHolder apply the same test, so
 * the holder built in onCreateViewHolder is the one each bind casts to. Each notification row is
 * laid out and wired by its screen name: most kinds open a target screen on tap, one kind shows a
 * friend card with a toggling button, and several offer a delete dialog that removes the entry
 * from the shared list and reports it through deletenotif. The context must be an Activity,
 * because binds cast it to read the display metrics.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashFollowers;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.ImageSplash;
import app.zaltevel.com.Notification.deletenotif;
import app.zaltevel.com.R;
import app.zaltevel.com.SocialporchFile.SocialporchSinglePost;
import app.zaltevel.com.remote.AddFriendClass;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.smartbuzzfile.SingleChatScreen;
import app.zaltevel.com.videoPlayerFile.exoAllVideoScreen;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String is_friend;
    int pos;
    /**
     * These view-type values only need to differ from each other; onCreateViewHolder compares
     * against VIEW_TYPE_AD alone.
     */
    final int VIEW_TYPE_AD = 1;
    final int VIEW_TYPE_ITEM = 2;
    Context context;
    /**
     * Shared with the caller, not copied: a delete removes entries from this same list, so every
     * later row's position shifts down by one.
     */
    ArrayList<MyData> list;

    public NotificationAdapter(Context context, ArrayList<MyData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only VIEW_TYPE_AD gets the ad layout; any other type, including VIEW_TYPE_ITEM, gets the
        // notification row layout.
        if (viewType == VIEW_TYPE_AD) {
            return new AdViewAdapter(LayoutInflater.from(context).inflate(R.layout.native_express_adview_layout, parent, false));
        } else {
            return new ItemAdapter(LayoutInflater.from(context).inflate(R.layout.chatnotificatio_ui, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts hold because getItemViewType runs the same isAds test, so an ad position
        // always receives an AdViewAdapter. getIsAds must be non-null, since equals is called on
        // it.
        if (list.get(position).getIsAds().equals("true")) {
            ((AdViewAdapter) holder).bind(position);
        } else {
            ((ItemAdapter) holder).bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "true" makes an ad slot; "TRUE", "false" or an empty string all
        // give a notification row.
        if (list.get(position).getIsAds().equals("true")) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One holder serves two layouts: the standard notification row and the friend card. bind shows
     * one of them and hides the other.
     */
    public class ItemAdapter extends RecyclerView.ViewHolder {
        // each row keeps its own friendship state
        String is_friend;
        RelativeLayout all_user_list_layout;
        ImageView notification_list_delete;
        CircleImageView notification_list_profile;
        TextView notification_list_name, notification_list_type, notification_list_date, notification_list_newmess, show_list_name;
        LinearLayout show_list_layout;
        CircleImageView show_list_profile;
        TextView show_list_addfriend;

        public ItemAdapter(@NonNull View itemView) {
            super(itemView);
            show_list_name = itemView.findViewById(R.id.show_list_name);
            show_list_profile = itemView.findViewById(R.id.show_list_profile);
            show_list_layout = itemView.findViewById(R.id.show_list_layout);
            all_user_list_layout = itemView.findViewById(R.id.all_user_list_layout);
            notification_list_delete = itemView.findViewById(R.id.notification_list_delete);
            notification_list_profile = itemView.findViewById(R.id.notification_list_profile);
            notification_list_name = itemView.findViewById(R.id.notification_list_name);
            notification_list_type = itemView.findViewById(R.id.notification_list_type);
            notification_list_date = itemView.findViewById(R.id.notification_list_date);
            notification_list_newmess = itemView.findViewById(R.id.notification_list_newmess);
            show_list_addfriend = itemView.findViewById(R.id.show_list_addfriend);
        }

        /**
         * Reads the row at position and the signed-in id, resets the visibility that some row
         * kinds change, then branches on the screen name to size the row, set its badge and delete
         * icon, and attach the tap action. The listeners capture position, which is why a delete
         * rebinds the rows after it.
         */
        void bind(final int position) {
            // Empty when no id is stored, and the friend button treats that as signed out. It is
            // read once per bind, so the check uses the value from when the row was bound.
            final String myID = new MySharedPref(context).getData("ids");
            final MyData mydata = list.get(position);
            final String userid = mydata.getUserId();
            final String username = mydata.getUserName();
            final String image = mydata.getUserImage();
            final String categoryTitle = mydata.getCategoryTitle();
            final String date = mydata.getuDate();
            // Holders are recycled, so these resets are needed: a holder last used for a tocreator
            // row has the main layout hidden, and one last used for a social or chat row has the
            // delete icon hidden.
            show_list_layout.setVisibility(View.GONE);
            all_user_list_layout.setVisibility(View.VISIBLE);
            // Sizes rows from the screen: a tenth of its height, and its width divided by 1.1. On
            // a 1080x1920 screen that gives height 192 and width 981, because 1080/1.1 = 981.8 is
            // truncated by the int cast.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            double height = (double) displayMetrics.heightPixels / 10;
            int width = (int) ((double) displayMetrics.widthPixels / 1.1);
            Glide.with(context).load(image).into(notification_list_profile);
            notification_list_name.setText(username);
            notification_list_date.setText(date);
            notification_list_type.setText(categoryTitle);
            notification_list_delete.setVisibility(View.VISIBLE);
            // Asks for confirmation first; only the positive button removes anything.
            notification_list_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setMessage("Delete notification?");

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "DELETE",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    int pos = position;
                                    if (list.size() >= 0) {
                                        // The entry leaves the list before the notify calls, so
                                        // getItemCount already matches when the removal animates.
                                        list.remove(pos);
                                        notifyItemRemoved(pos);
                                        notifyItemChanged(pos);
                                        // Rebinds the rows from pos onward so their listeners
                                        // capture the shifted positions. Without it, the row that
                                        // moved into pos would still hold pos + 1 and a delete
                                        // there would remove the entry below it.
                                        notifyItemRangeChanged(pos, list.size());
                                        // The request runs after the row is already gone locally,
                                        // and it uses the notification id captured when the row
                                        // was bound.
                                        deletenotif.delete(context, "0", mydata.getNotifId());
                                    }
                                }
                            });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }
            });

            // Each screen name picks the sizing, badge, delete icon and destination. getScreenName
            // must be non-null, since equals is called on it, and any name not matched here falls
            // through to the chat branch at the end.
            if (mydata.getScreenName().equals("image")) {
                notification_list_newmess.setVisibility(View.GONE);
                all_user_list_layout.getLayoutParams().height = (int) height;
                all_user_list_layout.getLayoutParams().width = width;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImageSplash.class);
                        // ImageSplash gets the lookup URL from StaticsBase plus the row's video
                        // id, not an image URL.
                        intent.putExtra("url", StaticsBase.getStatics().imagesplashbyidUrl);
                        intent.putExtra("videoid", mydata.getVideoId());
                        intent.putExtra("screen", "adapter");
                        context.startActivity(intent);
                    }
                });
            } else if (mydata.getScreenName().equals("video")) {
                all_user_list_layout.getLayoutParams().height = (int) height;
                all_user_list_layout.getLayoutParams().width = width;
                notification_list_newmess.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentz = new Intent(context, exoAllVideoScreen.class);
                        Gson gsonz = new Gson();
                        // Only this row goes to the player, which plays every row it is given as a
                        // video (the other rows are friend, follow... notifications); it pages on
                        // from there, naming the video's creator rather than the notifier.
                        MyData video = gsonz.fromJson(gsonz.toJson(mydata), MyData.class);
                        video.setUserName(mydata.getVideoUserName());
                        video.setUserImage(mydata.getVideoProfileImage());
                        String myJson = gsonz.toJson(Collections.singletonList(video));
                        intentz.putExtra("screen", "");
                        // Index 0 points at the single entry of the one-item list built above.
                        intentz.putExtra("pos", "0");
                        intentz.putExtra("videodata", myJson);
                        context.startActivity(intentz);
                    }
                });
            } else if (mydata.getScreenName().equals("friend")) {
                all_user_list_layout.getLayoutParams().height = (int) height;
                all_user_list_layout.getLayoutParams().width = width;
                // Any value other than "0", including an empty string, shows the new-message
                // badge.
                if (mydata.getNewNotif().equals("0")) {
                    notification_list_newmess.setVisibility(View.GONE);
                } else {
                    notification_list_newmess.setVisibility(View.VISIBLE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The friend and follow kinds open the same DashFollowers screen; they
                        // differ only in the two tab labels and the two list URLs passed in.
                        Intent intent4 = new Intent(context, DashFollowers.class);
                        intent4.putExtra("screen1", "My Friends");
                        intent4.putExtra("screen2", "Friend Request");
                        intent4.putExtra("follow_url", StaticsBase.getStatics().myfriendsUrl);
                        intent4.putExtra("following", StaticsBase.getStatics().friendrequestUrl);
                        context.startActivity(intent4);
                    }
                });
            } else if (mydata.getScreenName().equals("follow")) {
                all_user_list_layout.getLayoutParams().height = (int) height;
                all_user_list_layout.getLayoutParams().width = width;
                notification_list_newmess.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent3 = new Intent(context, DashFollowers.class);
                        intent3.putExtra("screen1", "Followers");
                        intent3.putExtra("screen2", "Following");
                        intent3.putExtra("follow_url", StaticsBase.getStatics().followersUrl);
                        intent3.putExtra("following", StaticsBase.getStatics().followingsUrl);
                        context.startActivity(intent3);
                    }
                });
            } else if (mydata.getScreenName().equals("post")) {
                all_user_list_layout.getLayoutParams().height = (int) height;
                all_user_list_layout.getLayoutParams().width = width;
                notification_list_newmess.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("postidsa", mydata.getPostId() + "jj");
                        Intent intent2 = new Intent(context, SocialporchSinglePost.class);
                        intent2.putExtra("postid", mydata.getPostId());
                        context.startActivity(intent2);
                    }
                });
            } else if (mydata.getScreenName().equals("social")) {
                all_user_list_layout.getLayoutParams().height = (int) height;
                all_user_list_layout.getLayoutParams().width = width;
                notification_list_newmess.setVisibility(View.GONE);
                // Social rows hide the delete icon, so they can only be opened, not removed.
                notification_list_delete.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("postidsa", mydata.getPostId() + "jj");
                        notification_list_delete.setVisibility(View.GONE);
                        Intent intent1 = new Intent(context, DashMyprofile.class);
                        intent1.putExtra("userid", mydata.getUserId());
                        context.startActivity(intent1);
                    }
                });
            } else if (mydata.getScreenName().equals("friend accepted")) {
                all_user_list_layout.getLayoutParams().height = (int) height;
                all_user_list_layout.getLayoutParams().width = width;
                if (mydata.getNewNotif().equals("0")) {
                    notification_list_newmess.setVisibility(View.GONE);
                } else {
                    notification_list_newmess.setVisibility(View.VISIBLE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(context, DashMyprofile.class);
                        intent1.putExtra("userid", mydata.getUserId());
                        context.startActivity(intent1);
                    }
                });
            } else if (mydata.getScreenName().equals("tocreator")) {
                // This kind shows the friend card instead of the standard row, and it leaves the
                // row at the size the layout defines.
                show_list_layout.setVisibility(View.VISIBLE);
                all_user_list_layout.setVisibility(View.GONE);
                Glide.with(context).load(image).into(show_list_profile);
                show_list_name.setText(mydata.getUserName());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(context, DashMyprofile.class);
                        intent1.putExtra("userid", mydata.getUserId());
                        context.startActivity(intent1);
                    }
                });
                // The contest id carries the friendship state for this notification type
                is_friend = mydata.getContestId();
                // Only the values 0 to 3 set the label; any other value keeps whatever text the
                // recycled holder last showed, and taps then change nothing.
                if (is_friend.equals("0")) {
                    show_list_addfriend.setText("Add Friend");
                } else if (is_friend.equals("1")) {
                    show_list_addfriend.setText("Cancel Request");
                } else if (is_friend.equals("2")) {
                    show_list_addfriend.setText("Accept Request");
                } else if (is_friend.equals("3")) {
                    show_list_addfriend.setVisibility(View.VISIBLE);
                    show_list_addfriend.setText("Unfriend");
                }
                // Runs a four-state cycle held in the holder's is_friend, so repeated taps see the
                // latest state until the next bind reloads it from the contest id.
                show_list_addfriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Signed-out users get the login dialog, and both the state and the label
                        // stay as they were.
                        if (myID.isEmpty()) {
                            LoginDialog.showDialog(context);
                        } else {
                            // The label and state change before the request is sent and do not
                            // wait for its result. Every transition calls the same
                            // friendunfriendUrl endpoint with the other user and the signed-in id.
                            // For example, state 2 shows Accept Request; one tap shows Unfriend
                            // and stores 3; a second tap shows Add Friend and stores 0.
                            if (is_friend.equals("0")) {
                                show_list_addfriend.setText("Cancel Request");
                                AddFriendClass.addFriend(context, userid, myID, StaticsBase.getStatics().friendunfriendUrl);
                                is_friend = "1";
                            } else if (is_friend.equals("1")) {
                                show_list_addfriend.setText("Add Friend");
                                AddFriendClass.addFriend(context, userid, myID, StaticsBase.getStatics().friendunfriendUrl);
                                is_friend = "0";
                            } else if (is_friend.equals("2")) {
                                show_list_addfriend.setText("Unfriend");
                                AddFriendClass.addFriend(context, userid, myID, StaticsBase.getStatics().friendunfriendUrl);
                                is_friend = "3";
                            } else if (is_friend.equals("3")) {
                                show_list_addfriend.setText("Add Friend");
                                AddFriendClass.addFriend(context, userid, myID, StaticsBase.getStatics().friendunfriendUrl);
                                is_friend = "0";
                            }
                        }
                    }
                });
            } else {
                // An unmatched screen name is treated as a chat notification: no delete icon, no
                // badge, and a tap opens the chat with the notifier's id, name and picture.
                all_user_list_layout.getLayoutParams().height = (int) height;
                all_user_list_layout.getLayoutParams().width = width;
                notification_list_delete.setVisibility(View.GONE);
                notification_list_newmess.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(context, SingleChatScreen.class);
                        intent1.putExtra("usercstmrId", userid);
                        intent1.putExtra("username", username);
                        intent1.putExtra("profileimage", image);
                        context.startActivity(intent1);
                    }
                });
            }
        }
    }

    /**
     * Ad slot holder: a native ad view and a fallback image share one layout.
     */
    class AdViewAdapter extends RecyclerView.ViewHolder {
        AdView adView;
        ImageView custome_ad;

        public AdViewAdapter(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.adView);
            custome_ad = itemView.findViewById(R.id.custome_ad);
        }

        void bind(int position) {
            // The boolean from nativeAds decides what shows: true hides the fallback image, false
            // shows it. Both branches set the visibility, so a recycled slot never keeps the
            // previous state.
            boolean admobStatus = AdsDialog.getAdsDialog().nativeAds(adView, context);
            if (admobStatus) {
                custome_ad.setVisibility(View.GONE);
            } else {
                custome_ad.setVisibility(View.VISIBLE);
            }
        }
    }
}
