/*
 * Collects an advertising enquiry and submits it as a form. Name, email and phone are prefilled
 * from the values MySharedPref holds, and the stored user id is read once for the request. On
 * submit the fields are trimmed and checked, and postAdvertise turns them into a parameter map for
 * AboutUsScreen.postForm with advertisementUrl.
 */
package app.zaltevel.com.dockerFile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.R;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import java.util.HashMap;
import java.util.Map;

/**
 * "Advertise with us": a business leaves its contact and what it wants to promote; posted to
 * advertisementUrl for the team to answer.
 */
public class AdvertiseScreen extends AppCompatActivity {
    ImageView advertise_back_arrow;
    EditText advertise_name, advertise_company, advertise_email, advertise_phone, advertise_message;
    TextView advertise_submit;
    MySharedPref pref;
    /**
     * Read once in onCreate from the "ids" entry and sent as user_id on every submit; nothing here
     * reads it again while the screen is open.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_screen);
        advertise_back_arrow = findViewById(R.id.advertise_back_arrow);
        advertise_name = findViewById(R.id.advertise_name);
        advertise_company = findViewById(R.id.advertise_company);
        advertise_email = findViewById(R.id.advertise_email);
        advertise_phone = findViewById(R.id.advertise_phone);
        advertise_message = findViewById(R.id.advertise_message);
        advertise_submit = findViewById(R.id.advertise_submit);

        // a signed-in user finds the form filled with what the app knows of them
        pref = new MySharedPref(this);
        userId = pref.getData("ids");
        advertise_name.setText(pref.getData("name"));
        advertise_email.setText(pref.getData("email"));
        advertise_phone.setText(pref.getData("phone"));

        advertise_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        advertise_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value is trimmed, so a field holding only spaces counts as empty and text
                // is sent without leading or trailing whitespace.
                String name = advertise_name.getText().toString().trim();
                String company = advertise_company.getText().toString().trim();
                String email = advertise_email.getText().toString().trim();
                String phone = advertise_phone.getText().toString().trim();
                String message = advertise_message.getText().toString().trim();
                // The checks run in order and stop at the first failure, so each tap marks at most
                // one field; with an empty name and an empty message, only the name gets the
                // error.
                if (name.isEmpty()) {
                    advertise_name.setError(getString(R.string.docker_required));
                } else if (email.isEmpty() && phone.isEmpty()) {
                    advertise_email.setError(getString(R.string.docker_required));
                } else if (message.isEmpty()) {
                    advertise_message.setError(getString(R.string.docker_required));
                } else {
                    postAdvertise(name, company, email, phone, message);
                }
            }
        });
    }

    /**
     * The keys are the form field names of the request; every one is put even when its value is
     * empty, such as an empty company.
     */
    private void postAdvertise(String name, String company, String email, String phone, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("name", name);
        params.put("company", company);
        params.put("email", email);
        params.put("phone", phone);
        params.put("message", message);
        // The path passed is advertisementUrl as it stands, with nothing added to it here. The
        // Runnable handed to postForm clears only the message box, so name, company, email and
        // phone stay filled.
        AboutUsScreen.postForm(this, StaticsBase.getStatics().advertisementUrl, params, new Runnable() {
            @Override
            public void run() {
                advertise_message.setText("");
            }
        });
    }
}
