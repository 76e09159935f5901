/*
 * Gson target for an offer-list reply: "response" becomes Response, whose offers array becomes
 * Offers entries, each with a name, code, description and image link. All values are strings read
 * through getters; absent keys leave fields null.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferResponseModel {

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

        /**
         * Null, not empty, when the offers key is absent.
         */
        @SerializedName("offers")
        @Expose
        private List<Offers> offers;

        public String getStatus() {
            return status;
        }

        public List<Offers> getOffers() {
            return offers;
        }

        public static class Offers {

            @SerializedName("offername")
            @Expose
            private String offername;

            @SerializedName("offer_code")
            @Expose
            private String offerCode;

            @SerializedName("desc")
            @Expose
            private String desc;

            /**
             * A link string only; loading the image is left to the caller.
             */
            @SerializedName("offer_image_link")
            @Expose
            private String offerImageLink;

            public String getOffername() {
                return offername;
            }

            public String getOfferCode() {
                return offerCode;
            }

            public String getDesc() {
                return desc;
            }

            public String getOfferImageLink() {
                return offerImageLink;
            }
        }
    }
}
