/*
 * Shows a scrolling list that mixes video rows and ad rows, choosing the row type from each item's
 * isAds string, which must equal "true" for an ad. getItemViewType turns that string into a view
 * type, onCreateViewHolder inflates the matching layout and onBindViewHolder fills the row.
 * Binding the final position hands that item's video id to the getLastItem callback. Ad rows show
 * a rewarded ad and pause the player held by exoAllVideoScreen.mRecyclerView. Video rows spin the
 * disk layout, load the cover with Picasso and pass the rest of the work to
 * PlayerViewHolder.onBind.
 */
package app.zaltevel.com.videoPlayerFile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.AdsDialog;

import com.bumptech.glide.RequestManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MediaRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these codes; onCreateViewHolder builds an ad holder for 1 and a
     * PlayerViewHolder for any other value.
     */
    final  int VIEW_TYPE_AD =1;
    final  int VIEW_TYPE_ITEM =2;
    Context context;
    /**
     * The constructor keeps the caller's list itself rather than a copy, so positions and the item
     * count follow whatever the caller puts in it.
     */
    private ArrayList<MyData> mediaObjects;
    private getLastItem lastItem;
    private RequestManager requestManager;

    public MediaRecyclerAdapter(ArrayList<MyData> mediaObjects, Context context, getLastItem lastItem, RequestManager requestManager) {
        this.mediaObjects = mediaObjects;
        this.context = context;
        this.lastItem = lastItem;
        this.requestManager = requestManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if(viewType == VIEW_TYPE_AD){
            holder = new adShowAdapter(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rewarded_video_ads_layout, parent,false));
        }else{
            holder = new PlayerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_media_list_item, parent,false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The last row asks the screen for the next page.
        if (position == mediaObjects.size() - 1) {
            lastItem.allItem(mediaObjects.get(position).getVideoId());
        }
        // This uses the same "true" test as getItemViewType, so the cast matches the holder that
        // onCreateViewHolder built for this position.
        if(mediaObjects.get(position).getIsAds().equals("true")){
            ((adShowAdapter)holder).onBind(position);
        }else {
            Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate_image);
            // Each turn takes 6500 ms, which replaces the duration set in the rotate_image
            // resource.
            rotation.setDuration(6500);
            ((PlayerViewHolder)holder).mainvideo_item_ui_disk_layot.startAnimation(rotation);
            // An empty image string skips Picasso, so the ImageView keeps whatever it already
            // showed.
            if(!mediaObjects.get(position).getVideoImage().equals("")){
                Picasso.get().load(mediaObjects.get(position).getVideoImage()).placeholder(R.drawable.progress_animation).into(((PlayerViewHolder)holder).mediaCoverImage);
            }
            ((PlayerViewHolder)holder).onBind(mediaObjects,position,context,lastItem,requestManager);

        }

    }

    @Override
    public int getItemViewType(int position) {
       if(mediaObjects.get(position).getIsAds().equals("true")){
           return VIEW_TYPE_AD;
       }else{
           return VIEW_TYPE_ITEM;
       }
    }

    @Override
    public int getItemCount() {
        return mediaObjects.size();
    }

    class adShowAdapter extends RecyclerView.ViewHolder{


        public adShowAdapter(@NonNull View itemView) {
            super(itemView);
        }

        void onBind(final int position){
            // A rewarded ad is requested every time an ad row is bound, including each time it
            // scrolls back into view.
            AdsDialog.showRewardedAds(context,"shortvideo","","","" );

            new exoAllVideoScreen();
            exoAllVideoScreen.mRecyclerView.onPausePlayer();
        }
    }
}
