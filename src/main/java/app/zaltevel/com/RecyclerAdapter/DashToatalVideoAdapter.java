/*
 * Binds one RecyclerView card per MyData item and picks the card's layout and tap behavior from
 * the item's screen name. The modes are plain thumbnail grids that open a player, a dialog or an
 * external viewer; a multi-select picker for contest entries, capped per round; and a
 * single-choice contest picker. Each bind first resets the views that the modes share, then sizes
 * the card from the screen, loads the thumbnail with Picasso and installs a click listener.
 * Selection state lives in the adapter fields iscount and croindex and in each item's selected
 * flag. Picks are reported through ParticipateIterfc.getItemId.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.ParticipateIterfc;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.YoutubeModule.PlayVideoScreen;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.pendigVideoDIalog;
import app.zaltevel.com.videoPlayerFile.profileVideoPlay;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The inflated layout holds both a plain card (totalvideo_ui_layout) and a contest card
 * (pcontest_ui_layout), and visibility decides which one a row shows.
 */
public class DashToatalVideoAdapter extends RecyclerView.Adapter<DashToatalVideoAdapter.MyHelper> {
    Context context;
    ArrayList<MyData> list;
    int rowindex;
    String round;
    /**
     * Counts the items currently marked selected in the video_thumb and image_thumb modes. It is
     * shared by all rows, rises on each pick, falls on each unpick and is compared with the
     * per-round cap.
     */
    int iscount;
    /**
     * croindex holds the position of the chosen row in the video and image contest modes. As an
     * int field it starts at 0, so before any tap the first row binds as chosen.
     */
    int maxvideo,croindex;
    /**
     * Receives each selection change as user id, kind ("video", "image", "vcontest", "icontest"),
     * direction or empty string, and cap or contest round.
     */
    ParticipateIterfc participateIterfc;

    int scount=0;
    int ccount=0;
    String index1 = "null";
    String index2 = "null";

    /**
     * The list is kept by reference, so the selected flags set on tap are written into the
     * caller's own items.
     */
    public DashToatalVideoAdapter(Context context, ArrayList<MyData> list,ParticipateIterfc participateIterfc) {
        this.context = context;
        this.list = list;
        this.participateIterfc = participateIterfc;
    }

