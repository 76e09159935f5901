/*
 * Gson target for a booking-list reply: the top-level "response" object becomes Response, whose
 * booking_details array becomes a list of BookingDetail rows. Values are read through getters
 * only, with no setters, so an instance holds just what the JSON gave it. A key missing from the
 * reply leaves its field null.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Bookings of a customer (name = service centre) or of a dealer (name = client). Charges are
 * strings except the transaction charges, a percentage.
 */
public class BookingDetailResponseModel {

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
         * Null, not an empty list, when the reply has no booking_details key, so callers check it
         * before iterating.
         */
        @SerializedName("booking_details")
        @Expose
        private List<BookingDetail> bookingDetails;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<BookingDetail> getBookingDetails() {
            return bookingDetails;
        }
    }

    public static class BookingDetail {

        /**
         * Identifiers, dates and times stay strings; nothing here parses them, so bookingdate and
         * bookingtime keep whatever format the server sends.
         */
        @SerializedName("bookingid")
        @Expose
        private String bookingid;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("bookingdate")
        @Expose
        private String bookingdate;

        @SerializedName("bookingtime")
        @Expose
        private String bookingtime;

        @SerializedName("vehiclemodel")
        @Expose
        private String vehiclemodel;

        @SerializedName("vehicleno")
        @Expose
        private String vehicleno;

        @SerializedName("status")
        @Expose
        private String status;

        /**
         * auto_charges and labour_charges are kept as the text sent, so any sum must parse them
         * first, and parsing throws on null or non-numeric text such as "".
         */
        @SerializedName("auto_charges")
        @Expose
        private String autoCharges;

        @SerializedName("labour_charges")
        @Expose
        private String labourCharges;

        @SerializedName("serviceopt")
        @Expose
        private String serviceopt;

        /**
         * A boxed Double, so an absent key or JSON null leaves it null and unboxing it into a
         * double throws NullPointerException. The getter follows the field's spelling, not the
         * JSON key's.
         */
        @SerializedName("transaction_charges")
        @Expose
        private Double transcationCharges;

        public String getBookingid() {
            return bookingid;
        }

        public String getName() {
            return name;
        }

        public String getBookingdate() {
            return bookingdate;
        }

        public String getBookingtime() {
            return bookingtime;
        }

        public String getVehiclemodel() {
            return vehiclemodel;
        }

        public String getVehicleno() {
            return vehicleno;
        }

        public String getStatus() {
            return status;
        }

        public String getAutoCharges() {
            return autoCharges;
        }

        public String getLabourCharges() {
            return labourCharges;
        }

        public String getServiceopt() {
            return serviceopt;
        }

        public Double getTranscationCharges() {
            return transcationCharges;
        }
    }
}
