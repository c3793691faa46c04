/*
 * Shows three separate dialogs that share one setup: newDialog sizes a cancelable window to the
 * screen width, closeOn wires its close icon, and get fetches JSON. The family tree fills its
 * views straight from the caller's arguments. Analytics and upgrade show the dialog first, with a
 * progress bar, then build a URL from baseUrl, a path and the signed-in user's saved id, and fill
 * the views when the reply arrives. A reply must carry a status of "true" and a data field; any
 * other status shows the server's message instead.
 */
package app.zaltevel.com.remote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.zaltevel.com.R;
import app.zaltevel.com.volleyFile.VolleyNetworkCall;

/**
 * The "My stuff" dialogs: the user's family tree (who referred them, their friends and lineage), their channel
 * analytics (ch_myanalyticsUrl) and what an upgrade gives (upgradecontentUrl).
 */
public class STFAllDialog {

    /**
     * Shows the values as given under fixed labels; the counts arrive as strings, so "12" becomes
     * "12\nFriends", with the number above its label on two lines.
     */
    public void familyTree(Context context, String username, String referred, String friendsCount, String lineageCount, String myPic, String userId) {
        final Dialog dialog = newDialog(context, R.layout.stf_family_tree_ui);
        ((TextView) dialog.findViewById(R.id.stfdlg_tree_referred)).setText("Referred by " + referred);
        ((TextView) dialog.findViewById(R.id.stfdlg_tree_name)).setText(username);
        ((TextView) dialog.findViewById(R.id.stfdlg_tree_userid)).setText("ID: " + userId);
        ((TextView) dialog.findViewById(R.id.stfdlg_tree_friends)).setText(friendsCount + "\nFriends");
        ((TextView) dialog.findViewById(R.id.stfdlg_tree_lineage)).setText(lineageCount + "\nLineage");
        // The placeholder shows until Glide has fetched the picture.
        Glide.with(context).load(myPic).placeholder(R.drawable.placeholder_image).into((ImageView) dialog.findViewById(R.id.stfdlg_tree_pic));
        closeOn(dialog, R.id.stfdlg_tree_close);
        dialog.show();
    }

    public void analytic(final Context context) {
        final Dialog dialog = newDialog(context, R.layout.stf_analytic_ui);
        final ProgressBar progress = dialog.findViewById(R.id.stfdlg_analytic_progress);
        final TextView videos = dialog.findViewById(R.id.stfdlg_analytic_videos);
        final TextView views = dialog.findViewById(R.id.stfdlg_analytic_views);
        final TextView likes = dialog.findViewById(R.id.stfdlg_analytic_likes);
        final TextView followers = dialog.findViewById(R.id.stfdlg_analytic_followers);
        closeOn(dialog, R.id.stfdlg_analytic_close);
        // The dialog shows before the request so that the progress bar is visible while it runs.
        dialog.show();

        // The signed-in user's id, which the sign-in dialog saves under "ids", is appended after
        // the analytics path.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().ch_myanalyticsUrl + new MySharedPref(context).getData("ids");
        get(context, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden first, so the bar goes away even when the status is not true or the JSON
                // fails to parse.
                progress.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getString("status").equalsIgnoreCase("true")) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Each count is read with getString, so a numeric field prints as it comes;
                    // 1500, for example, shows as "Views: 1500".
                    videos.setText("Videos: " + data.getString("videos"));
                    views.setText("Views: " + data.getString("views"));
                    likes.setText("Likes: " + data.getString("likes"));
                    followers.setText("Followers: " + data.getString("followers"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, progress);
    }

    public void upgrade(final Context context) {
        final Dialog dialog = newDialog(context, R.layout.stf_upgrade_ui);
        final ProgressBar progress = dialog.findViewById(R.id.stfdlg_upgrade_progress);
        final LinearLayout list = dialog.findViewById(R.id.stfdlg_upgrade_list);
        closeOn(dialog, R.id.stfdlg_upgrade_close);
        dialog.show();

        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().upgradecontentUrl + new MySharedPref(context).getData("ids");
        get(context, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getString("status").equalsIgnoreCase("true")) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Each upgrade item becomes a bold title and a plain description appended to
                    // the list in reply order; an empty array leaves the list empty.
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        TextView title = new TextView(context);
                        title.setText(item.getString("title"));
                        title.setTypeface(null, Typeface.BOLD);
                        // The top padding of 16 is in pixels, not dp, and separates each item from
                        // the one before.
                        title.setPadding(0, 16, 0, 0);
                        TextView description = new TextView(context);
                        description.setText(item.getString("description"));
                        list.addView(title);
                        list.addView(description);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, progress);
    }

    /**
     * The width matches the screen and the height wraps the content; the window check guards
     * against getWindow returning null.
     */
    private Dialog newDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCancelable(true);
        return dialog;
    }

    private void closeOn(final Dialog dialog, int closeId) {
        dialog.findViewById(closeId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses VolleyNetworkCall rather than the sign-in dialog's helper. Success passes the raw body
     * on, and the listener then hides the progress bar; failure hides the bar here and shows a
     * toast.
     */
    private void get(final Context context, String url, final Response.Listener<String> listener, final ProgressBar progress) {
        new VolleyNetworkCall(new VolleyNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                listener.onResponse(response);
            }

            @Override
            public void onFailRequest(String error) {
                progress.setVisibility(View.GONE);
                Toast.makeText(context, "Network error!!", Toast.LENGTH_SHORT).show();
            }
        }, context, url, Request.Method.GET).netWorkCallGet("stf");
    }
}
