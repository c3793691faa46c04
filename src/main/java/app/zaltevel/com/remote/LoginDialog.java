/*
 * Builds one full-screen dialog with three panels (sign in, register and forgot password) and
 * swaps their visibility so that only one shows, under a matching heading. The register panel
 * first fetches the country list, and each spinner choice starts the next level's fetch through
 * loadPlaces, which rewrites the id and name lists behind the adapters. Sign in and register both
 * post through signIn, which saves the returned user into MySharedPref, closes the dialog and
 * notifies a SignInListener context. Forgot password posts through post and returns to the sign-in
 * panel on success. A failed post hides the progress bar and shows a toast.
 */
package app.zaltevel.com.remote;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.R;

/**
 * The app's sign-in: sign in (loginUrl), create an account (registrationUrl, with country, state and city from
 * countryUrl/stateUrl/cityUrl) and ask for a password reset (forgotUrl). On success the user's details are saved
 * in the prefs every screen reads (ids, name, email, phone, city, state, customer_id, referfriend, returnimage,
 * primeValue, device_id), and a calling screen that implements {@link SignInListener} is told.
 */
public class LoginDialog {

    /** A screen that shows the signed-in user implements this to refresh when the user signs in. */
    public interface SignInListener {
        /**
         * Called after a successful sign in or registration, once the prefs are saved and the
         * dialog is dismissed.
         */
        void onSignedIn();
    }

