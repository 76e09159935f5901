/*
 * Gson wrapper that can also be Java-serialized; its only field takes the top-level "response"
 * object of a subscription purchase reply as a PurchaseResponse.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchanseSubscriptionModel implements Serializable {

    private static final long serialVersionUID = -8440039675029813568L;
    @SerializedName("response")
    @Expose
    private PurchaseResponse response;

    public PurchaseResponse getResponse() {
        return response;
    }

    public void setResponse(PurchaseResponse response) {
        this.response = response;
    }

}
