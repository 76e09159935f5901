/*
 * Serializable Gson wrapper that holds the top-level "response" object of a subscription reply as
 * a SubscriptionModelResponse.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionModel implements Serializable{

    private static final long serialVersionUID = -5492679511282151302L;
    @SerializedName("response")
    @Expose
    private SubscriptionModelResponse response;

    public SubscriptionModelResponse getResponse() {
        return response;
    }

    public void setResponse(SubscriptionModelResponse response) {
        this.response = response;
    }

}
