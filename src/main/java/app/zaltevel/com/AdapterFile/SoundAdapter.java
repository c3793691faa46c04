/*
 * Shows SoundModel entries with their title and duration, and plays a tapped sound through
 * AudioPlay.play. A row tap stores its position in pos, sets isPlaying and rebinds all rows. Once
 * anything has played, the tapped row gets the active background and every other row gets the line
 * colour. The select view hands title, URL and online flag to the playMusic callback. setFilter
 * swaps in a copy of a new list, and pause releases the adapter's own MediaPlayer.
 */
package app.zaltevel.com.AdapterFile;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.R;
import app.zaltevel.com.remote.AudioPlay;
import app.zaltevel.com.remote.SoundModel;
import app.zaltevel.com.remote.playMusic;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.MyHelper> {
    Context context;

    private SimpleExoPlayer videoPlayer;
    ExtractorMediaSource mediaSource;
    public class MyHelper extends RecyclerView.ViewHolder{
        private TextView sound_select,sound_title,sound_time;
        ImageView sound_play;
        LinearLayout sugg_layout;
        public MyHelper(@NonNull View itemView) {
            super(itemView);
            sound_select=itemView.findViewById(R.id.sound_select);
            sound_title=itemView.findViewById(R.id.sound_title);
            sound_play=itemView.findViewById(R.id.sound_play);
            sound_time=itemView.findViewById(R.id.sound_time);
        }
    }
    ArrayList<SoundModel> list;
    /**
     * The list is kept by reference until setFilter replaces it with a copy.
     */
    public SoundAdapter(Context context, ArrayList<SoundModel> list, playMusic playmusic) {
        this.context=context;
        this.list=list;this.playmusic=playmusic;
    }
    playMusic playmusic;
    @NonNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.sound_design_ui, parent, false);
        return new SoundAdapter.MyHelper(itemLayoutView);
    }
    @Override
    public void onBindViewHolder(MyHelper holder, int position) {
        SoundModel model=list.get(position);
        holder.sound_title.setText(model.getSound_title());
        holder.sound_time.setText(model.getSound_time());
        // notifyDataSetChanged only schedules the rebind for a later layout pass, so isPlaying is
        // already true when rows are rebound.
        holder.itemView.setOnClickListener(v -> {
            AudioPlay.play(context,model.getSound_url(),model.getSound_title());
            pos=position;
            notifyDataSetChanged();
            isPlaying=true;
        });
        // Before the first tap, isPlaying is false and no background is set, so recycled holders
        // keep whatever background they had.
        if (isPlaying) {
            if (pos==position){
                holder.itemView.setBackgroundResource(R.color.social_porch_active_screen);
            }else{
                holder.itemView.setBackgroundResource(R.color.horizontal_line);
            }
        }

        holder.sound_time.setText(model.getSound_time());
        holder.sound_select.setOnClickListener(v -> {
            try {
                // An IOException from the callback is rethrown unchecked and propagates out of the
                // click handler.
                playmusic.getTouch(model.getSound_title(),model.getSound_url(),model.getIsOnline());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });

    }
    /**
     * Created along with the adapter. pause and the toggle in mediaPlayer can set it to null.
     */
    MediaPlayer player = new MediaPlayer();
    int oldPos;private boolean isPlaying=false;

    int pos;private MediaController mediaController;

    /**
     * Installs a play/stop toggle for row i on view. If a sound is playing, the tap stops and
     * drops the current player, then starts url on a new player only when i differs from pos. If
     * nothing is playing, the tap always starts url on a new player. Either way, pos becomes i and
     * all rows rebind. The icon logic below shows pause for row pos while its player is playing,
     * and play for every other row.
     */
    private void mediaPlayer(String url,ImageView view,int i){
        view.setOnClickListener(v -> {
            if (isPlaying){
                Glide.with(context).load(R.drawable.music_pause_icon).into(view);
                isPlaying=false;
                player.stop();
                player = null;
                if (pos!=i){
                    try {
                        isPlaying=true;
                        player = null;
                        player = new MediaPlayer();
                        mediaController=new MediaController(context);
                        mediaController.show();
                        player.setDataSource(url);
                        player.prepareAsync();
                        player.start();
                        oldPos=i;
                        view.setClickable(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                try {
                    Glide.with(context).load(R.drawable.music_pause_icon).into(view);
                    player = null;
                    isPlaying=true;
                    player = new MediaPlayer();
                    player.setDataSource(url);
                    player.prepareAsync();
                    player.start();
                    oldPos=i;
                    view.setClickable(true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            pos=i;
            notifyDataSetChanged();
        });

        if (pos==i){
            // player can be null here after pause or after the stop branch above, so it is checked
            // before isPlaying is called.
            if (player!=null){
                if (player.isPlaying()){
                    Glide.with(context).load(R.drawable.music_pause_icon).into(view);
                }else {
                    Glide.with(context).load(R.drawable.music_play_icon).into(view);
                }
            }
        } else if (pos!=i) {
            Glide.with(context).load(R.drawable.music_play_icon).into(view);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * The entries are copied into a new ArrayList, so later changes to list1 do not reach the
     * adapter. pos is kept, so the highlight follows the position rather than the sound: if pos is
     * 2, whichever entry ends up third after filtering is highlighted.
     */
    public void setFilter(List<SoundModel> list1){
        this.list=new ArrayList<>();
        this.list.addAll(list1);
        notifyDataSetChanged();
    }

    /**
     * After the first call the field is null, so repeated calls do nothing.
     */
    public void pause() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Each videoPlayer helper does nothing while videoPlayer is null.
     */
    private void playPlayer() {
        if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(true);
        }
    }
    private void pausePlayer() {
        if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(false);
        }
    }

    private void seekTo(long positionMs) {
        if (videoPlayer != null) {
            videoPlayer.seekTo(positionMs);
        }
    }
    private void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }
    private void playeVIdeo(String url,ImageView view,int i){

    }
}
