package app.zaltevel.com.remote;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: every value is a String, and an unset key reads as "".
 */
public class MySharedPref {

    private final SharedPreferences preferences;

    public MySharedPref(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("zaltevel", Context.MODE_PRIVATE);
    }

    public static MySharedPref getInstance(Context context) {
        return new MySharedPref(context);
    }

    public String getData(String key) {
        return preferences.getString(key, "");
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
