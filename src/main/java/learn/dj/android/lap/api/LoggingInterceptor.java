package learn.dj.android.lap.api;

import android.util.Log;

import java.io.IOException;

import learn.dj.android.lap.utils.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    public static final String TAG = LoggingInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Nanosecond timestamps. Their difference is divided by 1e6 to log milliseconds, e.g.
        // 2,500,000 ns logs 2.5.
        long t1 = System.nanoTime();
        // Method and URL only: the request's own text also lists the call's arguments, passwords
        // among them.
        Logger.d(TAG, request.method() + " " + request.url());
        if (request.headers()!=null)
            Logger.d(TAG+" HEADERS: ", request.headers().toString());
        if (request.body()!=null)
            Logger.d(TAG+" BODY: ", request.body().toString());

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        Log.d(TAG+" RESPONSE RECEIVED IN ", " "+((t2 - t1) / 1e6d));

        // The body can only be read once, so it is rebuilt from the logged copy
        String rawJson = new String (response.body().bytes());
        Log.d(TAG+" RESPONSE BODY: ", rawJson);

        // The consumed body is replaced with a fresh one holding the same text and content type,
        // so later readers can read it again.
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), rawJson))
                .build();
    }
}
