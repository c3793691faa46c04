/*
 * Shows each MyData's big image in a cell loaded by Glide; tapping a cell opens a zoom dialog with
 * the same image.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.ImageZoomDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SampleImageAdpter extends RecyclerView.Adapter<SampleImageAdpter.ViewHolder> {
    private getLastItem getItem;
    private int pos;
    /**
     * The constructor replaces this empty list with the caller's, so the adapter shares that list
     * and getItemCount follows its changes.
     */
    private ArrayList<MyData> list = new ArrayList<>();
    private Context context;

    public SampleImageAdpter(ArrayList<MyData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.sampleimage_ui, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MyData mydata = list.get(position);
        Glide.with(context).load(mydata.getBigImage()).into(holder.sample_image);
        // The listener reuses this row's big-image URL, so the zoom dialog opens the same picture
        // Glide loaded into the cell.
        holder.sample_image.setOnClickListener((View view) -> {
            ImageZoomDialog.profileDilaog(context, mydata.getBigImage());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView sample_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sample_image = itemView.findViewById(R.id.sample_image);
        }
    }
}
