/*
 * Feeds a RecyclerView from the caller's list of MyData rows, which mixes ad slots and video rows.
 * The isAds string of each row picks the view type and holder. A video row is then routed by its
 * screen name to one of four click behaviours that open a profile, a player activity or
 * profileVideoPlay. Every video tap serializes the whole list to JSON with Gson and sends it with
 * the tapped position as a string. The constructor keeps the list reference it is given, so the
 * caller's changes appear after the usual notify calls.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.YoutubeModule.PlayVideoScreen;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.videoPlayerFile.exoAllVideoScreen;
import app.zaltevel.com.videoPlayerFile.profileVideoPlay;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChanneVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Codes returned by getItemViewType and tested in onCreateViewHolder; any value other than
     * VIEW_TYPE_AD gets the video layout.
     */
    final int VIEW_TYPE_AD = 1;
    final int VIEW_TYPE_ITEM = 2;


    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which must be non-null
     * because getItemCount calls size on it.
     */
    public ArrayList<MyData> list = new ArrayList<>();

    public ChanneVideoAdapter(Context context, ArrayList<MyData> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getItemViewType(int position) {

        // Exact match on the string "true": "True" or "1" count as video rows, and a null isAds
        // throws because equals is called on the value itself.
        if (list.get(position).getIsAds().equals("true")) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every branch assigns holder, so the @NonNull return holds.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == VIEW_TYPE_AD) {
            view = LayoutInflater.from(context).inflate(R.layout.native_express_adview_layout, parent, false);
            holder = new AdViewAdapter(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.videostation_ui_design, parent, false);
            holder = new ItemsAdapter(view);

        }


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Repeats the isAds test instead of reading the holder's view type; the casts only match
        // because getItemViewType uses the same test, so the two must change together.
        if (list.get(position).getIsAds().equals("true")) {
            ((AdViewAdapter) holder).bind(position);
        } else {
            ((ItemsAdapter) holder).bind(position);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for a video row; it looks up its views once so bind only sets data.
     */
    class ItemsAdapter extends RecyclerView.ViewHolder {
        LinearLayout videostation_vote_layout, online_use;
        TextView videostatin_title;
        CircleImageView profile_image;
        ImageView videostation_thumbimage;
        TextView videostatin_view_count;
        TextView videostatin_likes_count;
        TextView videostatin_votes_count;
        TextView videostatin_username;
        ImageView videostatin_view, videostatin_likes, videostatin_votes;


        public ItemsAdapter(@NonNull View itemView) {
            super(itemView);
            videostation_vote_layout = (LinearLayout) itemView.findViewById(R.id.videostation_vote_layout);
            videostatin_title = (TextView) itemView.findViewById(R.id.videostatin_title);
            profile_image = (CircleImageView) itemView.findViewById(R.id.profile_image);
            videostation_thumbimage = (ImageView) itemView.findViewById(R.id.videostation_thumbimage);
            videostatin_view_count = (TextView) itemView.findViewById(R.id.videostatin_view_count);
            videostatin_likes_count = (TextView) itemView.findViewById(R.id.videostatin_likes_count);
            videostatin_votes_count = (TextView) itemView.findViewById(R.id.videostatin_votes_count);
            videostatin_username = (TextView) itemView.findViewById(R.id.videostatin_username);
            videostatin_view = (ImageView) itemView.findViewById(R.id.videostatin_view);
            videostatin_likes = (ImageView) itemView.findViewById(R.id.videostatin_likes);
            videostatin_votes = (ImageView) itemView.findViewById(R.id.videostatin_votes);

        }

        /**
         * Fills the text and thumbnail, toggles the vote widgets, then sets click listeners by
         * screen name. Listeners are set on every bind because holders are recycled, and a
         * leftover listener would act on the previous row's data.
         */
        void bind(final int position) {

            final MyData mydata = list.get(position);

            // Captured as final so the profile-click listener can still use it after bind returns.
            final String userid = mydata.getVideoUserId();

            videostatin_title.setText(mydata.getVideoTitle());
            videostatin_view_count.setText(mydata.getVideoViews());
            videostatin_likes_count.setText(mydata.getVideoLikes());
            videostatin_username.setText(mydata.getUserName());


            // A contestId of "0" hides both the vote layout and the count; any other value shows
            // them with the vote count. Both branches set visibility because a recycled holder may
            // carry the previous row's state.
            if (mydata.getContestId().equals("0")) {
                videostation_vote_layout.setVisibility(View.GONE);
                videostatin_votes_count.setVisibility(View.GONE);
            } else {
                videostation_vote_layout.setVisibility(View.VISIBLE);
                videostatin_votes_count.setVisibility(View.VISIBLE);
                videostatin_votes_count.setText(mydata.getVideoVotes());
            }


            // Thumbnail is resized to 200x160 and center-cropped to that box, with the progress
            // drawable shown until it loads.
            Picasso.get().load(mydata.getVideoImage()).placeholder(R.drawable.progress_animation).resize(200, 160).centerCrop()
                    .into(videostation_thumbimage);


            // Screen names are tested in order: "videostation", "profilevideo", "channelvideo",
            // then any other value. A null screen name throws here.
            if (mydata.getScreenName().equals("videostation")) {
                profile_image.setVisibility(View.VISIBLE);
                Picasso.get().load(mydata.getUserImage()).resize(50, 50).centerInside().into(profile_image);
                profile_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DashMyprofile.class);
                        intent.putExtra("userid", userid);
                        // The videostation and profilevideo branches both pass "videostation" as
                        // the profile screen.
                        intent.putExtra("screen", "videostation");
                        context.startActivity(intent);
                    }
                });



                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("listdskj", "" + mydata.getVideoUrl());
                        Intent intent = new Intent(context, exoAllVideoScreen.class);
                        Gson gson = new Gson();
                        // Serializes the entire list, ad rows included, and sends pos as a string;
                        // for example, position 3 becomes "3".
                        String videoListJson = gson.toJson(list);
                        intent.putExtra("screen", "");
                        intent.putExtra("pos", "" + position);
                        intent.putExtra("videodata", videoListJson);
                        context.startActivity(intent);
                    }
                });


            } else if (mydata.getScreenName().equals("profilevideo")) {
                profile_image.setVisibility(View.VISIBLE);
                Picasso.get().load(mydata.getUserImage()).resize(50, 50).centerInside().into(profile_image);
                profile_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DashMyprofile.class);
                        intent.putExtra("userid", userid);
                        intent.putExtra("screen", "videostation");
                        context.startActivity(intent);
                    }
                });




                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("listdskj", "" + mydata.getVideoUrl());

                        Gson gson = new Gson();
                        String videoListJson = gson.toJson(list);
                        // No Intent here: a new profileVideoPlay is created and onCreatess
                        // receives the context, the JSON list, the position string and "profile".
                        new profileVideoPlay().onCreatess(context, videoListJson, "" + position, "profile");
                    }
                });


            } else if (mydata.getScreenName().equals("channelvideo")) {
                profile_image.setVisibility(View.VISIBLE);
                Picasso.get().load(mydata.getUserImage()).resize(50, 50).centerInside().into(profile_image);
                // Clears any avatar listener a recycled holder may carry from a videostation or
                // profilevideo row, so tapping the avatar here opens no profile.
                profile_image.setOnClickListener(null);


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("listdskj", "" + mydata.getVideoUrl());

                        MySharedPref pref = new MySharedPref(context);
                        // These two preference values are written on every tap, before
                        // PlayVideoScreen starts.
                        pref.saveData("isLandscape", "true");
                        pref.saveData("videolength", "0");

                        Intent intent = new Intent(context, PlayVideoScreen.class);
                        Gson gson = new Gson();
                        String videoListJson = gson.toJson(list);
                        intent.putExtra("screen", "");
                        intent.putExtra("pos", "" + position); //listpos
                        intent.putExtra("videodata", videoListJson);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Any other screen name hides the avatar. A tap then opens exoAllVideoScreen with
                // the same extras as the videostation branch.
                profile_image.setVisibility(View.GONE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, exoAllVideoScreen.class);
                        Gson gson = new Gson();
                        String videoListJson = gson.toJson(list);
                        intent.putExtra("screen", "");
                        intent.putExtra("pos", "" + position); //listpos
                        intent.putExtra("videodata", videoListJson);
                        context.startActivity(intent);
                    }
                });
            }

        }

    }


    /**
     * Holder for an ad slot: an AdView plus a fallback ImageView.
     */
    class AdViewAdapter extends RecyclerView.ViewHolder {
        com.google.android.gms.ads.AdView adView;
        ImageView custome_ad;


        public AdViewAdapter(@NonNull View itemView) {
            super(itemView);
            adView = (AdView) itemView.findViewById(R.id.adView);
            custome_ad = (ImageView) itemView.findViewById(R.id.custome_ad);
        }

        void bind(final int position) {
                // The boolean from nativeAds decides what shows: true hides custome_ad, false
                // shows it. This runs on every bind, so scrolling back to an ad slot calls
                // nativeAds again.
                boolean status=AdsDialog.getAdsDialog().nativeAds(adView, context);
                if(status){
                    custome_ad.setVisibility(View.GONE);
                }
                else {
                    custome_ad.setVisibility(View.VISIBLE);
                }
        }


    }


}
