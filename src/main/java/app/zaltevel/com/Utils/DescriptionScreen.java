/*
 * Builds a new full-width dialog on each showDesc call, fills it from the arguments and shows it;
 * nothing is kept between calls.
 */
package app.zaltevel.com.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaltevel.com.R;

/**
 * Shows the whole description of a video with its creator's name, its title and its contest, where given.
 */
public class DescriptionScreen {

    public void showDesc(Context context, String description, String title, String contestId, String userName) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.description_dialog_ui);
        // The window can be null; the width is set only when it exists, and only after the content
        // view.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView descdlg_username = dialog.findViewById(R.id.descdlg_username);
        TextView descdlg_title = dialog.findViewById(R.id.descdlg_title);
        TextView descdlg_contest = dialog.findViewById(R.id.descdlg_contest);
        TextView descdlg_text = dialog.findViewById(R.id.descdlg_text);
        ImageView descdlg_close = dialog.findViewById(R.id.descdlg_close);

        descdlg_username.setText(userName);
        descdlg_title.setText(title);
        // E.g. a null or "" title hides the title line.
        descdlg_title.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        // contest id "0" (or none) means the video is in no contest
        if (contestId == null || contestId.isEmpty() || contestId.equals("0")) {
            descdlg_contest.setVisibility(View.GONE);
        } else {
            // E.g. contestId "12" shows "Contest #12"; here the view keeps the visibility the
            // layout gives it.
            descdlg_contest.setText("Contest #" + contestId);
        }
        descdlg_text.setText(description);
        descdlg_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The back key dismisses the dialog as well as the close icon.
        dialog.setCancelable(true);
        dialog.show();
    }
}
