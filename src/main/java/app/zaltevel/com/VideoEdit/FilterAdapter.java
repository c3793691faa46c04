/*
 * Shows a row of filter thumbnails and applies the tapped filter to a camera recorder or to a
 * player view, depending on which constructor built the adapter. values and drawer are parallel:
 * position i shows icon drawer[i] and applies values.get(i). The index pos marks the selected
 * item; a tap stores the new index and rebinds every row, so only that row shows its indicator.
 */
package app.zaltevel.com.VideoEdit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.R;

import com.bumptech.glide.Glide;
import com.daasuu.gpuv.camerarecorder.GPUCameraRecorder;
import com.daasuu.gpuv.player.GPUPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyHelper> {
   private final List<FilterType> values;
    /**
     * Starts at 0, so the first filter is highlighted before any tap.
     */
    int pos;
    private final Context context;
    private GPUCameraRecorder gpuCameraRecorder;
    private boolean isWhite=false;
    GPUPlayerView gpuPlayerView;
    int[] drawer;
    /**
     * The camera constructor leaves gpuPlayerView null, so taps set the filter only on the
     * recorder.
     */
    public FilterAdapter(Context context,List<FilterType> values,int[] drawer,GPUCameraRecorder gpuCameraRecorder){
        this.context=context;
        this.values=values;
        this.gpuCameraRecorder=gpuCameraRecorder;
    this.drawer=drawer;
    }
    /**
     * The player constructor leaves gpuCameraRecorder null, so taps on these items set the filter
     * on the player view.
     */
    public FilterAdapter(Context context,List<FilterType> values,int[] drawer,GPUPlayerView gpuPlayerView){
 this.context=context;
 this.values=values;
 this.gpuPlayerView=gpuPlayerView;
 this.drawer=drawer;
    }
    @NonNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.filter_layout_ui,parent,false);
        return new MyHelper(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHelper holder,  int position) {
       // Indexed by adapter position while getItemCount uses values.size(), so drawer needs at
       // least as many entries as values or binding throws ArrayIndexOutOfBoundsException.
       int draw = drawer[position];

        Glide.with(context).load(draw).into(holder.filter_layot_ui_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
          if(gpuCameraRecorder!=null){
              // A new GlFilter is created on every tap rather than reused.
              gpuCameraRecorder.setFilter(FilterType.createGlFilter(values.get(position), context));
          }
          if(gpuPlayerView!=null){
              gpuPlayerView.setGlFilter(FilterType.createGlFilter(values.get(position), context));
          }



                pos=position;
                // A full rebind is needed so that the previously selected row hides its indicator.
                notifyDataSetChanged();



            }
        });

        if(pos==position){
            holder.filter_layot_ui_view.setVisibility(View.VISIBLE);

        }else{
            holder.filter_layot_ui_view.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class MyHelper extends RecyclerView.ViewHolder {
       CircleImageView filter_layot_ui_icon;
        TextView   filter_layot_ui_count;
    View filter_layot_ui_view;
        public MyHelper(@NonNull View itemView) {
            super(itemView);
            filter_layot_ui_icon=(CircleImageView)itemView.findViewById(R.id.filter_layot_ui_icon);
            filter_layot_ui_view=itemView.findViewById(R.id.filter_layot_ui_view);
            filter_layot_ui_count=(TextView)itemView.findViewById(R.id.filter_layot_ui_count);

        }
    }
}
