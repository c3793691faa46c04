/*
 * Exercises the sign-in dialog that the home drawer's name header opens, against the test server.
 * The cases are a good login, a wrong password, a new registration, and the country, state and
 * city spinners that registration fills. openSignIn stores the home screen and the header in
 * fields, so each test can later read the header text and the preferences saved through the home
 * screen. Outcomes are checked through the header, MySharedPref values, toasts, the dialog's
 * visibility and the server's users list.
 */
package app.zaltevel.com.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zaltevel.com.MainDrawerScreen;
import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest extends ServerTestBase {

    /**
     * These fields are set by openSignIn, which every test calls first, so they are null before
     * that call.
     */
    private MainDrawerScreen home;
    private TextView header;

    /** A guest opens sign-in from the home screen's drawer header. */
    private Dialog openSignIn() {
        home = Robolectric.buildActivity(MainDrawerScreen.class).setup().get();
        header = home.findViewById(R.id.drawer_username);
        // Clicking the header as a guest shows the dialog, and ShadowDialog returns the most
        // recently shown one.
        header.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void guestSignsInAndHeaderShowsName() throws Exception {
        Dialog dialog = openSignIn();
        type(dialog, R.id.logindlg_email, "asha@example.com");
        type(dialog, R.id.logindlg_password, "asha123");
        dialog.findViewById(R.id.logindlg_signin).performClick();

        // The header only changes once the login answer arrives, so the wait covers it. The
        // preference checks that follow read the user id, customer id and city saved from that
        // answer.
        assertTrue(awaitMain(() -> header.getText().toString().equals("Asha Rao")));
        MySharedPref pref = new MySharedPref(home);
        assertEquals("1", pref.getData("ids"));
        assertEquals("ZV1001", pref.getData("customer_id"));
        assertEquals("Pune", pref.getData("city"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysSignedOut() throws Exception {
        Dialog dialog = openSignIn();
        type(dialog, R.id.logindlg_email, "asha@example.com");
        type(dialog, R.id.logindlg_password, "wrong");
        dialog.findViewById(R.id.logindlg_signin).performClick();

        // A rejected login shows the server's message as a toast. An empty "ids", the unchanged
        // "Sign in" header and a dialog that is still showing confirm that nothing was stored and
        // that the user can try again.
        assertTrue(awaitMain(() -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", new MySharedPref(home).getData("ids"));
        assertEquals("Sign in", header.getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void newUserRegistersAndIsSignedIn() throws Exception {
        Dialog dialog = openSignIn();
        dialog.findViewById(R.id.logindlg_to_register).performClick();
        Spinner city = dialog.findViewById(R.id.logindlg_reg_city);
        // country, then its states, then the first state's cities come from the server
        assertTrue(awaitMain(() -> city.getCount() > 0));
        type(dialog, R.id.logindlg_reg_name, "Kiran Das");
        type(dialog, R.id.logindlg_reg_email, "kiran@example.com");
        type(dialog, R.id.logindlg_reg_phone, "9000000009");
        type(dialog, R.id.logindlg_reg_password, "kiran123");
        // Registration is only attempted once the city spinner holds items, because the form takes
        // its city from that spinner.
        dialog.findViewById(R.id.logindlg_register).performClick();

        assertTrue(awaitMain(() -> header.getText().toString().equals("Kiran Das")));
        // The new user is read at index 3, which assumes the list held three users before. Its
        // city is Pune because the spinners are left at their first choices.
        JsonElement user = server.list("users").get(3);
        assertEquals("kiran@example.com", user.getAsJsonObject().get("email").getAsString());
        assertEquals("Pune", user.getAsJsonObject().get("city").getAsString());
        assertEquals(user.getAsJsonObject().get("id").getAsString(), new MySharedPref(home).getData("ids"));
    }

    @Test
    public void registrationInAnotherCountryTakesThatCountrysCity() throws Exception {
        // One more country, state and city are added before the dialog opens, so that registration
        // loads them. Their ids chain the city to state "4" and the state to country "2".
        server.list("countries").add(JsonParser.parseString("{\"id\": \"2\", \"name\": \"Sri Lanka\"}"));
        server.list("states").add(JsonParser.parseString("{\"id\": \"4\", \"country_id\": \"2\", \"name\": \"Western\"}"));
        server.list("cities").add(JsonParser.parseString("{\"id\": \"4\", \"state_id\": \"4\", \"name\": \"Colombo\"}"));
        Dialog dialog = openSignIn();
        dialog.findViewById(R.id.logindlg_to_register).performClick();
        Spinner country = dialog.findViewById(R.id.logindlg_reg_country);
        Spinner city = dialog.findViewById(R.id.logindlg_reg_city);
        // Two countries and a preselected Pune show that the first country's chain has loaded.
        // Selecting index 1 must then reload the states and cities for the added country, ending
        // with its only city selected.
        assertTrue(awaitMain(() -> country.getCount() == 2 && "Pune".equals(city.getSelectedItem())));
        country.setSelection(1);
        assertTrue(awaitMain(() -> "Colombo".equals(city.getSelectedItem())));
    }
}
