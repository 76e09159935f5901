/*
 * Body of the company list reply: a status string and the companies, which are read from the JSON
 * key spelled "comapny", so the key must match that spelling exactly.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("comapny")
    private List<Comapny> mComapny;

    public List<Comapny> getComapny() {
        return mComapny;
    }

    public void setComapny(List<Comapny> mComapny) {
        this.mComapny = mComapny;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

}
