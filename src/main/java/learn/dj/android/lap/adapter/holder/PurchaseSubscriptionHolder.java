/*
 * Fills one purchased-subscription row from a PurchaseSubscriptionDatum: title, paid price,
 * optional transaction number, purchase date, customer contact, car details and cashback. The
 * constructor finds the views once. addPurchaseSubscription then writes every field and sets the
 * transaction line's visibility each time the row is bound, so a recycled row keeps none of its
 * earlier values.
 */
package learn.dj.android.lap.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import learn.dj.android.lap.R;
import learn.dj.android.lap.model.PurchaseSubscriptionDatum;

public class PurchaseSubscriptionHolder extends RecyclerView.ViewHolder {

    private PurchaseSubscriptionDatum purchaseSubscriptionDatum;
    TextView txpursubname, txpursubprice, txpurId, txdateofpurchase, txuserName, txuserEmail, txuserMobile,
            txCarcompany, txcarModel, txCarNumber, txcashBackAmount;

    public PurchaseSubscriptionHolder(@NonNull View itemView) {
        super(itemView);
        txpursubname = itemView.findViewById(R.id.pur_sub_title_tx);
        txpursubprice = itemView.findViewById(R.id.pur_sub_price_tx);
        txpurId = itemView.findViewById(R.id.tx_id);
        txdateofpurchase = itemView.findViewById(R.id.date_of_purchase);
        txuserName = itemView.findViewById(R.id.user_name);
        txuserEmail = itemView.findViewById(R.id.email_address);
        txuserMobile = itemView.findViewById(R.id.mobile_number);
        txCarcompany = itemView.findViewById(R.id.car_comapny);
        txcarModel = itemView.findViewById(R.id.car_model_name);
        txCarNumber = itemView.findViewById(R.id.car_number);
        txcashBackAmount = itemView.findViewById(R.id.cashbackAmount);

    }

    /**
     * Call this after construction with the datum for the bound position; it reads every getter,
     * so the datum must not be null.
     */
    public void addPurchaseSubscription(PurchaseSubscriptionDatum purchaseSubscriptionDatum) {
        this.purchaseSubscriptionDatum = purchaseSubscriptionDatum;
        txpursubname.setText(purchaseSubscriptionDatum.getSubName());
        txpursubprice.setText("");
        // A transaction number of exactly "0" hides the line, and any other value shows it, so a
        // recycled row that was hidden becomes visible again. getTxNumber must not return null,
        // because equals is called on its result.
        if (purchaseSubscriptionDatum.getTxNumber().equals("0")) {
            txpurId.setVisibility(View.GONE);
        } else {
            txpurId.setVisibility(View.VISIBLE);
            txpurId.setText("TX Number" + purchaseSubscriptionDatum.getTxNumber());
        }
        // Values are concatenated as returned, so a final amount of 1800 shows as "Paid RS.1800".
        txpursubprice.setText("Paid RS." + purchaseSubscriptionDatum.getFinalAmountPay());
        txdateofpurchase.setText(purchaseSubscriptionDatum.getBoughtDate());
        txuserName.setText(purchaseSubscriptionDatum.getCustomerName());
        txuserEmail.setText(purchaseSubscriptionDatum.getCustomerEmail());
        txuserMobile.setText(purchaseSubscriptionDatum.getCustomerPhone());
        txCarcompany.setText(purchaseSubscriptionDatum.getCarCompany());
        txcarModel.setText(purchaseSubscriptionDatum.getCarModel());
        txCarNumber.setText(purchaseSubscriptionDatum.getCarNumber());
        txcashBackAmount.setText("CashBack RS." + purchaseSubscriptionDatum.getLapcashbackAmount());

    }
}
