/*
 * Feeds a RecyclerView with a mixed list of MyData rows, drawing each one as either a selectable
 * contest title or a leaderboard entry. The row kind comes from getContestList(): "1" gives the
 * contest-title layout, and any other value, null included, gives the leaderboard layout. Clicking
 * a contest title stores its position in the shared pos field, reports the contest id and video
 * type to the listener, and rebinds every row so that only that title shows its marker. The static
 * isGrid flag decides whether leaderboard rows show their votes and points blocks.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;

import java.util.ArrayList;

public class LeaderboardAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    ArrayList<MyData> list;
    private onItemClickListener onItemClickListener;
    /**
     * Static, so one value is shared by every instance of this adapter; a change affects only rows
     * bound afterwards, so visible rows follow it only once they are rebound.
     */
    public static boolean isGrid = false;
    final int VIEW_TYPE_ONE = 1;
    final int VIEW_TYPE_TWO = 2;
    /**
     * Position of the selected contest title, compared with the bound position in
     * ViewHolder1.bind; it starts at 0, so the row at position 0 shows its marker until another
     * title is clicked.
     */
    int pos;

    public LeaderboardAdpter(Context context, ArrayList<MyData> list, onItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = listener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the value from getItemViewType, so VIEW_TYPE_ONE inflates the contest-title
        // layout and anything else inflates the leaderboard layout.
        if (viewType == VIEW_TYPE_ONE) {
            return new ViewHolder1(LayoutInflater.from(context).inflate(R.layout.leaderboard_contestlist, parent, false));
        } else {
            return new ViewHolder2(LayoutInflater.from(context).inflate(R.layout.leaderboard_ui_design, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This test must match getItemViewType exactly, otherwise the holder cast below would
        // throw ClassCastException.
        if ("1".equals(list.get(position).getContestList())) {
            ViewHolder1 viewHolder1 = (ViewHolder1) holder;
            viewHolder1.bind(position);
        } else {
            ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            viewHolder2.bind(position);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the constant keeps a null getContestList() from throwing; null falls
        // through to VIEW_TYPE_TWO.
        if ("1".equals(list.get(position).getContestList())) {
            return VIEW_TYPE_ONE;
        } else {
            return VIEW_TYPE_TWO;
        }
    }

    class ViewHolder1 extends RecyclerView.ViewHolder {

        View leader_contestlist_ui_title_view;
        TextView leader_contestlist_ui_title;


        ViewHolder1(@NonNull View itemView) {
            super(itemView);
            leader_contestlist_ui_title_view = itemView.findViewById(R.id.leader_contestlist_ui_title_view);
            leader_contestlist_ui_title = itemView.findViewById(R.id.leader_contestlist_ui_title);
        }

        void bind(final int position) {
            final MyData contest = list.get(position);
            final String id = contest.getContestId();
            String contestTitle = contest.getContestTitle();


            leader_contestlist_ui_title.setText(contestTitle);


            // The listener captures this bind's position and id, and every bind replaces it, so a
            // recycled view reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pos = position;
                    onItemClickListener.onItemCLickListener(id, contest.getVideoType(), itemView);
                    // Rebinding every row is what hides the marker on the previously selected
                    // title, because each bind re-evaluates pos == position.
                    notifyDataSetChanged();
                }
            });
            // Both branches set visibility so a recycled view never keeps the marker state of the
            // row it showed before.
            if (pos == position) {
                leader_contestlist_ui_title_view.setVisibility(View.VISIBLE);
            } else {
                leader_contestlist_ui_title_view.setVisibility(View.GONE);
            }


        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {
        LinearLayout leader_ui_votes_layout;
        LinearLayout leader_ui_points_layout;
        TextView leader_ui_username, leader_ui_customeId, leader_ui_city, leader_ui_state, leader_ui_votes, leader_ui_points, leader_ui_total, leader_ui_rank;

        ViewHolder2(@NonNull View itemView) {
            super(itemView);

            leader_ui_votes_layout = itemView.findViewById(R.id.leader_ui_votes_layout);
            leader_ui_points_layout = itemView.findViewById(R.id.leader_ui_points_layout);
            leader_ui_username = itemView.findViewById(R.id.leader_ui_username);
            leader_ui_customeId = itemView.findViewById(R.id.leader_ui_customeId);
            leader_ui_city = itemView.findViewById(R.id.leader_ui_city);
            leader_ui_state = itemView.findViewById(R.id.leader_ui_state);
            leader_ui_votes = itemView.findViewById(R.id.leader_ui_votes);
            leader_ui_points = itemView.findViewById(R.id.leader_ui_points);
            leader_ui_total = itemView.findViewById(R.id.leader_ui_total);
            leader_ui_rank = itemView.findViewById(R.id.leader_ui_rank);

        }

        void bind(final int position) {
            final MyData myData = list.get(position);
            myData.getContestStatus();
            leader_ui_username.setText(myData.getSboardUsename());
            leader_ui_customeId.setText(myData.getSboardCstmrId());
            leader_ui_city.setText(myData.getSboardCity());
            leader_ui_state.setText(myData.getSboardState());
            leader_ui_votes.setText(myData.getSboardVotes());
            leader_ui_points.setText(myData.getSboardPoints());
            leader_ui_total.setText(myData.getSboardTotal());
            leader_ui_rank.setText(myData.getSboardRank());

            // Both branches are set so recycled rows follow the current isGrid value rather than
            // the one in force when they were last bound.
            if (isGrid) {
                leader_ui_votes_layout.setVisibility(View.VISIBLE);
                leader_ui_points_layout.setVisibility(View.VISIBLE);
            } else {
                leader_ui_votes_layout.setVisibility(View.GONE);
                leader_ui_points_layout.setVisibility(View.GONE);
            }


        }


    }

}
