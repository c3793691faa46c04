/*
 * Shows a vertical list of learning-corner categories, each row holding a title label and its own
 * nested RecyclerView of sub-items. For every bound row it builds a fresh LrngCrnrSubAdapter from
 * the row's getList() and attaches it with a new vertical LinearLayoutManager. The category id and
 * the unmodified title are passed down to that sub-adapter. All nested lists share one
 * RecycledViewPool, so sub-item views scrolled out of one category can be reused by another.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.LearningCornerData;

import java.util.ArrayList;

public class LrngCrnrAdapter extends RecyclerView.Adapter<LrngCrnrAdapter.MainView> {
    private final int VIEW_TYPE_MAIN = 1;
    private final int VIEW_TYPE_COURSES = 2;
    private ArrayList<MyData> list;
    private Context context;
    private ArrayList<LearningCornerData> sublist;
    /**
     * Shared by every nested sub_recycler, so their item views are pooled together instead of each
     * child list keeping its own.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();



    public LrngCrnrAdapter(ArrayList<MyData> list, Context context) {

        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public LrngCrnrAdapter.MainView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainView(


                LayoutInflater.from(context).inflate(R.layout.main_learning_corner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LrngCrnrAdapter.MainView holder, int position) {

        // Reads the holder's current adapter position rather than the position argument.
        final MyData model = list.get(holder.getAdapterPosition());

           // Only the label gets the suffix; the sub-adapter below still receives the plain title,
           // which it compares with "Academic". getVideoTitle() must be non-null here, since
           // equals is called on it.
           if (model.getVideoTitle().equals("Academic")){
               holder.buton.setText(model.getVideoTitle()+" ( KG to 12th standard )");
           }else {
               holder.buton.setText(model.getVideoTitle());

           }




        holder.buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        Log.d("ThhAllG", "onBindViewHolder:"+model.getList().size()+list.size());


        LinearLayoutManager layoutManager = new LinearLayoutManager( holder.sub_recycler.getContext(), RecyclerView.VERTICAL, false);
        // Lets the outer list's prefetch prepare as many children as this category has sub-items
        // before the row scrolls into view.
        layoutManager.setInitialPrefetchItemCount(model.getList().size());
        LrngCrnrSubAdapter lrngCrnrSubAdapter = new LrngCrnrSubAdapter( model.getList(), context,model.getVideoId(),model.getVideoTitle());



        holder.sub_recycler.setLayoutManager(layoutManager);
        holder.sub_recycler.setAdapter(lrngCrnrSubAdapter);
        holder.sub_recycler.setRecycledViewPool(viewPool);


    }

    @Override
    public int getItemCount() {
        return list.size();

    }


    class MainView extends RecyclerView.ViewHolder{
        private RecyclerView sub_recycler;
        private TextView buton;
        private LrngCrnrSubAdapter subadapter;

        MainView(@NonNull View itemView) {
            super(itemView);

            sub_recycler =  itemView.findViewById(R.id.sub_recycler);
            buton =  itemView.findViewById(R.id.buton);
        }

        void bind(final int pos){

        }




    }

}