    /**
     * Wires every control once per call, then shows the dialog; all state lives in locals captured
     * by the listeners, so each call gets fresh lists and views.
     */
    public static void showDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogFullScreenTheme);
        dialog.setContentView(R.layout.login_dialog_ui);

        final TextView logindlg_heading = dialog.findViewById(R.id.logindlg_heading);
        final ProgressBar logindlg_progress = dialog.findViewById(R.id.logindlg_progress);
        final LinearLayout logindlg_signin_layout = dialog.findViewById(R.id.logindlg_signin_layout);
        final LinearLayout logindlg_register_layout = dialog.findViewById(R.id.logindlg_register_layout);
        final LinearLayout logindlg_forgot_layout = dialog.findViewById(R.id.logindlg_forgot_layout);
        final EditText logindlg_email = dialog.findViewById(R.id.logindlg_email);
        final EditText logindlg_password = dialog.findViewById(R.id.logindlg_password);
        final EditText logindlg_reg_name = dialog.findViewById(R.id.logindlg_reg_name);
        final EditText logindlg_reg_email = dialog.findViewById(R.id.logindlg_reg_email);
        final EditText logindlg_reg_phone = dialog.findViewById(R.id.logindlg_reg_phone);
        final EditText logindlg_reg_password = dialog.findViewById(R.id.logindlg_reg_password);
        final Spinner logindlg_reg_country = dialog.findViewById(R.id.logindlg_reg_country);
        final Spinner logindlg_reg_state = dialog.findViewById(R.id.logindlg_reg_state);
        final Spinner logindlg_reg_city = dialog.findViewById(R.id.logindlg_reg_city);
        final EditText logindlg_forgot_email = dialog.findViewById(R.id.logindlg_forgot_email);
        Button logindlg_signin = dialog.findViewById(R.id.logindlg_signin);
        Button logindlg_register = dialog.findViewById(R.id.logindlg_register);
        Button logindlg_forgot_send = dialog.findViewById(R.id.logindlg_forgot_send);

        // ids and names of the places in the spinners, in spinner order
        final ArrayList<String> countryIds = new ArrayList<>(), countryNames = new ArrayList<>();
        // State ids stay parallel to state names, so a selected position maps to the id that goes
        // into the city path; cities keep only names, since registration sends the city name.
        final ArrayList<String> stateIds = new ArrayList<>(), stateNames = new ArrayList<>();
        final ArrayList<String> cityNames = new ArrayList<>();
        // The adapters wrap the name lists themselves, so loadPlaces refills those lists in place
        // and calls notifyDataSetChanged instead of swapping adapters.
        final ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, countryNames);
        final ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, stateNames);
        final ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, cityNames);
        logindlg_reg_country.setAdapter(countryAdapter);
        logindlg_reg_state.setAdapter(stateAdapter);
        logindlg_reg_city.setAdapter(cityAdapter);

        // Shared by both back-to-sign-in links and by a successful reset request, which calls it
        // with a null view.
        final View.OnClickListener showSignIn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logindlg_heading.setText(R.string.sign_in);
                logindlg_signin_layout.setVisibility(View.VISIBLE);
                logindlg_register_layout.setVisibility(View.GONE);
                logindlg_forgot_layout.setVisibility(View.GONE);
            }
        };
        dialog.findViewById(R.id.logindlg_reg_to_signin).setOnClickListener(showSignIn);
        dialog.findViewById(R.id.logindlg_forgot_to_signin).setOnClickListener(showSignIn);
        dialog.findViewById(R.id.logindlg_to_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logindlg_heading.setText(R.string.login_register);
                logindlg_signin_layout.setVisibility(View.GONE);
                logindlg_register_layout.setVisibility(View.VISIBLE);
                logindlg_forgot_layout.setVisibility(View.GONE);
                // Countries load only while the id list is empty, so the first visit fetches them
                // and a visit after a failed load fetches them again.
                if (countryIds.isEmpty()) {
                    loadPlaces(context, StaticsBase.getStatics().countryUrl, countryIds, countryNames, countryAdapter);
                }
            }
        });
        dialog.findViewById(R.id.logindlg_to_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logindlg_heading.setText(R.string.login_forgot);
                logindlg_signin_layout.setVisibility(View.GONE);
                logindlg_register_layout.setVisibility(View.GONE);
                logindlg_forgot_layout.setVisibility(View.VISIBLE);
            }
        });
        dialog.findViewById(R.id.logindlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // a country brings its states, a state its cities
        logindlg_reg_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing country empties the state and city lists and refreshes their spinners
                // before the fetch, so the previous country's places disappear while the new list
                // loads.
                stateIds.clear();
                stateNames.clear();
                stateAdapter.notifyDataSetChanged();
                cityNames.clear();
                cityAdapter.notifyDataSetChanged();
                // The country id is appended to stateUrl; a country at position 2, for example,
                // fetches stateUrl + countryIds.get(2).
                loadPlaces(context, StaticsBase.getStatics().stateUrl + countryIds.get(position), stateIds, stateNames, stateAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        logindlg_reg_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // City ids are not kept: a throwaway list takes them, and loadPlaces clears
                // cityNames before filling it, so a new state replaces the cities.
                loadPlaces(context, StaticsBase.getStatics().cityUrl + stateIds.get(position), new ArrayList<String>(), cityNames, cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        logindlg_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed but the password is sent as typed, so spaces inside or
                // around it count.
                String email = logindlg_email.getText().toString().trim();
                String password = logindlg_password.getText().toString();
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(context, "Please enter your email or phone and password", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                // The device id goes with each sign in and registration; deviceId gives an empty
                // string when the platform has none.
                params.put("device_id", deviceId(context));
                signIn(context, dialog, logindlg_progress, StaticsBase.getStatics().loginUrl, params);
            }
        });

        logindlg_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = logindlg_reg_name.getText().toString().trim();
                String email = logindlg_reg_email.getText().toString().trim();
                String phone = logindlg_reg_phone.getText().toString().trim();
                String password = logindlg_reg_password.getText().toString();
                // getSelectedItem is null while a spinner's list is empty, so the check below also
                // blocks registering before the places have loaded.
                Object country = logindlg_reg_country.getSelectedItem();
                Object state = logindlg_reg_state.getSelectedItem();
                Object city = logindlg_reg_city.getSelectedItem();
                if (name.isEmpty() || email.isEmpty() || phone.isEmpty() || password.isEmpty()
                        || country == null || state == null || city == null) {
                    Toast.makeText(context, "Please fill in every field", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("phone", phone);
                params.put("password", password);
                // The place names, not their ids, are posted; toString on the selected item gives
                // the name string held in the adapter.
                params.put("country", country.toString());
                params.put("state", state.toString());
                params.put("city", city.toString());
                params.put("device_id", deviceId(context));
                signIn(context, dialog, logindlg_progress, StaticsBase.getStatics().registrationUrl, params);
            }
        });

        logindlg_forgot_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = logindlg_forgot_email.getText().toString().trim();
                if (email.isEmpty()) {
                    Toast.makeText(context, "Please enter your email", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                // Shown here because post does not show it; the success listener and post's
                // failure path both hide it again.
                logindlg_progress.setVisibility(View.VISIBLE);
                post(context, StaticsBase.getStatics().forgotUrl, params, logindlg_progress, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logindlg_progress.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            // The server's message is shown whatever the status; only a status of
                            // "true", in any case, switches back to sign in, and a reply without
                            // these keys ends in the JSONException catch.
                            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                showSignIn.onClick(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    /** Sign in or registration: both answer {status, message, data:{the user}}. */
    private static void signIn(final Context context, final Dialog dialog, final ProgressBar progress, String urlPath, Map<String, String> params) {
        // signIn shows the progress bar itself, unlike the forgot flow, and it is hidden on the
        // first line of the reply or in post's failure path.
        progress.setVisibility(View.VISIBLE);
        post(context, urlPath, params, progress, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    // The status is compared as a string ignoring case, so "true" and "TRUE" both
                    // count; anything else shows the message and keeps the dialog open.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        // Every listed key must be present in data: getString throws on a missing
                        // one, and the catch then skips the rest, leaving the keys saved before it
                        // in place and the dialog open.
                        JSONObject data = jsonObject.getJSONObject("data");
                        MySharedPref pref = new MySharedPref(context);
                        pref.saveData("ids", data.getString("id"));
                        pref.saveData("name", data.getString("name"));
                        pref.saveData("email", data.getString("email"));
                        pref.saveData("phone", data.getString("phone"));
                        pref.saveData("city", data.getString("city"));
                        pref.saveData("state", data.getString("state"));
                        pref.saveData("customer_id", data.getString("customer_id"));
                        pref.saveData("referfriend", data.getString("referfriend"));
                        pref.saveData("returnimage", data.getString("image"));
                        pref.saveData("coverimage", data.getString("banner"));
                        pref.saveData("cus_img_cost", data.getString("cus_img_cost"));
                        pref.saveData("primeValue", data.getString("primeValue"));
                        // The local device id is saved alongside the user, matching the one posted
                        // with the request.
                        pref.saveData("device_id", deviceId(context));
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        // Only a context that implements SignInListener is told; any other context
                        // just gets the saved prefs.
                        if (context instanceof SignInListener) {
                            ((SignInListener) context).onSignedIn();
                        }
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Fills a spinner with the [{id, name}] list the path answers. */
    private static void loadPlaces(Context context, String urlPath, final ArrayList<String> ids, final ArrayList<String> names, final ArrayAdapter<String> adapter) {
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(context, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                // Both lists are cleared before parsing, so a reply replaces earlier places; on
                // bad JSON the items parsed before the error stay, and the adapter is notified
                // either way.
                ids.clear();
                names.clear();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ids.add(jsonObject.getString("id"));
                        names.add(jsonObject.getString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailRequest(String response, String tag) {
                // A failed fetch is only logged; the lists keep what they held, so an empty
                // spinner stays empty.
                Log.e(tag, response);
            }
        }, urlPath, Request.Method.GET, new HashMap<String, String>(), "places");
    }

    /**
     * Posts a copy of params with the "login" tag. On success the raw body goes to the listener,
     * which must hide the progress bar itself; on failure the bar is hidden here and a toast is
     * shown.
     */
    private static void post(final Context context, String urlPath, final Map<String, String> params, final ProgressBar progress, final Response.Listener<String> listener) {
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(context, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                listener.onResponse(response);
            }

            @Override
            public void onFailRequest(String response, String tag) {
                progress.setVisibility(View.GONE);
                Toast.makeText(context, "Network error!!", Toast.LENGTH_SHORT).show();
            }
        }, urlPath, Request.Method.POST, new HashMap<>(params), "login");
    }

    private static String deviceId(Context context) {
        // Settings.Secure.getString may return null, so the id is mapped to an empty string to
        // keep the params and prefs non-null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
