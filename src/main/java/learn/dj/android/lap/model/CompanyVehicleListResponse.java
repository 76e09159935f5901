/*
 * Gson target for a reply whose top-level "response" object holds a company's vehicle status and
 * model list; it is marked Serializable so it can go through Java serialization.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyVehicleListResponse implements Serializable {

    @SerializedName("response")
    @Expose
    private companyVehicleModel response;

    public companyVehicleModel getResponse() {
        return response;
    }

    public void setResponse(companyVehicleModel response) {
        this.response = response;
    }
}
