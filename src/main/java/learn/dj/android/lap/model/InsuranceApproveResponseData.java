/*
 * Gson model for the insurance approval reply: the outer "response" object carries a status, a
 * message and a list of approved insurance records. Both nested types are inner classes, not
 * static ones, so code outside Gson must create them through an enclosing instance, as in data.new
 * Response(). Premiums, discounts and taxes stay as the strings sent in the JSON, while the bought
 * flag is an int and the cash used is a boxed Float.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InsuranceApproveResponseData {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public class Response {
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * The JSON key is "approve_insurance_data" even though the Java name says booking details;
         * each element becomes one InsuranceApprove record, and a list read from the JSON replaces
         * the empty one that new sets up.
         */
        @SerializedName("approve_insurance_data")
        @Expose
        private List<InsuranceApprove> bookingDetails = new ArrayList<>();

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Returns the held list itself, not a copy, so changes made through it alter this object.
         */
        public List<InsuranceApprove> getBookingDetails() {
            return bookingDetails;
        }

        public void setBookingDetails(List<InsuranceApprove> bookingDetails) {
            this.bookingDetails = bookingDetails;
        }
    }

    /**
     * One approved policy; the getters and setters keep the snake_case JSON names, except insid,
     * which is read from "ins_id".
     */
    public class InsuranceApprove {

        @SerializedName("ins_id")
        @Expose
        private String insid;
        /**
         * Amounts are kept as text exactly as sent, so parse them before summing or comparing.
         */
        @SerializedName("final_premium_amount")
        @Expose
        private String final_premium_amount;
        @SerializedName("company_name")
        @Expose
        private String company_name;
        /**
         * Primitive int, so a record without this key reads as 0 rather than null.
         */
        @SerializedName("insurance_bought")
        @Expose
        private int insurance_bought;
        @SerializedName("created_on")
        @Expose
        private String created_on;
        @SerializedName("own_damage_premium")
        @Expose
        private String own_damage_premium;
        @SerializedName("third_liability_premium")
        @Expose
        private String third_liability_premium;
        @SerializedName("no_claim_discount")
        @Expose
        private String no_claim_discount;
        @SerializedName("gst_tax")
        @Expose
        private String gst_tax;
        /**
         * Boxed Float: it is null when the key is absent, so unboxing getLapCashUsed() into a
         * float would throw a NullPointerException; check for null first.
         */
        @SerializedName("lap_cash_used")
        @Expose
        private Float lapCashUsed;

        public String getCompany_name() {
            return company_name;
        }

        public String getCreated_on() {
            return created_on;
        }

        public String getFinal_premium_amount() {
            return final_premium_amount;
        }

        public String getGst_tax() {
            return gst_tax;
        }

        public String getInsid() {
            return insid;
        }

        public int getInsurance_bought() {
            return insurance_bought;
        }

        public void setInsurance_bought(int insurance_bought) {
            this.insurance_bought = insurance_bought;
        }

        public String getNo_claim_discount() {
            return no_claim_discount;
        }

        public String getOwn_damage_premium() {
            return own_damage_premium;
        }

        public String getThird_liability_premium() {
            return third_liability_premium;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setCreated_on(String created_on) {
            this.created_on = created_on;
        }

        public void setFinal_premium_amount(String final_premium_amount) {
            this.final_premium_amount = final_premium_amount;
        }

        public void setGst_tax(String gst_tax) {
            this.gst_tax = gst_tax;
        }

        public void setInsid(String insid) {
            this.insid= insid;
        }

        public void setNo_claim_discount(String no_claim_discount) {
            this.no_claim_discount = no_claim_discount;
        }

        public void setOwn_damage_premium(String own_damage_premium) {
            this.own_damage_premium = own_damage_premium;
        }

        public void setThird_liability_premium(String third_liability_premium) {
            this.third_liability_premium = third_liability_premium;
        }

        public Float getLapCashUsed() {
            return lapCashUsed;
        }

        public void setLapCashUsed(Float lapCashUsed) {
            this.lapCashUsed = lapCashUsed;
        }
    }
}
