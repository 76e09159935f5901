/*
 * Gson target for the customer sign-in reply: "response" becomes Response, and its "userinfo"
 * object becomes Userinfo. Userinfo allows only usertype and fcm_token to be reset after parsing;
 * its other fields keep the parsed values.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Customer sign-in and OTP reply. Status "200" carries the userinfo, "100" means the OTP is still
 * awaited.
 */
public class SignInResponseModel {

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
         * Null whenever the reply has no userinfo key, so callers check it before reading any user
         * field.
         */
        @SerializedName("userinfo")
        @Expose
        private Userinfo userinfo;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Userinfo getUserinfo() {
            return userinfo;
        }

        /**
         * Only usertype and fcm_token have setters, so those two may differ from what the server
         * sent, while id, name, emailid, phoneno and address stay as parsed.
         */
        public static class Userinfo {

            @SerializedName("id")
            @Expose
            private String id;

            @SerializedName("name")
            @Expose
            private String name;

            @SerializedName("emailid")
            @Expose
            private String emailid;

            @SerializedName("phoneno")
            @Expose
            private String phoneno;

            @SerializedName("address")
            @Expose
            private String address;

            @SerializedName("usertype")
            @Expose
            private String usertype;

            /**
             * The field keeps the key's underscore, giving getFcm_token and setFcm_token.
             */
            @SerializedName("fcm_token")
            @Expose
            private String fcm_token;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getEmailid() {
                return emailid;
            }

            public String getPhoneno() {
                return phoneno;
            }

            public String getAddress() {
                return address;
            }

            public String getUsertype() {
                return usertype;
            }

            public void setUsertype(String usertype) {
                this.usertype = usertype;
            }

            public String getFcm_token() {
                return fcm_token;
            }

            public void setFcm_token(String fcm_token) {
                this.fcm_token = fcm_token;
            }
        }
    }
}
