/*
 * Gson target for the service-centre list: "response" becomes Response, whose vendorinfo array
 * becomes Vendorinfo entries, each with contact details, a subcategory and a list of Image links.
 * Only Vendorinfo and Image are Serializable, so single entries can be passed on, not the whole
 * Response. Absent keys leave fields null.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Service centres of one city and vehicle type. A Vendorinfo travels in a Bundle, so it and its
 * images are Serializable.
 */
public class VendorDetailsResponseModel {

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
         * Null, not empty, when the vendorinfo key is absent.
         */
        @SerializedName("vendorinfo")
        @Expose
        private List<Vendorinfo> vendorinfo;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Vendorinfo> getVendorinfo() {
            return vendorinfo;
        }
    }

    /**
     * Every field must itself be serializable; a field of a non-Serializable type would make
     * writing the Bundle fail at runtime.
     */
    public static class Vendorinfo implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("vendorname")
        @Expose
        private String vendorname;

        @SerializedName("emailid")
        @Expose
        private String emailid;

        @SerializedName("phoneno")
        @Expose
        private String phoneno;

        @SerializedName("address")
        @Expose
        private String address;

        @SerializedName("subcategory")
        @Expose
        private String subcategory;

        /**
         * May be null when the images key is absent, so callers check it before reading images.
         */
        @SerializedName("images")
        @Expose
        private List<Image> images;

        public String getId() {
            return id;
        }

        public String getVendorname() {
            return vendorname;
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

        public String getSubcategory() {
            return subcategory;
        }

        public List<Image> getImages() {
            return images;
        }

        public static class Image implements Serializable {

            /**
             * Holds the document_image value as a plain string.
             */
            @SerializedName("document_image")
            @Expose
            private String documentImage;

            public String getDocumentImage() {
                return documentImage;
            }
        }
    }
}
