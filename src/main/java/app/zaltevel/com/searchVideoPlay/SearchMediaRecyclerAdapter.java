/*
 * Binds a list of search results into rows that all inflate one layout, whatever the view type,
 * and wrap it in SearchPlayerViewHolder. Each bind spins a disk view, loads the cover image with
 * Picasso, then hands the shared list, position, context, callback and Glide RequestManager to the
 * holder's own onBind. Binding the final row reports that item's video id through the getLastItem
 * callback.
 */
package app.zaltevel.com.searchVideoPlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.AdsDialog;

import com.bumptech.glide.RequestManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchMediaRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final int   VIEW_TYPE_AD = 1;
    final int   VIEW_TYPE_ITEM = 2;

    /**
     * Stored as given, not copied; its size drives both getItemCount and the last-row check.
     */
    private ArrayList<MyData> mediaObjects;
    Context context;
    private getLastItem lastItem;
    private RequestManager requestManager;

    public SearchMediaRecyclerAdapter(ArrayList<MyData> mediaObjects, Context context, getLastItem lastItem,RequestManager requestManager) {
        this.mediaObjects = mediaObjects;
        this.context = context;
        this.lastItem = lastItem;
        this.requestManager = requestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchPlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The last row asks the screen for the next page.
        if (position == mediaObjects.size() - 1) {
            // With 10 items, binding position 9 fires the callback, and it fires again whenever
            // that row is rebound.
            lastItem.allItem(mediaObjects.get(position).getVideoId());
        }

        Animation imageanim = AnimationUtils.loadAnimation(context, R.anim.rotate_image);
        // Replaces the duration set in the animation resource with 6.5 seconds.
        imageanim.setDuration(6500);

        ((SearchPlayerViewHolder) holder).mainvideo_item_ui_disk_layot.startAnimation(imageanim);

        // An empty image URL skips the load and leaves the cover view as it is.
        if (!mediaObjects.get(position).getVideoImage().equals("")) {
            Picasso.get().load(mediaObjects.get(position).getVideoImage()).placeholder(R.drawable.progress_animation)
                    .into(((SearchPlayerViewHolder) holder).mediaCoverImage);
        }

        ((SearchPlayerViewHolder) holder).onBind(mediaObjects, position, context, lastItem, requestManager);
    }

    @Override
    public int getItemCount() {
        return mediaObjects.size();
    }

    class adShowAdapter extends RecyclerView.ViewHolder {
        public adShowAdapter(View itemView) {
            super(itemView);
        }

        /**
         * Shows a rewarded ad through AdsDialog whatever the position.
         */
        void onBind(int position){
            AdsDialog.showRewardedAd();
        }
    }

}
