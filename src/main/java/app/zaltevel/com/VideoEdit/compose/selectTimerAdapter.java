/*
 * Lists MyData entries in a recording-timer dropdown by their video title and passes the tapped
 * title to the filterFrame listener's getItems. Unlike the filter adapters, it keeps no selected
 * row and does not re-bind on a tap.
 */
package app.zaltevel.com.VideoEdit.compose;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class selectTimerAdapter extends RecyclerView.Adapter<selectTimerAdapter.MyHelper> {
    Context context;
    ArrayList<MyData> list;
    private filterFrame listener;
    int row_index;
    static boolean isClick=true;

    /**
     * The listener must be non-null, because every tap calls it without checking.
     */
    public selectTimerAdapter(Context context, ArrayList<MyData> list, filterFrame listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;

    }

    @NonNull
    @NotNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recording_timer_dropdown_layout, parent, false);
        return new MyHelper(view);
    }


    @Override
    public void onBindViewHolder(@NonNull @NotNull MyHelper holder, int position) {
        MyData mydata = list.get(position);
        mydata.getUserId();

        // The same title is both shown in the row and sent on tap, so the receiver identifies the
        // choice by text alone; two items with the same title cannot be told apart.
        holder.timer_list.setText(mydata.getVideoTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("fsdifn","dfhisdf");
                // This sends the title string rather than the position or the MyData object.
                listener.getItems(mydata.getVideoTitle());
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the single TextView of a dropdown row, looked up once per inflated view.
     */
    public class MyHelper extends RecyclerView.ViewHolder {
        TextView timer_list;

        public MyHelper(@NonNull @NotNull View itemView) {
            super(itemView);
            timer_list = itemView.findViewById(R.id.timer_list);

        }
    }
}
