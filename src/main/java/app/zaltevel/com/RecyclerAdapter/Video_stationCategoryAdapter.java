/*
 * Turns a list of category records into tappable tiles: onCreateViewHolder inflates a tile and its
 * holder looks up the picture, title and marker views once, then onBindViewHolder fills them for
 * each position. The single row_index field is shared by every tile, so a tap changes state that
 * all rows read on their next bind, and the adapter forces that rebind itself.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Horizontal strip of video categories (VideoStation, ChannelVideo). Each item carries the category
 * id in getUserId, its name in getCategoryTitle and its picture in getUserCoverImage ("" for the
 * local "All" entry). Only the row at row_index shows its marker; a tap hands the id to the listener.
 */
public class Video_stationCategoryAdapter extends RecyclerView.Adapter<Video_stationCategoryAdapter.MyHolder> {
    Context context;
    ArrayList<MyData> list;
    private onItemClickListener listener;
    /**
     * Starts at 0, so before any tap the first tile is the marked one.
     */
    int row_index;

    public Video_stationCategoryAdapter(Context context, ArrayList<MyData> list, onItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.videostation_category_ui, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        MyData category = list.get(position);
        String cateid = category.getUserId();
        holder.videostation_category_title.setText(category.getCategoryTitle());
        // Null and empty both fall back to the bundled icon, so an empty address is never handed
        // to Glide.
        if (category.getUserCoverImage() == null || category.getUserCoverImage().isEmpty()) {
            holder.videostation_category_image.setImageResource(R.drawable.view_all_icon);
        } else {
            Glide.with(context).load(category.getUserCoverImage()).into(holder.videostation_category_image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the id and title captured for this position, plus the tapped
                // tile's view.
                listener.onItemCLickListener(cateid, category.getCategoryTitle(), holder.itemView);
                row_index = position;
                // Every row is rebound, not only the tapped one, because the previously marked
                // tile must hide its marker; refreshing just this position would leave two markers
                // showing.
                notifyDataSetChanged();
            }
        });
        // Both branches set visibility because holders are recycled; without the else a reused
        // holder would keep a marker from the row it showed before.
        if (row_index == position) {
            holder.videostation_category_marker.setVisibility(View.VISIBLE);
        } else {
            holder.videostation_category_marker.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView videostation_category_image;
        TextView videostation_category_title;
        View videostation_category_marker;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            videostation_category_image = itemView.findViewById(R.id.videostation_category_image);
            videostation_category_title = itemView.findViewById(R.id.videostation_category_title);
            videostation_category_marker = itemView.findViewById(R.id.videostation_category_marker);
        }
    }
}
