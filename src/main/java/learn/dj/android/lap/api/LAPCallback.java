/*
 * Retrofit callback base: subclasses supply onResponse, and by default a failure is only logged
 * with the throwable's message under this class's tag.
 */
package learn.dj.android.lap.api;

import learn.dj.android.lap.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class LAPCallback<T> implements Callback<T> {

    public static final String TAG = LAPCallback.class.getSimpleName();
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.e(TAG, t.getMessage());
    }
}
