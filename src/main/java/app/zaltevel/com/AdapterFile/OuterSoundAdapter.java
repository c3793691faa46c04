/*
 * Lists MyData categories by title and marks one row as selected. A tap passes the row's user id
 * to the onItemClickListener, records the row's position in row_index and rebinds every row.
 * During binding, the indicator view is shown only on the row whose position equals row_index.
 * Because row_index starts at 0, the first row appears selected before any tap.
 */
package app.zaltevel.com.AdapterFile;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;

import java.util.ArrayList;

public class OuterSoundAdapter extends RecyclerView.Adapter<OuterSoundAdapter.MyHelper> {
    Context context;

    /**
     * The single selected position, shared by all rows; it defaults to 0.
     */
    int row_index;
    static boolean isClick=true;
    ArrayList<MyData> list;
    public OuterSoundAdapter(Context context, ArrayList<MyData> list, onItemClickListener listener) {
        this.context=context;
        this.list=list;
        this.listener=listener;
    }
    private onItemClickListener listener;
    @NonNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.leaderboard_contestlist, parent,false);
        return new OuterSoundAdapter.MyHelper(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHelper holder, int position) {
        MyData result=list.get(position);
        // The user id is captured here so the click handler can send it as the item identifier.
        String cateid=result.getUserId();
        holder.leader_contestlist_ui_title.setText(result.getCategoryTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("fsdifn","dfhisdf");
                // The listener runs before the selection changes, and it receives an empty string
                // as its second argument.
                listener.onItemCLickListener(cateid,"",holder.itemView);
                // position is the value captured when this row was bound, so the stored index
                // follows the row's position at bind time.
                row_index=position;
                // Rebinding every row lets the previously selected row hide its indicator. For
                // example, tapping row 3 after row 0 rebinds both: row 0 hides its indicator and
                // row 3 shows it.
                notifyDataSetChanged();
            }
        });

        // Both branches set visibility because holders are recycled; without the else branch, a
        // reused holder would keep a stale visible indicator.
        if (row_index==position){
            holder.leader_contestlist_ui_title_view.setVisibility(View.VISIBLE);
        }else {
            holder.leader_contestlist_ui_title_view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyHelper extends RecyclerView.ViewHolder{
        TextView leader_contestlist_ui_title;
        View leader_contestlist_ui_title_view;
        public MyHelper(@NonNull View itemView) {
            super(itemView);
            leader_contestlist_ui_title_view=itemView.findViewById(R.id.leader_contestlist_ui_title_view);
            leader_contestlist_ui_title=itemView.findViewById(R.id.leader_contestlist_ui_title);
        }
    }
}
