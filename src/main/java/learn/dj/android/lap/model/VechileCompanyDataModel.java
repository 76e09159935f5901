/*
 * Gson shape of a reply from which only the nested status string is kept; Gson skips any other
 * keys the server sends.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VechileCompanyDataModel {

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

        public String getStatus() {
            return status;
        }
    }
}
