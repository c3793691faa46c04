/*
 * Shows a list of date labels with one row highlighted at a time. pos starts at 0, so the first
 * row is selected until another is tapped; a tap stores its position and rebinds every row.
 * Binding the selected row passes its date to getLastItem.allItem, so that callback runs on every
 * bind of that row, not only after taps.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;

import java.util.ArrayList;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MyData> list = new ArrayList<MyData>();
    private  getLastItem getItem;
    private  int pos;

    public TimeAdapter(ArrayList<MyData> list, Context context, getLastItem getItem) {
        this.list = list;
        this.context = context;
        this.getItem = getItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(context).inflate(R.layout.chit_chat_time_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MyData myData = list.get(position);
        holder.show_time.setText(myData.getuDate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured at bind time. notifyDataSetChanged is needed so that
                // the previously selected row is repainted white as well.
                pos = position;
                notifyDataSetChanged();
            }
        });
        // For example, tapping row 2 sets pos to 2; row 0 then rebinds in gray on white, and row 2
        // turns appcolor and calls allItem with its date.
        if (pos == position){
            getItem.allItem(myData.getuDate());
            holder.time_layout.setBackgroundColor(context.getResources().getColor(R.color.appcolor));
            holder.show_time.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.time_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.show_time.setTextColor(context.getResources().getColor(R.color.title_gray));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView show_time;
        LinearLayout time_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            show_time = itemView.findViewById(R.id.show_time);
            time_layout = itemView.findViewById(R.id.time_layout);
        }
    }
}
