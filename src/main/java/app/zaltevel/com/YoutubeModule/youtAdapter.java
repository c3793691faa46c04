/*
 * A RecyclerView adapter that shows MyData video rows as a thumbnail and title. Rows whose screen
 * name is "channel" also show the uploader image, name, date and view count. A tap on such a row
 * goes to the supplied getLastItem listener, and a tap on the uploader image opens that user's
 * profile. All other rows hide those extras. A tap on one of them opens PlayVideoScreen with the
 * whole list as JSON and the tapped position.
 */
package app.zaltevel.com.YoutubeModule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.MySharedPref;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class youtAdapter extends RecyclerView.Adapter<youtAdapter.MyHolder> {
    Context context;
    /**
     * Called only for "channel" rows, so it may be null when no row uses that screen name.
     */
    getLastItem listener;
    ArrayList<MyData> video_list;

    /**
     * Keeps the caller's list reference. Later changes to that list only appear after a notify
     * call.
     */
    public youtAdapter(Context context, ArrayList<MyData> video_list, getLastItem listener) {
        this.context = context;
        this.video_list = video_list;
        this.listener =listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_video_recycler_ui, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        MyData video_data = video_list.get(i);
        Glide.with(context).load(video_data.getVideoImage()).into(myHolder.ch_rec_video_thumb);
        myHolder.ch_video_title.setText(video_data.getVideoTitle());
        // A row with a null screen name throws NullPointerException here.
        if(video_data.getScreenName().equals("channel")){
            myHolder.ch_video_profile.setVisibility(View.VISIBLE);
            myHolder.ch_video_date.setVisibility(View.VISIBLE);
            myHolder.ch_username.setVisibility(View.VISIBLE);
            myHolder.ch_video_views.setVisibility(View.VISIBLE);

            Glide.with(context).load(video_data.getUserImage()).into(myHolder.ch_video_profile);

            myHolder.ch_username.setText(video_data.getUserName());
            myHolder.ch_video_date.setText(video_data.getuDate());
            // A views value of "12" displays as "12 Views ".
            myHolder.ch_video_views.setText(video_data.getVideoViews() + " Views ");

            myHolder.ch_video_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, DashMyprofile.class);
                    intent.putExtra("userid",video_data.getVideoUserId());
                    context.startActivity(intent);
                }
            });

            // Both preference keys are written before the listener runs. The captured position i
            // is the one from bind time, and notifyDataSetChanged rebinds every row so all
            // captured positions stay current.
            myHolder.itemView.setOnClickListener(view -> {
                MySharedPref pref=new MySharedPref(context);
                pref.saveData("isLandscape","true");
                pref.saveData("videolength","0");

                listener.getVidio(video_data,i,video_data.getScreenName());
                notifyDataSetChanged();
            });
        } else {

            myHolder.ch_video_profile.setVisibility(View.GONE);
            myHolder.ch_video_date.setVisibility(View.GONE);
            myHolder.ch_username.setVisibility(View.GONE);
            myHolder.ch_video_views.setVisibility(View.GONE);

            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MySharedPref pref=new MySharedPref(context);
                    pref.saveData("isLandscape","true");
                    pref.saveData("videolength","0");

                    Intent intent=new Intent(context, PlayVideoScreen.class);

                    Gson gson=new Gson();
                    // Serializes every row, not just the tapped one, so PlayVideoScreen receives
                    // the full list. "pos" is passed as a string; the third row sends "2".
                    String retrieveJson=gson.toJson(video_list);
                    intent.putExtra("screen",video_data.getScreenName());
                    intent.putExtra("pos",""+i);
                    intent.putExtra("videodata",retrieveJson);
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
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private CircleImageView ch_video_profile;
        ImageView ch_rec_video_thumb;
        TextView ch_video_title,ch_video_views,ch_username, ch_video_date;

        public MyHolder(View itemView) {
            super(itemView);

            ch_rec_video_thumb=itemView.findViewById(R.id.ch_rec_video_thumb);
            ch_video_profile=itemView.findViewById(R.id.ch_video_profile);
            ch_video_title=itemView.findViewById(R.id.ch_video_title);
            ch_video_views=itemView.findViewById(R.id.ch_video_views);
            ch_username=itemView.findViewById(R.id.ch_username);
            ch_video_date=itemView.findViewById(R.id.ch_video_date);
        }
    }
}
