/*
 * Fills row_video_list rows for a ListView, showing each VideoItem's path as text and loading a
 * thumbnail from that same path with Glide.
 */
package app.zaltevel.com.VideoEdit.compose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaltevel.com.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class VideoListAdapter extends ArrayAdapter<VideoItem> {
    private LayoutInflater layoutInflater;

    public VideoListAdapter(Context context, int textViewResourceId, List<VideoItem> items) {
        super(context, textViewResourceId, items);
        // The inflater is fetched once from the context's system service and reused for every new
        // row.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoItem item = getItem(position);

        // A recycled row arrives as convertView and is refilled; a new row is inflated only when
        // none is offered.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_video_list, null);
        }

        ImageView imageItem = convertView.findViewById(R.id.image);
        TextView textItem = convertView.findViewById(R.id.txt_image_name);

        // Glide is given the application context, so the load is tied to the app's lifecycle
        // rather than to an activity.
        Glide.with(getContext().getApplicationContext())
                .load(item.getPath()).into(imageItem);
        textItem.setText(item.getPath());

        return convertView;
    }
}
