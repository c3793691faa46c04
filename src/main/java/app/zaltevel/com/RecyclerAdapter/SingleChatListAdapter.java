/*
 * Renders ChatListData rows in two forms: entries whose online-list flag is exactly "1" become
 * compact online-user tiles, and all others become conversation rows with name, last message and
 * picture. Both forms open SingleChatScreen with the row's user id, name and image.
 * getItemViewType and onBindViewHolder share one test, so each bind casts to the holder type that
 * was created for it. setFilter swaps in a copy of a filtered list and redraws everything. The
 * context must be an Activity, since tiles read the display metrics through it.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.ChatListData;
import app.zaltevel.com.R;
import app.zaltevel.com.smartbuzzfile.SingleChatScreen;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SingleChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view types only need to differ; onCreateViewHolder checks for VIEW_TYPE_ONE and
     * sends every other type to the conversation layout.
     */
    final int VIEW_TYPE_ONE = 1;
    final int VIEW_TYPE_TWO = 2;
   private final Context context;
    ArrayList<ChatListData> list;

    public SingleChatListAdapter(Context context,  ArrayList<ChatListData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ONE) {
            // Type one inflates the online tile; every other type gets the conversation row.
            return new ViewHolder1(LayoutInflater.from(context).inflate(R.layout.single_chat_list_ui, parent, false));
        } else {
            return new ViewHolder2(LayoutInflater.from(context).inflate(R.layout.single_all_userlist_ui, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Calling equals on the literal means a null flag simply yields a conversation row instead
        // of throwing.
        if ("1".equals(list.get(position).getOnlineList())) {
            ((ViewHolder1) holder).bind(position);
        } else {
            ((ViewHolder2)holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This must stay the same test as in onBindViewHolder, or the holder casts there would not
        // match.
        if ("1".equals(list.get(position).getOnlineList())) {
            return VIEW_TYPE_ONE;
        } else {
            return VIEW_TYPE_TWO;
        }
    }

    /**
     * Copies the given entries into a new list, so later edits to the caller's list do not reach
     * the adapter; an empty argument leaves zero rows. notifyDataSetChanged is used because any
     * row may differ.
     */
    public void setFilter(List<ChatListData> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder1 extends RecyclerView.ViewHolder{
        TextView online_user_name;
        CircleImageView online_user_profile,online_user_status;
        ViewHolder1(@NonNull View itemView) {
            super(itemView);
            online_user_name = itemView.findViewById(R.id.online_user_name);
            online_user_profile = itemView.findViewById(R.id.online_user_profile);
            online_user_status = itemView.findViewById(R.id.online_user_status);
        }
        /**
         * The click listener captures this row's data object rather than the position.
         */
        void bind(final int position){
            final ChatListData onlineUser = list.get(position);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Tiles take a fifth of the screen width and a seventh of its height with integer
            // division: on a 1080x1920 screen that is 216 by 274, since 1920/7 = 274.28 truncates.
            int width = displayMetrics.widthPixels / 5;
            int height = displayMetrics.heightPixels/7;
            itemView.getLayoutParams().height = height;
            itemView.getLayoutParams().width = width;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SingleChatScreen.class);
                    intent.putExtra("usercstmrId", onlineUser.getUserId());
                    intent.putExtra("username", onlineUser.getUserName());
                    intent.putExtra("profileimage", onlineUser.getUserImage());
                    context.startActivity(intent);
                }
            });
            Glide.with(context)
                    .load(onlineUser.getUserImage()).into(online_user_profile);
            online_user_name.setText(onlineUser.getUserName());
            // getStatus must be non-null. "f-off" uses the horizontal_line color, "f-online"
            // green, and any other value, including an empty string, yellow.
            if (onlineUser.getStatus().equals("f-off")) {
                online_user_status.setImageResource(R.color.horizontal_line);
            } else if (onlineUser.getStatus().equals("f-online")) {
                online_user_status.setImageResource(R.color.green);
            } else {
                online_user_status.setImageResource(R.color.yellow);
            }
        }
    }
    class ViewHolder2 extends RecyclerView.ViewHolder{
        TextView all_user_list_name,all_user_list_message,all_user_list_date;
        CircleImageView all_user_list_profile;
        LinearLayout all_user;
        ViewHolder2(@NonNull View itemView) {
            super(itemView);
            all_user_list_name = itemView.findViewById(R.id.all_user_list_name);
            all_user = itemView.findViewById(R.id.all_user_list_layout);
            all_user_list_profile = itemView.findViewById(R.id.all_user_list_profile);
            all_user_list_message = itemView.findViewById(R.id.all_user_list_message);
            all_user_list_date = itemView.findViewById(R.id.all_user_list_date);
        }
        void bind(final int position){
            final ChatListData chat = list.get(position);
            // The tap is attached to the inner row layout rather than the whole item view, so only
            // that area opens the chat.
            all_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent3 = new Intent(context, SingleChatScreen.class);
                    intent3.putExtra("usercstmrId", chat.getUserId());
                    intent3.putExtra("username", chat.getUserName());
                    intent3.putExtra("profileimage", chat.getUserImage());
                    context.startActivity(intent3);
                }
            });
            // The conversation row shows only the name, the last message and the picture.
            all_user_list_name.setText(chat.getUserName());
            all_user_list_message.setText(chat.getMsg());
            Glide.with(context)
                    .load(chat.getUserImage()).into(all_user_list_profile);
        }
    }
}
