/*
 * Gson wrapper for the top-level "response" object; Response here is this package's model class,
 * not Retrofit's, because nothing imports another Response.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.SerializedName;

public class CompnayListResponse {

    @SerializedName("response")
    private Response mResponse;

    public Response getResponse() {
        return mResponse;
    }

    public void setResponse(Response mResponse) {
        this.mResponse = mResponse;
    }

}
