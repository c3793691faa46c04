/*
 * Takes an application to be listed as a consultant. The fields are prefilled from stored name,
 * city, email and phone, and the stored user id is kept for the request. Submit first sends a user
 * without an id to LoginDialog, then checks the required fields in a fixed order. postConsultant
 * passes the values to AboutUsScreen.postForm with consultantUrl and a callback that closes the
 * screen.
 */
package app.zaltevel.com.dockerFile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.R;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import java.util.HashMap;
import java.util.Map;

/**
 * "Become a Consultant": a signed-in user applies to be listed as an expert on Meet an Expert
 * (profession, city, fee per meeting, about). The application goes to consultantUrl.
 */
public class BConsultanScreent extends AppCompatActivity {
    ImageView consultant_back_arrow;
    EditText consultant_name, consultant_occupation, consultant_city, consultant_charges, consultant_email, consultant_phone, consultant_about;
    TextView consultant_submit;
    MySharedPref pref;
    /**
     * Read from "ids" once in onCreate and never refreshed in this class, so the sign-in check on
     * submit uses the value from when the screen opened.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bconsultant_screen);
        consultant_back_arrow = findViewById(R.id.consultant_back_arrow);
        consultant_name = findViewById(R.id.consultant_name);
        consultant_occupation = findViewById(R.id.consultant_occupation);
        consultant_city = findViewById(R.id.consultant_city);
        consultant_charges = findViewById(R.id.consultant_charges);
        consultant_email = findViewById(R.id.consultant_email);
        consultant_phone = findViewById(R.id.consultant_phone);
        consultant_about = findViewById(R.id.consultant_about);
        consultant_submit = findViewById(R.id.consultant_submit);

        pref = new MySharedPref(this);
        userId = pref.getData("ids");
        consultant_name.setText(pref.getData("name"));
        consultant_city.setText(pref.getData("city"));
        consultant_email.setText(pref.getData("email"));
        consultant_phone.setText(pref.getData("phone"));

        consultant_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        consultant_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed values, so whitespace-only input counts as empty in the checks below.
                String name = consultant_name.getText().toString().trim();
                String occupation = consultant_occupation.getText().toString().trim();
                String city = consultant_city.getText().toString().trim();
                String charges = consultant_charges.getText().toString().trim();
                String email = consultant_email.getText().toString().trim();
                String phone = consultant_phone.getText().toString().trim();
                String about = consultant_about.getText().toString().trim();
                // the expert profile belongs to an account, so applying needs a sign-in
                if (userId.isEmpty()) {
                    LoginDialog.showDialog(BConsultanScreent.this);
                } else if (name.isEmpty()) {
                    consultant_name.setError(getString(R.string.docker_required));
                } else if (occupation.isEmpty()) {
                    consultant_occupation.setError(getString(R.string.docker_required));
                } else if (city.isEmpty()) {
                    consultant_city.setError(getString(R.string.docker_required));
                } else if (charges.isEmpty()) {
                    // Charges is tested only for emptiness, so any text, numeric or not, passes
                    // and is sent exactly as typed.
                    consultant_charges.setError(getString(R.string.docker_required));
                } else if (phone.isEmpty()) {
                    consultant_phone.setError(getString(R.string.docker_required));
                } else {
                    postConsultant(name, occupation, city, charges, email, phone, about);
                }
            }
        });
    }

    /**
     * Every parameter is put even when empty. The name goes under the key "d_name", while the
     * advertising form uses "name".
     */
    private void postConsultant(String name, String occupation, String city, String charges, String email, String phone, String about) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("d_name", name);
        params.put("occupation", occupation);
        params.put("city", city);
        params.put("charges", charges);
        params.put("email", email);
        params.put("phone", phone);
        params.put("about", about);
        // consultantUrl is passed without baseUrl. The Runnable given to postForm finishes this
        // activity rather than clearing the form.
        AboutUsScreen.postForm(this, StaticsBase.getStatics().consultantUrl, params, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
