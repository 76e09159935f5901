/*
 * Gson shape of a purchase-list reply, flat with status, message and a data list of
 * PurchaseSubscriptionDatum at the top level, with no "response" wrapper. It and its elements are
 * Serializable, so a parsed instance can travel in a Bundle or Intent extra.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<PurchaseSubscriptionDatum> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PurchaseSubscriptionDatum> getData() {
        return data;
    }
}
