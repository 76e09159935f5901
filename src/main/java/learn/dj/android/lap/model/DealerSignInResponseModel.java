/*
 * Gson target for the dealer sign-in reply: "response" becomes Response, whose "dealer" object
 * becomes Dealer. Unlike Response, Dealer can be changed after parsing, so what its getters return
 * is the last value set, which may differ from what the server sent. Absent keys leave fields
 * null.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dealer sign-in and OTP reply, shaped like SignInResponseModel with a dealer in place of the
 * userinfo.
 */
public class DealerSignInResponseModel {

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

        @SerializedName("message")
        @Expose
        private String message;

        /**
         * Null whenever the reply has no dealer key, so callers check it before reading any dealer
         * field.
         */
        @SerializedName("dealer")
        @Expose
        private Dealer dealer;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Dealer getDealer() {
            return dealer;
        }

        /**
         * id has only a getter; every other field also has a setter, so a parsed dealer can be
         * adjusted before it is stored.
         */
        public static class Dealer {

            @SerializedName("id")
            @Expose
            private String id;

            @SerializedName("centrename")
            @Expose
            private String centrename;

            @SerializedName("phoneno")
            @Expose
            private String phoneno;

            @SerializedName("address")
            @Expose
            private String address;

            /**
             * The JSON key usertype lands in the field userType, and the accessors follow the
             * field name.
             */
            @SerializedName("usertype")
            @Expose
            private String userType;

            /**
             * The field keeps the JSON key's spelling, giving accessors named getFcm_token_dealer
             * and setFcm_token_dealer.
             */
            @SerializedName("fcm_token_dealer")
            @Expose
            private String fcm_token_dealer;

            public String getId() {
                return id;
            }

            public String getCentrename() {
                return centrename;
            }

            public void setCentrename(String centrename) {
                this.centrename = centrename;
            }

            public String getPhoneno() {
                return phoneno;
            }

            public void setPhoneno(String phoneno) {
                this.phoneno = phoneno;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getFcm_token_dealer() {
                return fcm_token_dealer;
            }

            public void setFcm_token_dealer(String fcm_token_dealer) {
                this.fcm_token_dealer = fcm_token_dealer;
            }
        }
    }
}
