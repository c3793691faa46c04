/*
 * Binds a list of MyData posts to fixed-size cards on a home screen, with each card's size taken
 * from the screen's pixel dimensions. Every row inflates the same layout. MyHolder looks up its
 * views once, and onbind fills them for each position. Every position except the last shows the
 * post's thumbnail, title, user name and like count, and a tap opens ImageSplash for that post.
 * The last position becomes a "view all" tile that opens ImageSplash with video id "0". Taps start
 * activities through the adapter's context, which onbind also casts to Activity.
 */
package app.zaltevel.com.Imagesplash_tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.ImagesplashClick;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.ImageSplash;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.ItemSizes;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.RequestQueue;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;

public class ImageSplashHomeAdapter extends RecyclerView.Adapter<ImageSplashHomeAdapter.MyHolder> {

    Context context;
    ArrayList<MyData> list = new ArrayList<>();
    private RequestQueue requestQueue;
    final int VIEW_TYPE_AD = 1;
    final int VIEW_TYPE_ITEM = 2;
    String userid, myprofileimage;
    boolean ifvote = false;
    String likedcount, votevalue;
    ImagesplashClick imagesplashClick;
    JSONArray jsonArray2 = new JSONArray();


    /**
     * The caller's list is stored by reference, not copied, so getItemCount and onbind always read
     * the caller's current contents.
     */
    public ImageSplashHomeAdapter(Context context, ArrayList<MyData> list, ImagesplashClick imagesplashClick) {
        this.context = context;
        this.list = list;
        this.imagesplashClick = imagesplashClick;
    }

