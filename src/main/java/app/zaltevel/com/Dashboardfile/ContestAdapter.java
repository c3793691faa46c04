/*
 * Binds a list of contest entries to rows of the leaderboard_contestlist layout in a RecyclerView.
 * Each bound row shows the contest's image, status, title and date. Tapping the row opens
 * SingleContestImageScreen for that entry, and tapping the participate text opens
 * DashParticipateContest. The adapter keeps the caller's list by reference, so the row count and
 * contents follow later changes to that list once the adapter is notified.
 */
package app.zaltevel.com.Dashboardfile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.dockerFile.SingleContestImageScreen;
import app.zaltevel.com.remote.ItemSizes;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ContestAdapter extends RecyclerView.Adapter<ContestAdapter.MyHelper> {
    Context context;
    /**
     * Stored by reference. The positions handed to onBindViewHolder index straight into this list.
     */
    ArrayList<MyData> list;

    public ContestAdapter(Context context, ArrayList<MyData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.leaderboard_contestlist,parent,false);
        return new MyHelper(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHelper holder, int position) {

        MyData mydata = list.get(position);
        mydata.getUserId();
        String thumbnail = mydata.getBigImage();

        // Both visibilities are set on every bind because holders are recycled. The layout's title
        // section stays hidden and the contest card stays shown for every row.
        holder.leader_contestlist_ui_title_layout.setVisibility(View.GONE);
        holder.pcontest_ui_layout.setVisibility(View.VISIBLE);
        ItemSizes.contestItem(context,holder.itemView);
        // Glide loads the entry's big image URL into the row image, and the load is tied to the
        // adapter's context.
        Glide.with(context).load(thumbnail).into(holder.contest_image);
        holder.contest_status.setText(mydata.getContestStatus());
        holder.contest_title.setText(mydata.getContestTitle());
        holder.contest_date.setText(mydata.getuDate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleContestImageScreen.class);
                // The entry's video id is sent under the key imageid, so the receiving screen has
                // to read that key.
                intent.putExtra("imageid",mydata.getVideoId());
                context.startActivity(intent);
            }
        });

        holder.contest_participate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is attached, so the participate screen is not told which contest row
                // was tapped.
                Intent intent = new Intent(context, DashParticipateContest.class);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, so an empty list shows no rows.
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so later binds reuse them without calling
     * findViewById again.
     */
    public class MyHelper extends RecyclerView.ViewHolder {
        CardView pcontest_ui_layout;
        LinearLayout leader_contestlist_ui_title_layout;
        ImageView contest_image;
        TextView contest_status,contest_title,contest_date,contest_participate;

        public MyHelper(@NonNull View itemView) {
            super(itemView);
            pcontest_ui_layout  = itemView.findViewById(R.id.pcontest_ui_layout);
            leader_contestlist_ui_title_layout = itemView.findViewById(R.id.leader_contestlist_ui_title_layout);
            contest_image = itemView.findViewById(R.id.contest_image);
            contest_status = itemView.findViewById(R.id.contest_status);
            contest_title = itemView.findViewById(R.id.contest_title);
            contest_date = itemView.findViewById(R.id.contest_date);
            contest_participate = itemView.findViewById(R.id.contest_participate);

        }
    }

}
