/*
 * Gson shape of a subscription-list reply: flat status, message and a data list at the top level,
 * with no "response" wrapper. It is Serializable, so a parsed instance can be put in a Bundle or
 * Intent extra.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubscriptionModelResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<SubscriptionDatum> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SubscriptionDatum> getData() {
        return data;
    }
}
