package app.zaltevel.com.RetrofitzFile;

import app.zaltevel.com.remote.StaticsBase;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit against the current baseUrl. Scalars come first, so a {@code @Part String} reaches the server as plain text.
 */
public class RetrofitInstance {

    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(StaticsBase.getStatics().baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
