/*
 * Gson model for a company's vehicle models: a status string and the list read from the "model"
 * key.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class companyVehicleModel {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Starts null and stays null when the JSON has no "model" key, so check getModel() before
     * iterating.
     */
    @SerializedName("model")
    @Expose
    private List<companyVehicleListModel> model = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<companyVehicleListModel> getModel() {
        return model;
    }

    public void setModel(List<companyVehicleListModel> model) {
        this.model = model;
    }

}
