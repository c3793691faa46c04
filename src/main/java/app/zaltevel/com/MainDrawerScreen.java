package app.zaltevel.com;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;

/**
 * The home screen: the drawer with the signed-in user's name (or a sign-in entry) and the home content.
 */
public class MainDrawerScreen extends AppCompatActivity implements LoginDialog.SignInListener {

    DrawerLayout drawerLayout;
    TextView drawerUsername;
    MySharedPref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer_screen);
        pref = new MySharedPref(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerUsername = findViewById(R.id.drawer_username);
        findViewById(R.id.home_menu).setOnClickListener(v -> drawerLayout.openDrawer(Gravity.LEFT));
        drawerUsername.setOnClickListener(v -> {
            if (pref.getData("ids").isEmpty()) LoginDialog.showDialog(this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onSignedIn() {
        showUser();
    }

    /** The header shows the user's name once signed in, else the sign-in entry. */
    void showUser() {
        String name = pref.getData("name");
        drawerUsername.setText(pref.getData("ids").isEmpty() || name.isEmpty() ? getString(R.string.sign_in) : name);
    }
}
