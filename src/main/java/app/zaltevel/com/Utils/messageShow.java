/*
 * Shows a text message in a popup dialog through one shared instance obtained from getMessages.
 * msg builds and shows the dialog, sets the text and wires the close button to dismiss it.
 */
package app.zaltevel.com.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaltevel.com.R;

public class messageShow {
    private static messageShow messages;
    Dialog dialog;
    Context context;
    ImageView close_msg_dialog;

    private messageShow() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same instance on every later
     * call.
     */
    public static messageShow getMessages() {
        if (messages == null) {
               synchronized (messageShow.class) {
                if (messages == null) {
                    messages = new messageShow();
                    return messages;
                }
            }
        }
        return messages;
    }
    TextView msgtext;
    /**
     * Each call builds and shows a new dialog and replaces the dialog field. The close button
     * dismisses the dialog that this call built.
     */
    public void msg(Context context,String msg) {
        // Each call replaces the stored context with the one passed in, so the field holds the
        // context of the latest message.
        this.context = context;
         final Dialog dialog = this.dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(R.layout.showmsg_ui);
        dialog.show();
        close_msg_dialog = dialog.findViewById(R.id.close_msg_dialog);
        msgtext = dialog.findViewById(R.id.msgtext);
        msgtext.setText(msg);
        close_msg_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancelable, so the back key closes the message as the close button does.
        dialog.setCancelable(true);
    }
}
