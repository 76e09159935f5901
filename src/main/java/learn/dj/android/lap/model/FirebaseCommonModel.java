/*
 * Gson shape of the token-registration reply. Response carries status, type and token_response
 * strings and, unlike the other replies here, no message.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a token registration: the account type ("User" or "Dealer") and the token now stored.
 */
public class FirebaseCommonModel {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {

        @SerializedName("status")
        @Expose
        private String status;

        @SerializedName("type")
        @Expose
        private String type;

        /**
         * The field keeps the key's underscore, so its getter is getToken_response.
         */
        @SerializedName("token_response")
        @Expose
        private String token_response;

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getToken_response() {
            return token_response;
        }
    }
}
