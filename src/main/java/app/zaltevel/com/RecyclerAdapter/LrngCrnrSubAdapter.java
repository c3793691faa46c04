/*
 * Binds a category's sub-items as clickable text labels and opens the matching screen when one is
 * tapped. The constructor stores the parent category id and title. On a click, the title
 * "Academic" calls LearningCorner.AllClasses with that id and the item's id and name. The title
 * "Courses" calls AllVideos with the literal "courses", and any other title does nothing.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.LearningCorner.LearningCorner;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.LearningCornerData;

import java.util.ArrayList;
import java.util.List;

public class LrngCrnrSubAdapter extends RecyclerView.Adapter<LrngCrnrSubAdapter.Courses>
{

    private final int VIEW_TYPE_MAIN = 1;
    private final int VIEW_TYPE_COURSES = 2;
    private List<LearningCornerData> list;
    private Context context;
    private ArrayList<MyData> sublist;
    int pos ;
    /**
     * mainid and title describe the parent category and are the same for every row; title decides
     * which LearningCorner call a click makes.
     */
    private String mainid,title;

    public LrngCrnrSubAdapter(List<LearningCornerData> sublist, Context context,String mainid,String title) {

        this.list = sublist;
        this.context = context;
        this.pos = pos;
        this.mainid=mainid;
        this.title = title;


    }

    @NonNull
    @Override
    public LrngCrnrSubAdapter.Courses onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new Courses(
                LayoutInflater.from(context).inflate(R.layout.sub_learning_corner_ui, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LrngCrnrSubAdapter.Courses holder, int position) {



        holder.bind(position);
        Log.d("ThhAG", "onBindViewHolder:"+list.size());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class Courses extends RecyclerView.ViewHolder
    {



        private TextView subtitle;
        public Courses(@NonNull View itemView) {
            super(itemView);
            subtitle =  itemView.findViewById(R.id.subtitle);
        }

        void bind(final int pos){

            // pos is the adapter position passed from onBindViewHolder, so it stays below
            // list.size().
            final LearningCornerData data = list.get(pos);

           subtitle.setText(data.getName());
            // The listener closes over this row's data and is replaced on each bind, so a recycled
            // view opens the item it currently shows.
            subtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("ajkcj", mainid+"llll" + data.getName() +title);
                    // Exact, case-sensitive match against the unmodified category title; title
                    // must be non-null, or the click throws NullPointerException.
                    if (title.equals("Academic")){
                        new LearningCorner().AllClasses(context,mainid,data.getId(),data.getName());

                    }else if (title.equals("Courses")){
                        new LearningCorner().AllVideos(context,"courses",data.getId(),title,data.getName());

                    }

                }
            });

        }




    }



}
