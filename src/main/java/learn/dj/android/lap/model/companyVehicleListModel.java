/*
 * Gson shape of one vehicle-model entry, holding only the model_name string.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class companyVehicleListModel {

    @SerializedName("model_name")
    @Expose
    private String modelName;

    public String getModelName() {
        return modelName;
    }
}
