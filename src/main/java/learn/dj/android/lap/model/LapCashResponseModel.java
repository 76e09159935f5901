/*
 * Gson target for a LAP cash reply: the nested Response holds status, message, the balance, the
 * amount used and a referral code, all strings read through getters, with absent keys left null.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * LAP cash balance, amount used and the customer's own referral code, all as strings.
 */
public class LapCashResponseModel {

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
         * Amounts arrive as text, so any arithmetic must parse them first, and parsing throws on
         * null or non-numeric values.
         */
        @SerializedName("lap_cash")
        @Expose
        private String lapCash;

        @SerializedName("lap_cash_used")
        @Expose
        private String lapCashUsed;

        /**
         * Passed through as sent; nothing here formats or validates it.
         */
        @SerializedName("referral_code")
        @Expose
        private String referralCode;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getLapCash() {
            return lapCash;
        }

        public String getLapCashUsed() {
            return lapCashUsed;
        }

        public String getReferralCode() {
            return referralCode;
        }
    }
}
