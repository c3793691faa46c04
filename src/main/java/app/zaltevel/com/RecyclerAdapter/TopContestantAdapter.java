/*
 * Shows a mixed list of contest titles and top contestants, choosing the layout per item. A
 * getContestList value of "1" makes a contest row, and any other value, null included, makes a
 * contestant row. Contest rows mark the selected one with an indicator view and report taps
 * through onItemClickListener.contestClcks. Contestant rows show name, vote total and picture, and
 * open the contestant's profile. pos is shared by all contest rows and starts at 0, so position 0
 * begins as selected.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TopContestantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final int VIEW_TYPE_ONE = 1;
    final int VIEW_TYPE_TWO = 2;
    ArrayList<MyData> list;
    int pos;
    public static boolean isGrid = false;
    private final Context context;
    private onItemClickListener onItemClickListener;


    public TopContestantAdapter(Context context, ArrayList<MyData> list, onItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, so VIEW_TYPE_ONE always gets a ViewHolder1.
        if (viewType == VIEW_TYPE_ONE) {
            View v1 = LayoutInflater.from(context).inflate(R.layout.leaderboard_contestlist, parent, false);
            holder = new ViewHolder1(v1);
        } else
            {
            View v2 = LayoutInflater.from(context).inflate(R.layout.top_contestant, parent, false);
            holder = new ViewHolder2(v2);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Log.e("sjkdsajk", String.valueOf(list.get(position).getContestList()));
        // This is the same test as in getItemViewType, so each cast matches the holder created for
        // that type; changing one test without the other would throw ClassCastException.
        if ("1".equals(list.get(position).getContestList())) {
            ((ViewHolder1) viewHolder).bind(position);
        } else {
            ((ViewHolder2) viewHolder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Calling "1".equals keeps a null value from throwing and sends it to VIEW_TYPE_TWO.
        if ("1".equals(list.get(position).getContestList())) {
            return VIEW_TYPE_ONE;
        } else {
            return VIEW_TYPE_TWO;
        }

    }


    class ViewHolder1 extends RecyclerView.ViewHolder  {
        TextView leader_contestlist_ui_title;
        View leader_contestlist_ui_title_view;

        ViewHolder1(View v1) {
            super(v1);
            leader_contestlist_ui_title_view = v1.findViewById(R.id.leader_contestlist_ui_title_view);
            leader_contestlist_ui_title = v1.findViewById(R.id.leader_contestlist_ui_title);
        }

        void bind(final int position) {
            final MyData contest = list.get(position);
            final String id = contest.getContestId();

            leader_contestlist_ui_title.setText(contest.getContestTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time; notifyDataSetChanged repaints every
                    // contest row so that the previous indicator is hidden.
                    pos = position;
                    // Reports the contest id, its video type and the tapped row view.
                    onItemClickListener.contestClcks(id,contest.getVideoType(),itemView);
                    notifyDataSetChanged();
                }
            });
            // For example, after tapping the contest at position 3, pos is 3 and only that row's
            // indicator is visible.
            if (pos == position) {
                leader_contestlist_ui_title_view.setVisibility(View.VISIBLE);
            } else {
                leader_contestlist_ui_title_view.setVisibility(View.GONE);
            }

        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView topcontsnt_name, topcontsnt_vote;
        ImageView topcontsnt_image;

        ViewHolder2(View v2) {
            super(v2);
            topcontsnt_vote = v2.findViewById(R.id.topcontsnt_vote);
            topcontsnt_name = v2.findViewById(R.id.topcontsnt_name);
            topcontsnt_image = v2.findViewById(R.id.topcontsnt_image);
        }

        void bind(final int position) {
            final MyData scoreboard = list.get(position);
            topcontsnt_name.setText(scoreboard.getSboardUsename());
            // For example, a total of "12" shows "12 votes".
            topcontsnt_vote.setText(scoreboard.getSboardTotal() + " votes");


            // Glide loads the picture from the adapter's context into the image view each bind,
            // replacing what a recycled holder showed.
            Glide.with(context).load(scoreboard.getUserImage()).into(topcontsnt_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DashMyprofile.class);
                    // Opens the profile of this contestant's user id.
                    intent.putExtra("userid", scoreboard.getUserId());
                    context.startActivity(intent);
                }
            });
        }
    }


}
