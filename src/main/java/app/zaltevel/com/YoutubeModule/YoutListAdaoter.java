/*
 * Binds MyData video items to rows of channel_video_recycler_ui and loads thumbnails and avatars
 * with Glide. The layout of each row depends on the item's screen name. "channel" rows show
 * avatar, user name, date and views, and the avatar opens the uploader's profile, while other rows
 * hide those four views. Tapping any row serializes the whole list to JSON with Gson and starts
 * PlayVideoScreen with it and the row position. The list is the caller's object, held by
 * reference, so getItemCount follows its current size.
 */
package app.zaltevel.com.YoutubeModule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.MySharedPref;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class YoutListAdaoter extends RecyclerView.Adapter<YoutListAdaoter.MyHolder> {
    Context context;
    ArrayList<MyData>video_list;

    /**
     * The list is stored as given, so items the caller appends are counted, though the caller must
     * rebind or notify for them to appear.
     */
    public YoutListAdaoter(Context context, ArrayList<MyData> video_list) {
        this.context = context;
        this.video_list = video_list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  v= LayoutInflater.from(context).inflate(R.layout.channel_video_recycler_ui,parent,false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
            // position is captured as final so that the click listeners below can pass it to the
            // player.
            final MyData video_data = video_list.get(position);
            Glide.with(context).load(video_data.getVideoImage()).into(holder.ch_rec_video_thumb);
            holder.ch_video_title.setText(video_data.getVideoTitle());
            // getScreenName() must be non-null for every item, because equals is called on it
            // here.
            if (video_data.getScreenName().equals("channel")){
                holder.ch_video_profile.setVisibility(View.VISIBLE);
                holder.ch_video_date.setVisibility(View.VISIBLE);
                holder.ch_username.setVisibility(View.VISIBLE);
                holder.ch_video_views.setVisibility(View.VISIBLE);
                Glide.with(context).load(video_data.getUserImage()).into(holder.ch_video_profile);
                holder.ch_username.setText(video_data.getUserName());
                holder.ch_video_date.setText(video_data.getuDate());
                // A views value of "120" is shown as "120 Views ".
                holder.ch_video_views.setText(video_data.getVideoViews()+" Views ");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both preference values are reset before each launch, matching what
                        // ChannelVideo writes when it is created.
                        MySharedPref mySharedPref= new MySharedPref(context);
                        mySharedPref.saveData("isLandscape","true");
                        mySharedPref.saveData("videolength","0");
                        Intent intent = new Intent(context, PlayVideoScreen.class);
                        // The player receives every item as one JSON array plus the index as a
                        // string, for example "4", and it locates the tapped video by that index.
                        String video_datass = new Gson().toJson(video_list);
                        intent.putExtra("screen",video_data.getScreenName());
                        intent.putExtra("pos",""+position);
                        intent.putExtra("videodata",video_datass);
                        context.startActivity(intent);
                    }
                });

                holder.ch_video_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                                Intent i = new Intent(context,DashMyprofile.class);
                                // The profile screen is opened for the video owner's user_id, not
                                // for the signed-in user.
                                i.putExtra("userid",video_data.getVideoUserId());
                                context.startActivity(i);
                    }
                });

            }else {
                // Visibility is set explicitly in both branches because holders are recycled
                // between "channel" and other items.
                holder.ch_video_profile.setVisibility(View.GONE);
                holder.ch_video_date.setVisibility(View.GONE);
                holder.ch_username.setVisibility(View.GONE);
                holder.ch_video_views.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MySharedPref mySharedPref= new MySharedPref(context);
                        mySharedPref.saveData("isLandscape","true");
                        mySharedPref.saveData("videolength","0");
                        Intent intent = new Intent(context, PlayVideoScreen.class);
                        String video_datass = new Gson().toJson(video_list);
                        intent.putExtra("screen",video_data.getScreenName());
                        intent.putExtra("pos",""+position);
                        intent.putExtra("videodata",video_datass);
                        context.startActivity(intent);
                    }
                });
            }

    }

    @Override
    public int getItemCount() {
        return video_list.size();
    }

    /**
     * Looks up the six child views once per inflated row so that binding does not repeat
     * findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        ImageView ch_rec_video_thumb;
        TextView ch_video_title,ch_video_views,ch_username,ch_video_date;
        private CircleImageView ch_video_profile;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ch_rec_video_thumb = (ImageView)itemView.findViewById(R.id.ch_rec_video_thumb);
            ch_video_profile = (CircleImageView)itemView.findViewById(R.id.ch_video_profile);
            ch_video_title = (TextView)itemView.findViewById(R.id.ch_video_title);
            ch_video_views = (TextView)itemView.findViewById(R.id.ch_video_views);
            ch_username = (TextView)itemView.findViewById(R.id.ch_username);
            ch_video_date = (TextView)itemView.findViewById(R.id.ch_video_date);

        }
    }


}
