/*
 * Subscription plan record read by Gson, with the same six string fields as Datum plus a final
 * amount. It is Serializable with a fixed serialVersionUID, so stored or passed instances survive
 * added fields.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionDatum implements Serializable {

    private static final long serialVersionUID = 2221018765148876759L;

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
     * Kept as text as received, so a value like "10" must be parsed before use.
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

    /**
     * Unlike the price and cash-back strings, final_amount is a boxed Integer: it is null when
     * absent, and Gson rejects a non-integer value such as 99.5 with a JsonSyntaxException.
     */
    @SerializedName("final_amount")
    @Expose
    private Integer finalAmount;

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

    public void setFinalAmount(Integer finalAmount) {
        this.finalAmount = finalAmount;
    }

    public Integer getFinalAmount() {
        return finalAmount;
    }
}
