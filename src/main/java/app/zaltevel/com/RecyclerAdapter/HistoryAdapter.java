/*
 * Shows history rows from MyData items. Each row shows the item's status text and is tinted by
 * whether its amount field is "send". A copy control puts the status text on the clipboard and
 * recolors it when the copy succeeds. The holder remembers the status view's original background
 * so that each bind can restore it.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.chitChatItemClick;
import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.ClipboarD;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyHelper> {
    Context context;
    ArrayList<MyData> list;
    onItemClickListener onItemClickListener;
    chitChatItemClick chitChatItemClick;

    public HistoryAdapter(ArrayList<MyData> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_recycler_ui, parent, false);

        return new MyHelper(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.MyHelper holder, int position) {
        MyData mydata = list.get(position);
        holder.rh_status.setText(mydata.getStatus());
        // Each bind puts on a fresh drawable built from the layout's original background. This
        // undoes any copy highlight a recycled row carries, and newDrawable gives every row its
        // own instance instead of one shared drawable.
        holder.rh_status.setBackground(holder.statusBackground == null ? null : holder.statusBackground.newDrawable());
        // An amount of "send" gets the outline color, and anything else gets white; a null amount
        // would throw here.
        if(mydata.getAmount().equals("send")){
            holder.itemView.setBackgroundResource(R.color.gnt_outline);
        }
        else {
            holder.itemView.setBackgroundResource(R.color.white);
        }
        holder.copy_custid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the status text shown at the moment of the tap. The highlight color is
                // applied only when setClipboard returns true.
                if(new ClipboarD().setClipboard(context,holder.rh_status.getText().toString())){
                    holder.rh_status.setBackgroundColor(ContextCompat.getColor(context, R.color.mystuff_font));
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHelper extends RecyclerView.ViewHolder {
        TextView rh_date,rh_walletaddr,rh_amount,rh_status,copy_custid;
        Drawable.ConstantState statusBackground;

        public MyHelper(@NonNull View itemView) {
            super(itemView);
            rh_amount = itemView.findViewById(R.id.rh_amount);
            rh_status = itemView.findViewById(R.id.rh_status);
            Drawable background = rh_status.getBackground();
            // Captured at creation, before any bind recolors the view. A null background stays
            // null, and each bind then clears the status background.
            statusBackground = background == null ? null : background.getConstantState();
            copy_custid = itemView.findViewById(R.id.copy_custid);

        }
    }
}
