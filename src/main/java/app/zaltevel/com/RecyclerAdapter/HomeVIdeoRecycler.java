/*
 * Binds a list of MyData records to home video tiles. The entry whose videoId is "viewallvideo"
 * becomes a "view all" tile, and every other entry shows a thumbnail, title, user name, like count
 * and view count. Holders are recycled between both kinds, so each bind sets visibility and image
 * layout params again, restoring the image params the holder copied from its inflated layout. A
 * tap on a video tile stores a category id in shared preferences and opens AllVideoScreen with the
 * list, minus its last entry, as JSON plus the tapped position. A tap on the view-all tile opens
 * VideoStation.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.AllVideoScreen;
import app.zaltevel.com.R;
import app.zaltevel.com.VideoStation;
import app.zaltevel.com.remote.ItemSizes;
import app.zaltevel.com.remote.MySharedPref;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeVIdeoRecycler extends RecyclerView.Adapter<HomeVIdeoRecycler.MyHolder> {

    /**
     * The context inflates rows, drives Glide and starts activities. The list is held by
     * reference, so later changes made by the caller show up only after the adapter is notified.
     */
    Context context;
    ArrayList<MyData>video_list;

    public
    HomeVIdeoRecycler(Context context, ArrayList<MyData> video_list) {
        this.context = context;
        this.video_list = video_list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.home_recycler_video_ui_design,parent,false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        // This position is the one at bind time, and the click listener below captures it, so it
        // is what gets sent as "pos" even if the item has since moved without a rebind.
        final MyData video_data = video_list.get(position);
        String videoId=video_data.getVideoId();
        String videoLikes=video_data.getVideoLikes();
        String videoViews=video_data.getVideoViews();
        // videoId must not be null here, since equals is called on it.
        if (videoId.equals("viewallvideo")) {
            // "View all" tile: show the icon centered and open the video station
            holder.bottom_layout.setVisibility(View.INVISIBLE);
            Log.e("fodlikesssuct", "lldffs");
            holder.homevideo_play_icon.setVisibility(View.GONE);
            new ItemSizes().viewallicon(context,holder.video_image);
            Glide.with(context).load(R.drawable.view_all_icon).into(holder.video_image);
            // The new params start from the image's current ones and add centering. The other
            // branch undoes this when the holder is reused for a normal video.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    holder.video_image.getLayoutParams());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.video_image.setLayoutParams(params);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent  = new Intent(context, VideoStation.class);
                    intent.putExtra("screen","home");
                    intent.putExtra("key","");
                    context.startActivity(intent);
                }
            });
        }
        else {
            holder.bottom_layout.setVisibility(View.VISIBLE);
            holder.homevideo_play_icon.setVisibility(View.VISIBLE);
            // A recycled holder may still carry the centered params from a view-all bind, so the
            // copy taken when the holder was built is put back.
            holder.video_image.setLayoutParams(new RelativeLayout.LayoutParams(holder.video_image_params));
            holder.home_recycler_vide_ui_like.setText(videoLikes);
            holder.home_recycler_vide_ui_view.setText(videoViews);
            String videoImage = video_data.getVideoImage();
            String userName = video_data.getUserName();
            holder.video_title.setText(video_data.getVideoTitle());
            holder.home_recycler_vide_ui_username.setText(userName);

            // The condition holds exactly when the URL is non-empty. The image is then loaded with
            // the animated placeholder shown meanwhile, then resized and center-cropped to 300 by
            // 300.
            if (!videoImage.isEmpty() || !videoImage.equals("")) {
                Picasso.get()
                        .load(videoImage)
                        .placeholder(R.drawable.progress_animation)
                        .resize(300, 300)
                        .centerCrop()
                        .into(holder.video_image);
            } else {
                // Cancelling keeps a load started for this image view by an earlier bind from
                // replacing the placeholder once it finishes.
                Picasso.get().cancelRequest(holder.video_image);
                holder.video_image.setImageResource(R.drawable.progress_animation);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the home strip's feed pages on through all videos ("1" = all)
                    new MySharedPref(context).saveData("vide_cateid", "1");
                    Intent intent=new Intent(context, AllVideoScreen.class);
                    // The list goes to the next screen as JSON, along with "pos" as a string, so
                    // that screen can open at the tapped item. The "viewallvideo" tile, last in
                    // the list, is left out; the positions before it match this adapter's.
                    String stringlist =  new Gson().toJson(video_list.subList(0, video_list.size() - 1));
                    intent.putExtra("screen","");
                    // For example, tapping the third tile sends "2", which indexes the same video
                    // in the serialized list.
                    intent.putExtra("pos",""+position);
                    intent.putExtra("contestid",video_data.getContestId());
                    intent.putExtra("videodata",stringlist);
                    intent.putExtra("openContest",video_data.getIsContest());
                    context.startActivity(intent);
                    Log.e("fodlikesuct",video_data.getUserImage());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the view-all tile when the list holds one.
        return video_list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView home_recycler_vide_ui_like;

        LinearLayout  bottom_layout;
        RelativeLayout homevideo_play_icon;
        TextView video_title,home_recycler_vide_ui_username;
        ImageView video_image,likeicon,view_icon;
        TextView home_recycler_vide_ui_view;
        /**
         * This holds a copy of the image's layout params as inflated, so each normal bind can
         * reset the image after a view-all bind has re-centered it.
         */
        RelativeLayout.LayoutParams video_image_params;



        public MyHolder(@NonNull View itemView) {
            super(itemView);
            bottom_layout=itemView.findViewById(R.id.bottom_layout);
            homevideo_play_icon=itemView.findViewById(R.id.homevideo_play_icon);
            video_title=itemView.findViewById(R.id.home_recycler_vide_ui_title);
            video_image=itemView.findViewById(R.id.home_recycler_vide_ui_image);
            // The copy is taken before any bind changes the params. The cast only holds while the
            // image's parent in the layout is a RelativeLayout.
            video_image_params = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) video_image.getLayoutParams());
            view_icon=itemView.findViewById(R.id.view_icon);
            likeicon=itemView.findViewById(R.id.likeicon);
            home_recycler_vide_ui_username=itemView.findViewById(R.id.home_recycler_vide_ui_username);
            home_recycler_vide_ui_view=itemView.findViewById(R.id.home_recycler_vide_ui_view);
            home_recycler_vide_ui_like=itemView.findViewById(R.id.home_recycler_vide_ui_like);

        }
    }
}
