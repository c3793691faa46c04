/*
 * Lists FilterType entries as circular icons and reports the tapped entry to a filterFrame
 * listener while marking it as selected. The icon for values.get(position) comes from
 * drawer[position], so the two are parallel, and the row count follows values. As in the other
 * filter adapter, pos holds the last tapped row and each tap re-binds all rows to move the
 * highlight.
 */
package app.zaltevel.com.VideoEdit.compose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.R;
import app.zaltevel.com.VideoEdit.FilterType;

import com.bumptech.glide.Glide;
import com.daasuu.gpuv.camerarecorder.GPUCameraRecorder;
import com.daasuu.gpuv.player.GPUPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TestFilterAdapter extends RecyclerView.Adapter<TestFilterAdapter.MyHelper> {
    private final Context context;
    private final List<FilterType> values;
    int pos;
    private boolean isWhite = false;
    private GPUCameraRecorder gpuCameraRecorder;
    GPUPlayerView gpuPlayerView;
    filterFrame filter;

    /**
     * Drawable resource ids, one per entry of values in the same order.
     */
    int drawer[];


    /**
     * gpuCameraRecorder is never assigned here and stays null.
     */
    public TestFilterAdapter(Context context, List<FilterType> values, int[] drawer, GPUPlayerView gpuPlayerView, filterFrame filter) {
        this.context = context;
        this.values = values;
        this.gpuPlayerView = gpuPlayerView;
        this.drawer = drawer;
        this.filter = filter;
    }

    @NonNull
    @org.jetbrains.annotations.NotNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_layout_ui, parent, false);

        return new MyHelper(view);
    }

    @Override
    public void onBindViewHolder(MyHelper holder, final int position) {
     // pos starts at 0, so the first row is highlighted until something else is tapped.
     if (pos == position) {
                holder.filter_layot_ui_view.setVisibility(View.VISIBLE);
            } else {
                holder.filter_layot_ui_view.setVisibility(View.GONE);
            }

            // drawer must have at least as many entries as values, or binding a later row throws
            // ArrayIndexOutOfBoundsException.
            int image = drawer[position];

            Glide.with(context)
                    .load(image)
                    .into(holder.filter_layot_ui_icon);
            // The lambda captures this bind's position; because every tap calls
            // notifyDataSetChanged, rows are rebound and their captured positions refreshed.
            holder.itemView.setOnClickListener(v -> {
                // The filter is passed on only when a player view was given, but the highlight
                // moves either way.
                if (gpuPlayerView != null) {
                    filter.addFilter(values.get(position));
                }
                pos = position;
                notifyDataSetChanged();
            });

    }



    @Override
    public int getItemCount() {
        return values.size();
    }

    public class MyHelper extends RecyclerView.ViewHolder {
        CircleImageView filter_layot_ui_icon;
        View filter_layot_ui_view;
        TextView filter_layot_ui_count;

        public MyHelper(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
            super(itemView);
            filter_layot_ui_icon = itemView.findViewById(R.id.filter_layot_ui_icon);
            filter_layot_ui_view = itemView.findViewById(R.id.filter_layot_ui_view);
            filter_layot_ui_count = itemView.findViewById(R.id.filter_layot_ui_count);
        }
    }

}
