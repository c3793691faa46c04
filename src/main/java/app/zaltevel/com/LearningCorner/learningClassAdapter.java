/*
 * Renders learning-corner rows from one layout and chooses the display and the click action from
 * each MyData's type string. "class" and "subject" rows show only their title and open the next
 * level through a new LearningCorner. "video" rows show a thumbnail and title and start
 * LearningVideo with the whole list as JSON, the tapped position and the video URL.
 * "learningvideo" rows pass the tapped item to the getLastItem listener. bind resets visibility
 * and the click listener before branching, because recycled holders move between types.
 */
package app.zaltevel.com.LearningCorner;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class learningClassAdapter extends RecyclerView.Adapter<learningClassAdapter.Courses> {
    private final int VIEW_TYPE_MAIN = 1;
    private final int VIEW_TYPE_COURSES = 2;
    private List<MyData> list;
    private ArrayList<MyData> sublist;
    private String title;
    private String mainid;
    private Context context;
    int pos;
    /**
     * Only the three-argument constructor sets this, and only rows of type "learningvideo" call
     * it.
     */
    getLastItem listener;

    public learningClassAdapter(List<MyData> data1, Context context, getLastItem listener){
        list = data1;
        this.context = context;
        this.listener=listener;
    }
    /**
     * LearningCorner builds its class, subject and video lists with this constructor; none of
     * those row types use the listener.
     */
    public learningClassAdapter(List<MyData> data1, Context context){
        list = data1;
        this.context = context;
        this.pos = pos;
        this.mainid = mainid;
        this.title = title;
    }
    @Override
    public Courses onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row type inflates the same layout, which contains both the title block and the
        // video block; bind chooses which of the two is visible.
        return new Courses(LayoutInflater.from(context).inflate(R.layout.learning_class_ui, parent, false));
    }

    @Override
    public void onBindViewHolder(Courses holder, int position) {
        holder.bind(position);
        Log.d("ThhAG", "onBindViewHolder:"+list.size());

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class Courses extends RecyclerView.ViewHolder {
        private TextView subtitle;
        private ImageView subjects_image;
        private TextView video_title;
        private LinearLayout subjects_id_layout;
        private LinearLayout learning_videoid_layout;
        public Courses(View view) {
            super(view);
            subtitle=view.findViewById(R.id.subtitle);
            subjects_id_layout=view.findViewById(R.id.subjects_id);
            learning_videoid_layout=view.findViewById(R.id.learning_videoid);
            subjects_image=view.findViewById(R.id.subjects_image);
            video_title=view.findViewById(R.id.video_title);

        }
        /**
         * position is captured when the row is bound and is later used both to read the row and as
         * the index sent to LearningVideo.
         */
        void bind(final int position) {
            MyData myData = list.get(position);
            subtitle.setText(myData.getVideoTitle());
            Log.e("sacjknsajkc",myData.getType()+myData.getDescription());
            // A recycled holder may last have shown a video row, so the title block, the hidden
            // video block and a cleared click listener are restored before any type check.
            subjects_id_layout.setVisibility(View.VISIBLE);
            learning_videoid_layout.setVisibility(View.GONE);
            // A row whose type matches no branch below ends up with no click action instead of an
            // old one from a recycled view.
            itemView.setOnClickListener(null);

            if (myData.getType().equals("class")){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves to subjects: catId carries the language id, videoId carries the
                        // class id, description carries the language and the class title becomes
                        // the header.
                        new LearningCorner().AllSubjects(context,myData.getCatId(),myData.getVideoId(),myData.getDescription(),myData.getVideoTitle());

                    }
                });
            }
            else if (myData.getType().equals("subject")){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves to videos: catId ("main" for subjects) becomes id, videoId becomes
                        // the subject id, categoryTitle is the language, and the subject title is
                        // both the header and the middle URL segment.
                        new LearningCorner().AllVideos(context,myData.getCatId(),myData.getVideoId(),myData.getCategoryTitle(),myData.getVideoTitle());
                    }
                });
            }
            else if (myData.getType().equals("video")){
                // Visibility is switched only for the video types; class and subject rows keep the
                // defaults set above.
                subjects_id_layout.setVisibility(View.GONE);
                learning_videoid_layout.setVisibility(View.VISIBLE);
                // Glide is asked to load only non-empty thumbnail URLs.
                if (!myData.getThumbImage().isEmpty()){
                    Glide.with(context).load(myData.getThumbImage()).into(subjects_image);
                }
                video_title.setText(myData.getVideoTitle());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(context, LearningVideo.class);
                        Gson gson = new Gson();
                        // The full list is serialized, not just the tapped item, and the position
                        // travels as a decimal string; tapping the third row sends "2".
                        String json = gson.toJson(list);
                        mIntent.putExtra("poss",""+position);
                        mIntent.putExtra("url", myData.getVideoUrl());
                        mIntent.putExtra("videodata", json);
                        context.startActivity(mIntent);
                    }
                });

            }
            else if (myData.getType().equals("learningvideo")){
                subjects_id_layout.setVisibility(View.GONE);
                learning_videoid_layout.setVisibility(View.VISIBLE);
                if (!myData.getThumbImage().isEmpty()){
                    Glide.with(context).load(myData.getThumbImage()).into(subjects_image);
                }
                video_title.setText(myData.getVideoTitle());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped item and its position go back to whoever supplied the
                        // listener, with an empty string as the third argument.
                        listener.getVidio(myData,position,"");
                    }
                });

            }


        }
    }
}
