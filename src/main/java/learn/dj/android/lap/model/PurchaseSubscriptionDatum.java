/*
 * One purchased package as Gson fills it from a data element: plan name, transaction number,
 * amounts, purchase date, customer contact and car details, all strings read through getters. It
 * is Serializable with no explicit serialVersionUID, so Java derives the id from the class shape,
 * and adding or removing fields changes that id and breaks reading instances written before the
 * change.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One purchased package. tx_number is "0" when there is no transaction number.
 */
public class PurchaseSubscriptionDatum implements Serializable {

    /**
     * Absent keys leave fields null, and nothing here replaces them with defaults.
     */
    @SerializedName("sub_name")
    @Expose
    private String subName;

    /**
     * "0".equals(getTxNumber()) tests the no-number case; null means the key itself was missing,
     * which is a separate case.
     */
    @SerializedName("tx_number")
    @Expose
    private String txNumber;

    /**
     * The amount paid stays text and must be parsed before any arithmetic; parsing throws on null
     * or non-numeric values.
     */
    @SerializedName("final_amount_pay")
    @Expose
    private String finalAmountPay;

    @SerializedName("bought_date")
    @Expose
    private String boughtDate;

    @SerializedName("customer_name")
    @Expose
    private String customerName;

    @SerializedName("customer_email")
    @Expose
    private String customerEmail;

    @SerializedName("customer_phone")
    @Expose
    private String customerPhone;

    @SerializedName("car_company")
    @Expose
    private String carCompany;

    @SerializedName("car_model")
    @Expose
    private String carModel;

    @SerializedName("car_number")
    @Expose
    private String carNumber;

    /**
     * The cashback amount, like the amount paid, is a string to parse before use.
     */
    @SerializedName("lapcash_back_amount")
    @Expose
    private String lapcashbackAmount;

    public String getSubName() {
        return subName;
    }

    public String getTxNumber() {
        return txNumber;
    }

    public String getFinalAmountPay() {
        return finalAmountPay;
    }

    public String getBoughtDate() {
        return boughtDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCarCompany() {
        return carCompany;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getLapcashbackAmount() {
        return lapcashbackAmount;
    }
}
