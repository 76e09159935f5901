/*
 * Static entry point that takes a Retrofit response and an Android context; its body only reads
 * the HTTP status code.
 */
package learn.dj.android.lap.api.errorhandling;

import android.content.Context;

import retrofit2.Response;

public class RetrofitErrorHandling {

    private static final String TAG = "RetrofitErrorHandling";

    public static <T> void handle(Response<T> response, Context context) {
        response.code();
    }
}