    @NonNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the view gets layout params, which each bind then overwrites in
        // width and height; attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dash_total_videos_ui_design, parent, false);
        return new MyHelper(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHelper holder, int position) {
        // The screen name is read per item, so one list can mix modes; a null screen name would
        // throw at the first equals below.
        final MyData mydata = list.get(position);
        String screenName=mydata.getScreenName();
        String userid=mydata.getUserId();

        // A new MySharedPref is made on each bind; the selection modes write the cap under
        // "rounds" and their click handlers read it back.
        MySharedPref pref = new MySharedPref(context);

        // Holders are recycled across modes, so views and listeners that some branches turn on are
        // switched off here first. Without this, a certificate's title link or a contest radio
        // could appear on a row of another mode.
        holder.totalvideo_ui_layout.setVisibility(View.GONE);
        holder.pcontest_ui_layout.setVisibility(View.GONE);
        holder.pcontest_ui_radio.setVisibility(View.GONE);
        holder.play_icon.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(null);
        holder.dash_totla_video_title.setOnClickListener(null);
        holder.dash_totla_video_title.setClickable(false);

        // Thumbnail only: the reset above leaves itemView with no click listener, so tapping this
        // card does nothing.
        if (screenName.equals("totalimages")){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The card is half the screen wide and heightPixels / 3.3 tall, truncated to int. On a
            // 1080×2340 display that gives 540 by 709 (2340 / 3.3 ≈ 709.09).
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;

            holder.totalvideo_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_totla_video_title.setText(mydata.getVideoTitle());
            // Picasso shows the progress animation until the thumbnail arrives.
            Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).into(holder.dash_total_video_ui_image);

        }
        else if (screenName.equals("certificate")){
            // No play overlay here. Only the title is tappable; the card itself keeps the null
            // listener set above.
            holder.play_icon.setVisibility(View.GONE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;

            holder.totalvideo_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_totla_video_title.setText(mydata.getVideoTitle());
            Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).into(holder.dash_total_video_ui_image);

            String videoUrl = mydata.getVideoUrl();
            holder.dash_totla_video_title.setOnClickListener(view -> {
                // Wrapping the ACTION_VIEW intent in createChooser makes the system offer its app
                // picker on each tap instead of opening a default handler directly.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(videoUrl));
                Intent chooser = Intent.createChooser(intent,"Choose from below");
                context.startActivity(chooser);
            });
        }
        else if (screenName.equals("video_thumb")){
            // Multi-select picker for videos. The label and radio come from the item's stored
            // selected flag, not from the holder, so a recycled row shows its own state.
            holder.selectvideo_play_icon.setVisibility(View.VISIBLE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;

            holder.totalvideo_ui_layout.setVisibility(View.GONE);
            holder.pcontest_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_pcontest_video_ui_title.setText(mydata.getVideoTitle());
            Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).resize(300, 300).centerCrop().into(holder.dash_pcontest_video_ui_image);
            mydata.getVideoUrl();
            holder.dash_pcontest_video_ui_choose.setText(mydata.getIsSelected() ? "Video Selected" : "Click on the Video ");
            holder.pcontest_ui_radio.setVisibility(mydata.getIsSelected() ? View.VISIBLE : View.GONE);
            holder.dash_pcontest_video_ui_box.setVisibility(View.GONE);

            // Round 2 allows three picks, every other round two
            if (mydata.getContestRround().equals("2")) {
                // This write happens on every bind of every row, so the cap in force at tap time
                // is the one set by the row bound last.
                pref.saveData("rounds","3");
            }
            else {
                pref.saveData("rounds", "2");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cap is parsed from the stored string when the tap happens. For round "2"
                    // it reads 3, so with iscount at 3 a fourth pick is refused.
                    int rounds =Integer.parseInt(pref.getData("rounds"));
                    if(mydata.getIsSelected()){
                        // A selected item cannot be unpicked while iscount is 0: the toast shows
                        // and the item keeps its flag and radio.
                        if(iscount==0){
                            Toast.makeText(context, "Please select any contest ", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            // Unpick: the count drops, the listener gets "decreament" with the
                            // cap, and then the flag, label and radio are cleared.
                            iscount=iscount-1;
                            participateIterfc.getItemId(userid,"video","decreament",String.valueOf(rounds));
                            holder.dash_pcontest_video_ui_choose.setText("Click on the Video ");
                            mydata.setIsSelected(false);
                            holder.pcontest_ui_radio.setVisibility(View.GONE);
                        }
                    }
                    else {
                        // At or above the cap the pick is refused with a toast naming the cap and
                        // the round. For example, round "1" gives cap 2, so with iscount 2 a third
                        // pick is refused.
                        if (iscount>=rounds){
                            holder.pcontest_ui_radio.setVisibility(View.GONE);
                            mydata.setIsSelected(false);
                            Toast.makeText(context, "You can select only "+rounds+" videos for "+mydata.getContestRround()+" round", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Pick: the radio turns on, the flag is set, the listener is told
                            // "increament" with the cap, and the shared count rises by one.
                            holder.pcontest_ui_radio.setVisibility(View.VISIBLE);
                            mydata.setIsSelected(true);
                            participateIterfc.getItemId(userid,"video","increament",String.valueOf(rounds));
                            holder.dash_pcontest_video_ui_choose.setText("Video Selected");
                            iscount = iscount + 1;
                        }
                    }
                }
            });
        }
        else if (screenName.equals("image_thumb")){
            // Same picker as video_thumb, but for images. It sends "image" as the kind and uses
            // image wording. Both modes share one iscount, so picks made in either count against
            // the same cap.
            holder.selectvideo_play_icon.setVisibility(View.GONE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;
            holder.dash_pcontest_video_ui_choose.setText(mydata.getIsSelected() ? "Image Selected" : "Click on the Image ");
            holder.pcontest_ui_radio.setVisibility(mydata.getIsSelected() ? View.VISIBLE : View.GONE);

            holder.totalvideo_ui_layout.setVisibility(View.GONE);
            holder.pcontest_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_pcontest_video_ui_title.setText(mydata.getVideoTitle());
            Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).resize(300, 300).centerCrop().into(holder.dash_pcontest_video_ui_image);
            mydata.getVideoUrl();
            holder.dash_pcontest_video_ui_box.setVisibility(View.GONE);

            if (mydata.getContestRround().equals("2")) {
                pref.saveData("rounds","3");
            }
            else {
                pref.saveData("rounds","2");
            }

            holder.itemView.setOnClickListener(view -> {
                int rounds =Integer.parseInt(pref.getData("rounds"));

                if(mydata.getIsSelected()){
                    // The same rule as for videos: with iscount at 0, a tap on a selected image
                    // only shows the toast.
                    if(iscount==0){
                        Toast.makeText(context, "Please select any contest", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        iscount=iscount-1;
                        participateIterfc.getItemId(userid,"image","decreament",String.valueOf(rounds));
                        holder.dash_pcontest_video_ui_choose.setText("Click on the Image ");
                        mydata.setIsSelected(false);
                        holder.pcontest_ui_radio.setVisibility(View.GONE);
                    }
                }
                else {
                    if (iscount>=rounds){
                        holder.pcontest_ui_radio.setVisibility(View.GONE);
                        mydata.setIsSelected(false);
                        Toast.makeText(context, "You can select only "+rounds+" images for "+mydata.getContestRround()+" round", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        holder.pcontest_ui_radio.setVisibility(View.VISIBLE);
                        mydata.setIsSelected(true);
                        participateIterfc.getItemId(userid,"image","increament",String.valueOf(rounds));
                        holder.dash_pcontest_video_ui_choose.setText("Image Selected");
                        iscount = iscount + 1;
                    }
                }
            });
        }
 else if ((screenName.equals("video"))){
            // Single-choice contest picker. A tap records the row's position in croindex and
            // rebinds the whole list. The check further down then draws that row as chosen and
            // every other row as unchosen.
            holder.selectvideo_play_icon.setVisibility(View.GONE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;

            holder.pcontest_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_pcontest_video_ui_title.setText(mydata.getVideoTitle());

            // Picasso is asked to load only when the thumbnail URL is non-empty. Otherwise the
            // image view is cleared.
            if(!mydata.getVideoImage().isEmpty()){
                Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).resize(300, 300).centerCrop().into(holder.dash_pcontest_video_ui_image);
            }
            else {
                // Cancelling first stops a load still pending for the earlier item on this
                // recycled view from filling the image after it has been cleared.
                Picasso.get().cancelRequest(holder.dash_pcontest_video_ui_image);
                holder.dash_pcontest_video_ui_image.setImageDrawable(null);
            }
            mydata.getVideoUrl();
            // The radio is shown here, but the croindex check below settles its final visibility
            // for this row.
            holder.pcontest_ui_radio.setVisibility(View.VISIBLE);
            holder.dash_pcontest_video_ui_box.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(view -> {
                // The cap is stored on tap as well as during bind, so it matches the tapped item's
                // round.
                if (mydata.getContestRround().equals("2")) {
                    pref.saveData("rounds","3");
                }
                else {
                    pref.saveData("rounds","2");
                }
                // The position was captured when this row was bound. notifyDataSetChanged then
                // rebinds every row, so the old choice is redrawn as unchosen.
                croindex = croindex=position;
                notifyDataSetChanged();
            });

            // The chosen row reports itself with kind "vcontest" and its contest round on every
            // bind of that row, including rebinds from scrolling, not only on the tap.
            if(croindex==position){

                if (mydata.getContestRround().equals("2")) {
                    pref.saveData("rounds","3");
                }
                else {
                    pref.saveData("rounds","2");
                }

                holder.pcontest_ui_radio.setVisibility(View.VISIBLE);
                holder.dash_pcontest_video_ui_choose.setText("Contest Selected");
                holder.selectvideo_play_icon.setVisibility(View.GONE);
                participateIterfc.getItemId(userid,"vcontest","",mydata.getContestRround());
            }
            else {
                holder.pcontest_ui_radio.setVisibility(View.GONE);
                holder.dash_pcontest_video_ui_choose.setText("Click on the Contest");
            }
        }
        else if ((screenName.equals("image"))){
            // Same single-choice picker as the video mode and shares croindex with it, but the
            // chosen row reports kind "icontest".
            holder.selectvideo_play_icon.setVisibility(View.GONE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;

            holder.pcontest_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_pcontest_video_ui_title.setText(mydata.getVideoTitle());

            if(!mydata.getVideoImage().isEmpty()){
                Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).resize(300, 300).centerCrop().into(holder.dash_pcontest_video_ui_image);
            }
            else {
                Picasso.get().cancelRequest(holder.dash_pcontest_video_ui_image);
                holder.dash_pcontest_video_ui_image.setImageDrawable(null);
            }
            mydata.getVideoUrl();

            holder.pcontest_ui_radio.setVisibility(View.VISIBLE);
            holder.dash_pcontest_video_ui_box.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mydata.getContestRround().equals("2")) {
                        pref.saveData("rounds","3");
                    }
                    else {
                        pref.saveData("rounds","2");
                    }
                    croindex = croindex=position;
                    notifyDataSetChanged();
                }
            });
            // As in the video mode, the row matching croindex rewrites the cap and reports itself
            // to the listener on each bind.
            if(croindex==position){

                if (mydata.getContestRround().equals("2")) {
                    pref.saveData("rounds","3");
                }
                else {
                    pref.saveData("rounds","2");
                }
                holder.pcontest_ui_radio.setVisibility(View.VISIBLE);
                holder.dash_pcontest_video_ui_choose.setText("Contest Selected");
                participateIterfc.getItemId(userid,"icontest","",mydata.getContestRround());
            }
            else {
                holder.pcontest_ui_radio.setVisibility(View.GONE);
                holder.dash_pcontest_video_ui_choose.setText("Click on the Contest");
            }
        }
        else if ((screenName.equals("profilevideo"))){
            // Plain card that opens the profile player. The tap serializes the whole list with
            // Gson and passes it with the tapped position as a string and the tag "profile".
            holder.totalvideo_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_totla_video_title.setText(mydata.getVideoTitle());
            Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).into(holder.dash_total_video_ui_image);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;

            holder.itemView.setOnClickListener(view -> {
                String list_video = new Gson().toJson(list);
                profileVideoPlay videoPlay1 = new profileVideoPlay();
                videoPlay1.onCreatess(context,list_video,position+"","profile");
            });
        }
        else if ((screenName.equals("primeVideo"))){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;

            holder.totalvideo_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_totla_video_title.setText(mydata.getVideoTitle());
            Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).into(holder.dash_total_video_ui_image);

            holder.itemView.setOnClickListener(view -> {
                // prime videos are Vimeo ids: the channel player plays them with screen "primechannel"
                MySharedPref mySharedPref = new MySharedPref(context);
                // Before PlayVideoScreen starts, the tap stores "isLandscape" as "true" and
                // "videolength" as "0". The whole list goes under "videodata" as JSON and the
                // position under "pos" as a string.
                mySharedPref.saveData("isLandscape","true");
                mySharedPref.saveData("videolength","0");
                Intent intent=new Intent(context, PlayVideoScreen.class);
                intent.putExtra("screen","primechannel");
                intent.putExtra("pos",position+"");
                intent.putExtra("videodata",new Gson().toJson(list));
                context.startActivity(intent);
            });
        }
        else if (screenName.equals("total")) {

            // Contest id "0" hides points and votes, and any other id shows sboard points and the
            // vote count. These two views are not in the reset at the top, so this branch sets
            // them both ways.
            if(!mydata.getContestId().equals("0")){
                holder.dash_total_video_ui_point.setVisibility(View.VISIBLE);
                holder.dash_total_video_ui_vote.setVisibility(View.VISIBLE);
                holder.dash_total_video_ui_point.setText("Points "+mydata.getSboardPoints());
                holder.dash_total_video_ui_vote.setText("Votes "+mydata.getVideoVotes());
            }
            else {
                holder.dash_total_video_ui_point.setVisibility(View.GONE);
                holder.dash_total_video_ui_vote.setVisibility(View.GONE);
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;

            holder.totalvideo_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_totla_video_title.setText(mydata.getVideoTitle());
            Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).into(holder.dash_total_video_ui_image);
            holder.itemView.setOnClickListener(view -> {
                // Status "Pending" opens the pending dialog with the video URL and title instead
                // of playing the video.
                if(mydata.getStatus().equals("Pending")){
                    pendigVideoDIalog pendigVideoDIalog = new pendigVideoDIalog();
                    pendigVideoDIalog.pendingVideo(context,mydata.getVideoUrl(),mydata.getVideoTitle());
                }
                else {
                    // Any status other than "Pending" goes to the profile player with the
                    // serialized list and the tapped position.
                    String list_video = new Gson().toJson(list);new profileVideoPlay().onCreatess(context,list_video,position+"","profile");
                }
            });
        }
  else if (screenName.equals("channel")){
             // Same card as "total". The difference is that a non-pending tap opens
             // PlayVideoScreen with an empty "screen" extra instead of the profile player.
             if(!mydata.getContestId().equals("0")){
                holder.dash_total_video_ui_point.setVisibility(View.VISIBLE);
                holder.dash_total_video_ui_vote.setVisibility(View.VISIBLE);
                holder.dash_total_video_ui_point.setText("Points "+mydata.getSboardPoints());
                holder.dash_total_video_ui_vote.setText("Votes "+mydata.getVideoVotes());
            }
            else {
                holder.dash_total_video_ui_point.setVisibility(View.GONE);
                holder.dash_total_video_ui_vote.setVisibility(View.GONE);
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;

            holder.totalvideo_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_totla_video_title.setText(mydata.getVideoTitle());
            Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).into(holder.dash_total_video_ui_image);
            holder.itemView.setOnClickListener(view -> {
                if(mydata.getStatus().equals("Pending")){
                    pendigVideoDIalog pendigVideoDIalog = new pendigVideoDIalog();
                    pendigVideoDIalog.pendingVideo(context,mydata.getVideoUrl(),mydata.getVideoTitle());
                }
                else {
                    // The same preference writes and extras as the primeVideo mode, apart from the
                    // empty screen value.
                    MySharedPref mySharedPref = new MySharedPref(context);
                    mySharedPref.saveData("isLandscape","true");
                    mySharedPref.saveData("videolength","0");
                    Intent intent=new Intent(context, PlayVideoScreen.class);
                    String list_video = new Gson().toJson(list);
                    intent.putExtra("screen","");
                    intent.putExtra("pos",position+"");
                    intent.putExtra("videodata",list_video);
                    context.startActivity(intent);
                }
            });
        }
        else {
            // Any other screen name, including an unknown one, gets the plain card that opens the
            // profile player.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 2;
            double height = displayMetrics.heightPixels / 3.3;
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = (int) height;

            holder.totalvideo_ui_layout.setVisibility(View.VISIBLE);
            holder.dash_totla_video_title.setText(mydata.getVideoTitle());
            Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).into(holder.dash_total_video_ui_image);

            holder.itemView.setOnClickListener(view -> {
                String list_video = new Gson().toJson(list);new profileVideoPlay().onCreatess(context,list_video,position+"","profile");
            });
        }
    }

    @Override
    public int getItemCount() {
        // One card per list item; the count is read live from the shared list.
        return list.size();
    }

    /**
     * Looks up every view once when the holder is created, so each bind only sets state on views
     * already found.
     */
    public class MyHelper extends RecyclerView.ViewHolder {
        TextView dash_pcontest_video_ui_title,dash_totla_video_title,dash_pcontest_video_ui_choose,dash_total_video_ui_vote,dash_total_video_ui_point;
        ImageView dash_pcontest_video_ui_image,dash_total_video_ui_image,pcontest_ui_radio;
        CheckBox dash_pcontest_video_ui_box;
        CardView totalvideo_ui_layout,pcontest_ui_layout;
        LinearLayout online_user;
        RelativeLayout play_icon,selectvideo_play_icon;

        public MyHelper(@NonNull View itemView) {
            super(itemView);
            dash_total_video_ui_point=itemView.findViewById(R.id.dash_total_video_ui_point);
            dash_total_video_ui_vote=itemView.findViewById(R.id.dash_total_video_ui_vote);
            play_icon=itemView.findViewById(R.id.play_icon);
            dash_pcontest_video_ui_title=itemView.findViewById(R.id.dash_pcontest_video_ui_title);
            dash_totla_video_title=itemView.findViewById(R.id.dash_total_video_ui_title);
            dash_pcontest_video_ui_image=itemView.findViewById(R.id.dash_pcontest_video_ui_image);
            dash_total_video_ui_image=itemView.findViewById(R.id.dash_total_video_ui_image);
            totalvideo_ui_layout=itemView.findViewById(R.id.totalvideo_ui_layout);
            pcontest_ui_layout=itemView.findViewById(R.id.pcontest_ui_layout);
            dash_pcontest_video_ui_box=itemView.findViewById(R.id.dash_pcontest_video_ui_box);
            pcontest_ui_radio=itemView.findViewById(R.id.pcontest_ui_radio);
            dash_pcontest_video_ui_choose=itemView.findViewById(R.id.dash_pcontest_video_ui_choose);
            selectvideo_play_icon=itemView.findViewById(R.id.selectvideo_play_icon);


        }
    }

    }
