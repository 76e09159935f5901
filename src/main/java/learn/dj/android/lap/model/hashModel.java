/*
 * Gson shape of the hash reply: the nested response object's "hash" value lands in hashKey, which
 * is read through gethashKey.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PayU request hash computed by the server.
 */
public class hashModel {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {

        @SerializedName("hash")
        @Expose
        private String hashKey;

        public String gethashKey() {
            return hashKey;
        }
    }
}