    @NonNull
    @Override
    public  MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The viewType argument is not consulted, so every row gets this one layout; attachToRoot
        // is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_splash_ui_design, parent, false);
        return new MyHolder(view);



    }
    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {

    // All binding is done in the holder, which reads list and context through the enclosing
    // adapter.
    holder.onbind(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


   public class MyHolder  extends RecyclerView.ViewHolder {
        CircleImageView profile_image, home_add_icon;
        ImageView purchesed_image_download, delete_video;
        TextView image_splash_desc_ui, image_splash_comment_count, image_splash_title_ui, video_status, image_splash_username_ui, image_splash_price,
                image_splash_likes_count, image_splash_votes_count, home_imagesplash_item_title, home_imagesplash_username, home_imagesplash_like_count;
        LinearLayout splash_linear1, image_splash_vote_layout, image_splash_like_layout, image_splash_comment, image_splash_report_layout, image_splash_share_layout;
        ImageView image_splash_thumb_ui, image_splash_like, image_splash_vote, image_splash_share, image_splash_report, image_splash_comment_icon, social_porch_report_menu, image_splash_blur, home_imagesplash;
        RelativeLayout relative, purched_layout;
        CardView imagesplash_layout, home_image_layout;
        ImageView purchesed_image, home_likeimage, like_animation;
        LinearLayout.LayoutParams home_imagesplash_params;

        public MyHolder(View view){
            super(view);
            purchesed_image_download= view.findViewById(R.id.purchesed_image_download);
            purched_layout= view.findViewById(R.id.purched_layout);
            purchesed_image= view.findViewById(R.id.purchesed_image);
            image_splash_price= view.findViewById(R.id.image_splash_price);
            delete_video= view.findViewById(R.id.delete_video);
            image_splash_desc_ui = view.findViewById(R.id.image_splash_desc_ui);
            image_splash_comment_count = view.findViewById(R.id.image_splash_comment_count);
            social_porch_report_menu = view.findViewById(R.id.social_porch_report_menu);
            video_status = view.findViewById(R.id.video_status);
            splash_linear1 = view.findViewById(R.id.splash_linear1);
            relative = view.findViewById(R.id.relative);
            home_likeimage = (ImageView) view.findViewById(R.id.home_likeimage);
            like_animation = (ImageView) view.findViewById(R.id.like_animation);
            image_splash_blur = view.findViewById(R.id.image_splash_blur);
            image_splash_report_layout = view.findViewById(R.id.image_splash_report_layout);
            image_splash_like_layout = view.findViewById(R.id.image_splash_like_layout);
            image_splash_comment = view.findViewById(R.id.image_splash_comment);
            image_splash_vote_layout = view.findViewById(R.id.image_splash_vote_layout);
            image_splash_title_ui = view.findViewById(R.id.image_splash_title_ui);
            profile_image = view.findViewById(R.id.image_splash_ui_profile);
            image_splash_thumb_ui = view.findViewById(R.id.image_splash_thumb_ui);
            image_splash_like = view.findViewById(R.id.image_splash_like);
            image_splash_vote = view.findViewById(R.id.image_splash_vote);
            image_splash_share = view.findViewById(R.id.image_splash_share);
            image_splash_report = view.findViewById(R.id.image_splash_report);
            image_splash_comment_icon = view.findViewById(R.id.image_splash_comment_icon);
            image_splash_likes_count = view.findViewById(R.id.image_splash_likes_ui);
            image_splash_votes_count = view.findViewById(R.id.image_splash_votes_ui);
            image_splash_username_ui = view.findViewById(R.id.image_splash_username_ui);
            imagesplash_layout = view.findViewById(R.id.imagesplash_layout);
            home_image_layout = view.findViewById(R.id.home_image_layout);
            home_imagesplash = view.findViewById(R.id.home_imagesplash);
            // A copy of the image's layout params as inflated, kept so onbind can restore them on
            // a recycled holder that last showed the view-all tile; the cast requires the image's
            // parent to be a LinearLayout.
            home_imagesplash_params = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) home_imagesplash.getLayoutParams());
            home_imagesplash_item_title = view.findViewById(R.id.home_imagesplash_item_title);
            home_imagesplash_username = view.findViewById(R.id.home_imagesplash_username);
            home_imagesplash_like_count = view.findViewById(R.id.home_imagesplash_like_count);
            image_splash_share_layout = view.findViewById(R.id.image_splash_share_layout);
        }
        void onbind(int position){
            // position must be a valid index into list; the item at the last index is still
            // fetched even though only the tile is shown for it.
            final MyData data = list.get(position);
            // The saved user id and profile image are read again on every bind into adapter-wide
            // fields, so they hold whatever the most recent bind read.
            MySharedPref mySharedPref = new MySharedPref(context);
            userid = mySharedPref.getData("ids");
            myprofileimage = mySharedPref.getData("returnimage");
            final String item_id = data.getVideoId();


            // Both card variants start hidden and only home_image_layout is made visible again
            // below, so imagesplash_layout stays gone in this adapter.
            imagesplash_layout.setVisibility(View.GONE);
            home_image_layout.setVisibility(View.GONE);

            // Cell size comes from the display. For example, a 1080 x 1920 screen gives width 1080
            // / 2.2 = 490 and height 1920 / 3.5 = 548 after truncation, so about two cells fit
            // across. The cast requires the adapter's context to be an Activity.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = (int) (displayMetrics.widthPixels / 2.2);
            double height = (int) (displayMetrics.heightPixels / 3.5);
            itemView.getLayoutParams().height = (int) height;
            itemView.getLayoutParams().width = width;

            home_image_layout.setVisibility(View.VISIBLE);
            // The last cell acts as a "view all" tile
            if (list.size() - 1 == position) {
                // The tile hides the post details and opens ImageSplash through its general entry,
                // with video id "0" and screen "home" instead of a post id.
                relative.setVisibility(View.GONE);
                home_imagesplash_item_title.setVisibility(View.INVISIBLE);

                Picasso.get().load(R.drawable.view_all_icon).into(home_imagesplash);
                new ItemSizes().viewallicon(context, home_imagesplash);
                itemView.setOnClickListener(v -> {
                    Intent imageSplash = new Intent(context, ImageSplash.class);
                    imageSplash.putExtra("url", StaticsBase.getStatics().imagesplashbyidUrl);
                    imageSplash.putExtra("videoid", "0");
                    imageSplash.putExtra("screen", "home");
                    context.startActivity(imageSplash);
                });

            } else {
                relative.setVisibility(View.VISIBLE);
                home_imagesplash_item_title.setVisibility(View.VISIBLE);
                // Gives the image a fresh copy of its original params, so a holder that earlier
                // showed the tile does not keep any sizing applied for it.
                home_imagesplash.setLayoutParams(new LinearLayout.LayoutParams(home_imagesplash_params));
                home_imagesplash_item_title.setText(data.getVideoTitle());
                home_imagesplash_username.setText(data.getUserName());
                home_imagesplash_like_count.setText(data.getVideoLikes());
                image_splash_vote_layout.setVisibility(View.GONE);
                // A liked flag of "0" selects red_like and any other value selects like_icon; a
                // null flag throws here.
                if(data.getVideoLiked().equals("0"))
                    home_likeimage.setImageResource(R.drawable.red_like);
                else
                    home_likeimage.setImageResource(R.drawable.like_icon);
                // Picasso decodes the thumbnail to 300 x 200 and crops the centre to fill it,
                // showing the animated placeholder until the load finishes.
                Picasso.get().load(data.getVideoImage()).placeholder(R.drawable.progress_animation).resize(300, 200).centerCrop().into(home_imagesplash);
                // The listener captures item_id from this bind, so a tap opens the post that was
                // bound at that moment, tagged with screen "adapter".
                itemView.setOnClickListener(v -> {
                    Intent imageSplash = new Intent(context, ImageSplash.class);
                    imageSplash.putExtra("url", StaticsBase.getStatics().imagesplashbyidUrl);
                    imageSplash.putExtra("videoid", item_id);
                    imageSplash.putExtra("screen", "adapter");
                    context.startActivity(imageSplash);
                });

            }
        }
   }

}
