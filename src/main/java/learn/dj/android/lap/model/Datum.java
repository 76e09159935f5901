/*
 * One subscription plan as Gson reads it from JSON: id, name, description, cash-back, price and
 * creation date, each kept as the raw string sent.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum  implements Serializable {

    /**
     * Fixed so that saved Java-serialized instances keep matching this class after fields are
     * added; changing it makes older serialized forms unreadable.
     */
    private static final long serialVersionUID = 5817153772164733430L;

    @SerializedName("subid")
    @Expose
    private String subid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Cash-back and price arrive as text, so callers must parse them before any arithmetic; a key
     * missing from the JSON leaves the field null.
     */
    @SerializedName("lap_cash_back")
    @Expose
    private String lapCashBack;

    @SerializedName("sub_price")
    @Expose
    private String subPrice;

    @SerializedName("created_sub_date")
    @Expose
    private String createdSubDate;

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLapCashBack() {
        return lapCashBack;
    }

    public void setLapCashBack(String lapCashBack) {
        this.lapCashBack = lapCashBack;
    }

    public String getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(String subPrice) {
        this.subPrice = subPrice;
    }

    public String getCreatedSubDate() {
        return createdSubDate;
    }

    public void setCreatedSubDate(String createdSubDate) {
        this.createdSubDate = createdSubDate;
    }

}
