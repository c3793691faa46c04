/*
 * Builds a dialog that lists the report reasons from a string array as radio buttons and posts the
 * chosen reason, with optional details, through postReport. It closes only when the server answers
 * with status true. The submit button is disabled while a request is in flight and re-enabled on
 * each reply or failure, so one tap sends one report.
 */
package app.zaltevel.com.remote;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.R;

/**
 * Lets the user report a video, post or image: a reason and optional details are posted to the path the caller
 * gives (reportUrl, or ch_reportUrl for channel videos), and the server's message is shown.
 */
public class ReportCustomDialog {

    public static void ReportDialog(final Context context, final String itemId, final String userId, final String type, final String urlPath) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_dialog_ui);
        // getWindow can be null, so the dialog is widened to the screen only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView reportdlg_title = dialog.findViewById(R.id.reportdlg_title);
        final RadioGroup reportdlg_reasons = dialog.findViewById(R.id.reportdlg_reasons);
        final EditText reportdlg_details = dialog.findViewById(R.id.reportdlg_details);
        Button reportdlg_cancel = dialog.findViewById(R.id.reportdlg_cancel);
        final Button reportdlg_submit = dialog.findViewById(R.id.reportdlg_submit);

        reportdlg_title.setText("Report " + type);
        // The buttons are added at run time, each with a generated id, because RadioGroup tracks
        // its checked child by view id; without distinct ids the checked one could not be read
        // back.
        for (String reason : context.getResources().getStringArray(R.array.report_reasons)) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setId(View.generateViewId());
            radioButton.setText(reason);
            reportdlg_reasons.addView(radioButton);
        }

        reportdlg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        reportdlg_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1)
                // gives null, which the check below turns into a prompt.
                RadioButton checked = dialog.findViewById(reportdlg_reasons.getCheckedRadioButtonId());
                if (checked == null) {
                    Toast.makeText(context, "Please select a reason", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before posting so that repeated taps send no duplicate reports;
                // postReport turns it back on.
                reportdlg_submit.setEnabled(false);
                postReport(context, dialog, reportdlg_submit, itemId, userId, type, checked.getText().toString(),
                        reportdlg_details.getText().toString().trim(), urlPath);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    private static void postReport(final Context context, final Dialog dialog, final Button submit, final String itemId, final String userId,
                                   final String type, final String reason, final String details, String urlPath) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // The item id is sent under "video_id" whatever the type, be it a video, post or image.
        params.put("video_id", itemId);
        params.put("type", type);
        params.put("reason", reason);
        params.put("description", details);
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(context, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                Log.e("reportresponse", response);
                submit.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // The message shows whatever the status; on any status but "true" the dialog
                    // stays open so the user can try again.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    if (status.equalsIgnoreCase("true")) {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not submit report, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailRequest(String response, String tag) {
                submit.setEnabled(true);
                Toast.makeText(context, "Network error!!", Toast.LENGTH_SHORT).show();
            }
        }, urlPath, Request.Method.POST, params, "report");
    }
}
