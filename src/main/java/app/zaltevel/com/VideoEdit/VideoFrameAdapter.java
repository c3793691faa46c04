/*
 * Shows a horizontal set of filter thumbnails built from MyData items and applies the tapped one
 * either to a live camera recorder or to a video player preview, depending on which constructor
 * built the adapter. Each item's screen name picks one of four branches: "default" clears the
 * camera filter, "preview_default" clears the player filter, "preview" hands the big image string
 * to the filterFrame callback, and any other value downloads that image on a new thread and sets
 * it as a centred watermark on the recorder. The shared pos field remembers the last tapped row,
 * and each tap re-binds every row so only that row shows its highlight view.
 */
package app.zaltevel.com.VideoEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.VideoEdit.compose.filterFrame;

import com.bumptech.glide.Glide;
import com.daasuu.gpuv.camerarecorder.GPUCameraRecorder;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.egl.filter.GlWatermarkFilter;
import com.daasuu.gpuv.player.GPUPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Only one of gpuCameraRecorder and gpuPlayerView is set, by whichever constructor is used; the
 * other stays null, and each click handler checks for null before touching either.
 */
public class VideoFrameAdapter extends RecyclerView.Adapter<VideoFrameAdapter.MyHelper> {
    private final Context context;
    private final List<MyData> values;
    /**
     * Position of the last tapped row; it starts at 0, so the first row is highlighted before any
     * tap.
     */
    int pos;
    private boolean isWhite = false;
    private GPUCameraRecorder gpuCameraRecorder;
    GPUPlayerView gpuPlayerView;
    filterFrame filte;

    /**
     * Recording-screen constructor: gpuPlayerView and filte stay null, so tapping a "preview" or
     * "preview_default" row only moves the highlight or does nothing.
     */
    public VideoFrameAdapter(Context context, List<MyData> values, GPUCameraRecorder gpuCameraRecorder) {
        this.context = context;
        this.values = values;
        this.gpuCameraRecorder = gpuCameraRecorder;
    }

    /**
     * Preview-screen constructor: gpuCameraRecorder stays null, so a "default" row does nothing on
     * tap and other non-preview rows only move the highlight.
     */
    public VideoFrameAdapter(Context context, List<MyData> values, GPUPlayerView gpuPlayerView, filterFrame filte) {
        this.context = context;
        this.values = values;
        this.gpuPlayerView = gpuPlayerView;
        this.filte = filte;
    }


    @NonNull
    @NotNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_layout_ui, parent, false);

        return new MyHelper(view);
    }

    @Override
    public void onBindViewHolder(MyHelper holder, final int position) {
        // getScreenName must not return null, since equals is called on its result.
        final MyData data = values.get(position);
        if (data.getScreenName().equals("default")) {
            Glide.with(context)
                    .load(R.drawable.ic_baseline_image_not_supported_24)
                    .into(holder.filter_layot_ui_icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gpuCameraRecorder != null) {
                        gpuCameraRecorder.setFilter(new GlFilter());
                        // pos changes only inside the null check, so without a recorder this tap
                        // leaves the highlight where it was.
                        pos = position;
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (data.getScreenName().equals("preview_default")) {
            Glide.with(context)
                    .load(R.drawable.ic_baseline_image_not_supported_24)
                    .into(holder.filter_layot_ui_icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gpuPlayerView != null) {
                        gpuPlayerView.setGlFilter(new GlFilter());
                        pos = position;
                        notifyDataSetChanged();
                    }
                }
            });

        } else if (data.getScreenName().equals("preview")) {
            // The label shows the zero-based adapter position, so the third row reads 2.
            holder.filter_layot_ui_count.setText(String.valueOf(position));
            Glide.with(context)
                    .load(data.getThumbImage())
                    .into(holder.filter_layot_ui_icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gpuPlayerView != null) {
                        // The callback is reached only when a player view exists; pos moves
                        // regardless.
                        filte.addfilteFrame(data.getBigImage());
                    }
                    pos = position;
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.filter_layot_ui_count.setText(String.valueOf(position));
            Glide.with(context)
                    .load(data.getThumbImage())
                    .into(holder.filter_layot_ui_icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gpuCameraRecorder != null) {
                        // The download runs off the main thread because Android throws
                        // NetworkOnMainThreadException for network I/O on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Null when the download or decoding fails, in which case the
                                    // current filter is left unchanged.
                                    Bitmap ima = getBitmapFromURL(data.getBigImage());
                                    if (ima != null) {
                                        gpuCameraRecorder.setFilter(new GlWatermarkFilter(ima, GlWatermarkFilter.Position.CENTER, context));
                                        Log.e("bitemsbnasif", ima + "fff");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                    // The highlight moves at once, before the background download finishes or even
                    // if it fails.
                    pos = position;
                    notifyDataSetChanged();
                }
            });
        }
        // Every tap calls notifyDataSetChanged, so this check runs again for each visible row and
        // at most one row keeps its highlight.
        if (pos == position) {
            holder.filter_layot_ui_view.setVisibility(View.VISIBLE);
        } else {
            holder.filter_layot_ui_view.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Holds the icon, highlight view and count label looked up once per inflated filter_layout_ui
     * row.
     */
    public class MyHelper extends RecyclerView.ViewHolder {
        CircleImageView filter_layot_ui_icon;
        View filter_layot_ui_view;
        TextView filter_layot_ui_count;

        public MyHelper(@NonNull @NotNull View itemView) {
            super(itemView);
            filter_layot_ui_icon = itemView.findViewById(R.id.filter_layot_ui_icon);
            filter_layot_ui_view = itemView.findViewById(R.id.filter_layot_ui_view);
            filter_layot_ui_count = itemView.findViewById(R.id.filter_layot_ui_count);
        }
    }


    /**
     * Blocking helper that opens an HTTP connection to src and decodes the response body with
     * BitmapFactory. It returns null on any IOException, including a malformed URL, and
     * decodeStream itself returns null when the bytes are not an image. It must be called off the
     * main thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);

                return myBitmap;
            } finally {
                // The inner finally closes the stream even when decoding throws, before the outer
                // finally disconnects.
                input.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            // connection is still null when the URL cannot be parsed or opened, so there is
            // nothing to disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
