/*
 * Binds MyData rows into one layout that holds two card variants: a grid card, cht_chat_layout,
 * and a home card, home_cht_chat_layout. The screen name of each row picks the variant, the
 * ItemSizes sizing call, the image loaded and what a tap does. "chit" and "search" rows report the
 * user to chitChatItemClick, and "chit_dialog" rows report the position to onItemClickListener.
 * Any other value builds a home card that starts ChitChatScreen, or a view-all tile when userId is
 * the sentinel "viewallchitchat".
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.chitChatItemClick;
import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.ChitChatScreen;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.ItemSizes;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChitChtAdapter extends RecyclerView.Adapter<ChitChtAdapter.MyHelper> {

    Context context;
    /**
     * The constructor replaces this with the caller's list, so both share one object; it must be
     * non-null for getItemCount.
     */
    ArrayList<MyData> list = new ArrayList<>();
    /**
     * chitChatItemClick serves "chit" and "search" taps; onItemClickListener serves "chit_dialog"
     * taps.
     */
    chitChatItemClick chitChatItemClick;
    onItemClickListener onItemClickListener;


    public ChitChtAdapter(Context context, ArrayList<MyData> list,chitChatItemClick chitChatItemClick,onItemClickListener onItemcClickListener) {
        this.context = context;
        this.list = list;
        this.chitChatItemClick=chitChatItemClick;
        this.onItemClickListener=onItemcClickListener;
    }

    @NonNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chit_chat_ui_design, parent, false);
        return new MyHelper(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHelper holder, final int position) {
        final MyData mydata = list.get(position);

        final String username = mydata.getUserName();
        String screen = mydata.getScreenName();

        // Both variants are hidden first, then each branch shows its own, so a recycled holder
        // never keeps the other card visible.
        holder.cht_chat_layout.setVisibility(View.GONE);
        holder.home_cht_chat_layout.setVisibility(View.GONE);


        // A null screen name throws here, because equals is called on it.
        if (screen.equals("chit")) {

            // Grid rows are sized with chitchatitem; the home branch uses chitchatHomeiem instead.
            ItemSizes.chitchatitem(context, holder.itemView);

            holder.cht_chat_layout.setVisibility(View.VISIBLE);
            holder.chatchat_add_profile.setVisibility(View.GONE);
            holder.chitchta_relative.setVisibility(View.VISIBLE);
            holder.chit_chat_name.setText(username);
            holder.chit_chat_userlocation.setText(mydata.getUserCity());


            Picasso.get().load(mydata.getUserImage()).placeholder(R.drawable.progress_animation).resize(400, 400).centerCrop()
                    .into(holder.chit_chat_image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter starts nothing itself; it passes uid, userId and username to the
                    // host callback.
                    chitChatItemClick.itemClick(mydata.getUid(),mydata.getUserId(),username);
                }
            });
        } else if (screen.equals("chit_dialog")) {

            ItemSizes.chitchatitem(context, holder.itemView);

            holder.cht_chat_layout.setVisibility(View.VISIBLE);
            // In dialog mode only the image remains: name, location and profession are hidden.
            holder.chit_chat_name.setVisibility(View.GONE);
            holder.chit_chat_userlocation.setVisibility(View.GONE);
            holder.chit_chat_profession.setVisibility(View.GONE);


            // Loads the cover image rather than the profile image, center-cropped to 400x400.
            Picasso.get().load(mydata.getUserCoverImage()).placeholder(R.drawable.progress_animation).resize(400, 400).centerCrop()
                    .into(holder.chit_chat_image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 // The position goes out as a string, for example 2 becomes "2", with an empty
                 // second argument and the tapped item view.
                 onItemClickListener.onItemCLickListener(String.valueOf(position),"",holder.itemView);
                    Log.e("zomms",mydata.getUserCoverImage()+position);
                }
            });

        } else if (screen.equals("search")) {
            ItemSizes.chitchatitem(context, holder.itemView);

            holder.cht_chat_layout.setVisibility(View.VISIBLE);
            holder.chatchat_add_profile.setVisibility(View.GONE);
            holder.chitchta_relative.setVisibility(View.VISIBLE);
            holder.chit_chat_name.setText(username);
            holder.chit_chat_userlocation.setText(mydata.getUserCity());

            Picasso.get().load(mydata.getUserImage()).placeholder(R.drawable.progress_animation).resize(400, 400).centerCrop()
                    .into(holder.chit_chat_image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chitChatItemClick.itemClick(mydata.getUid(),mydata.getUserId(),username);
                }
            });

        } else {
            // Home rows get their own sizing and show only the home card.
            ItemSizes.chitchatHomeiem(context, holder.itemView);

            holder.home_cht_chat_layout.setVisibility(View.VISIBLE);


            // The sentinel userId "viewallchitchat" turns this row into a view-all tile instead of
            // a user card.
            if (mydata.getUserId().equals("viewallchitchat")) {
                // INVISIBLE hides the name and city column but keeps its space in the layout,
                // unlike GONE.
                holder.homechit_liners.setVisibility(View.INVISIBLE);
                new ItemSizes().viewallicon(context, holder.home_chitchat_profile_image);
                Glide.with(context).load(R.drawable.view_all_icon).into(holder.home_chitchat_profile_image);
                // getLayoutParams has the static type ViewGroup.LayoutParams, so this constructor
                // copies only width and height; CENTER_IN_PARENT is then added to centre the icon.
                // The fresh object leaves the holder's saved params untouched.
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(holder.home_chitchat_profile_image.getLayoutParams());
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.home_chitchat_profile_image.setLayoutParams(params);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ChitChatScreen.class);
                        intent.putExtra("home", "homefrag");
                        // A view-all tap opens ChitChatScreen with "home" set to "homefrag" and
                        // empty uid and userid.
                        intent.putExtra("uid", "");
                        intent.putExtra("userid", "");
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.homechit_liners.setVisibility(View.VISIBLE);
                // Restores the params saved when the holder was created. This undoes the centring
                // from a view-all row that may have used this recycled holder. The RelativeLayout
                // copy constructor keeps the saved rules.
                holder.home_chitchat_profile_image.setLayoutParams(
                        new RelativeLayout.LayoutParams(holder.home_profile_image_params));
                holder.home_cht_chat_layout.setVisibility(View.VISIBLE);
                holder.chitchat_home_username.setText(username);
                holder.chitchat_home_city.setText(mydata.getUserCity());



                Picasso.get().load(mydata.getUserImage()).placeholder(R.drawable.progress_animation).resize(200, 200).centerCrop()
                        .into(holder.home_chitchat_profile_image);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ChitChatScreen.class);
                        // A user tap sends "home" set to "home" plus the row's uid, username and
                        // userid.
                        intent.putExtra("home", "home");
                        intent.putExtra("uid", mydata.getUid());
                        intent.putExtra("username",mydata.getUserName());
                        intent.putExtra("userid", mydata.getUserId());
                        context.startActivity(intent);
                    }
                });


            }

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHelper extends RecyclerView.ViewHolder {
        LinearLayout chitchta_relative, homechit_liners, online_user;
        TextView chatchat_add_profile;
        CardView home_cht_chat_layout, cht_chat_layout;
        ImageView chit_chat_image, home_chitchat_profile_image;
        TextView chit_chat_name, chit_chat_userlocation, chit_chat_profession;
        TextView chitchat_home_username, chitchat_home_city;
        /**
         * Snapshot of the avatar's layout params as inflated; used to reset the avatar after
         * view-all centring.
         */
        RelativeLayout.LayoutParams home_profile_image_params;




        public MyHelper(@NonNull View itemView) {
            super(itemView);
            chitchta_relative = (LinearLayout) itemView.findViewById(R.id.chitchta_relative);
            chatchat_add_profile = (TextView) itemView.findViewById(R.id.chatchat_add_profile);
            homechit_liners = (LinearLayout) itemView.findViewById(R.id.homechit_liners);

            chit_chat_profession = (TextView) itemView.findViewById(R.id.chit_chat_profession);
            chit_chat_userlocation = (TextView) itemView.findViewById(R.id.chit_chat_userlocation);
            chit_chat_image = (ImageView) itemView.findViewById(R.id.chit_chat_image);
            chit_chat_name = (TextView) itemView.findViewById(R.id.chit_chat_name);
            chitchat_home_username = (TextView) itemView.findViewById(R.id.chitchat_home_username);
            home_chitchat_profile_image = (ImageView) itemView.findViewById(R.id.home_chitchat_profile_image);
            // Taken once, before any bind changes the params. It needs home_chitchat_profile_image
            // looked up first, and the cast requires the avatar's parent to be a RelativeLayout.
            home_profile_image_params = new RelativeLayout.LayoutParams(
                    (RelativeLayout.LayoutParams) home_chitchat_profile_image.getLayoutParams());
            chitchat_home_city = (TextView) itemView.findViewById(R.id.chitchat_home_city);
            home_cht_chat_layout = (CardView) itemView.findViewById(R.id.home_cht_chat_layout);
            cht_chat_layout = (CardView) itemView.findViewById(R.id.cht_chat_layout);


        }
    }
}
