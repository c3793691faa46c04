/*
 * Shows a video's comments as rows with the commenter's name, picture and text, the picture loaded
 * with Glide. Tapping a row opens DashMyprofile for the commenter's user id. Long-pressing a row
 * whose user id equals the "ids" value in MySharedPref opens a confirmation dialog; confirming
 * removes the comment from the list and passes the video id, comment id, delete URL and type to
 * the getLastItem callback's commentUpdate. Through adapterInterface, update writes an amount or
 * comment count into one item and redraws the rows. The list is shared with the caller and edited
 * in place.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.MyHelper> implements adapterInterface {

    Context context;
    ArrayList<MyData> list;
    getLastItem lastItem;
    /**
     * The adapter makes no request itself; lastItem is handed the data for each delete.
     */
    public VideoCommentAdapter(Context context, ArrayList<MyData> list, getLastItem lastItem) {
        this.context = context;
        this.list = list;
        this.lastItem = lastItem;

    }

    @NonNull
    @Override
    public MyHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.video_comment_ui_design, parent, false);

        return new MyHelper(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHelper helper, int position) {
        MyData data = list.get(position);
        helper.show_message.setText(data.getUserComments());

        // The current user's id is read on every bind and captured by the long-click listener, so
        // the ownership check uses the value stored when the row was bound.
        String myid = new MySharedPref(context).getData("ids");


        // Glide loads the picture asynchronously, so it can appear after the name and text.
        Glide.with(context).load(data.getUserImage()).into(helper.profile_image);
        helper.comment_username.setText(data.getUserName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DashMyprofile.class);
                // The profile screen receives the commenter's id under the "userid" extra.
                intent.putExtra("userid",data.getUserId());
                context.startActivity(intent);
            }
        });

        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // only the comment's own author may delete it
                if (myid.equals(data.getUserId())){

                    // On confirm the item is removed locally and the RecyclerView notified before
                    // the callback gets the delete; choosing no only closes the dialog.
                    new AlertDialog.Builder(context)
                            .setTitle("Delete Comment")
                            .setMessage("Are you sure you want to delete this comment?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    list.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemChanged(position);
                                    // Rebinding from the removed position to the end refreshes
                                    // rows whose listeners still hold the positions they were
                                    // bound with.
                                    notifyItemRangeChanged(position, list.size());

                                    // The delete endpoint is the shared base URL joined with the
                                    // comment delete path from StaticsBase.
                                    String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().comment_deleteUrl;
                                    lastItem.commentUpdate(data.getVideoId(), data.getCommentId(), url, data.getType());

                                }})
                            .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                    // Returning true consumes the long press once the dialog is shown; for another
                    // user's comment false leaves the event unconsumed.
                    return true;

                }

                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void update(String value, int posi, String type) {
        // posi must be a valid index into the list; type "amount" sets the amount and any other
        // type sets the comment count, e.g. update("5", 2, "count") sets item 2's comment count to
        // "5".
        MyData data = list.get(posi);

        if (type.equals("amount"))
            data.setAmount(value);
        else
            data.setCommentCount(value);

        // This rebinds every visible row, not only the one at posi.
        notifyDataSetChanged();
    }

    public class MyHelper extends RecyclerView.ViewHolder {
        LinearLayout online_user;
        TextView show_message;
        CircleImageView profile_image;
        TextView comment_username;

        public MyHelper(@NonNull View itemView) {
            super(itemView);

            show_message = itemView.findViewById(R.id.comment_user_comments);
            profile_image = itemView.findViewById(R.id.comment_user_profile_pic);
            comment_username = itemView.findViewById(R.id.comment_username);

        }
    }
}
