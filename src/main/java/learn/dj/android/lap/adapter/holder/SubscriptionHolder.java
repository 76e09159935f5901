/*
 * Shows one subscription plan. When the buy button is tapped, it works out how much stored lap
 * cash can lower the price, shows the result in a confirm dialog, and then starts
 * BuySubscriptionActivity with the amounts. setSubcriptionData must run before any tap, because
 * onClick reads the datum and context that it stores.
 */
package learn.dj.android.lap.adapter.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.text.HtmlCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import learn.dj.android.lap.R;
import learn.dj.android.lap.model.SubscriptionDatum;
import learn.dj.android.lap.structure.subscription.BuySubscriptionActivity;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

public class SubscriptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private SubscriptionDatum mSubscriptionDatum;
    private Context context;
    TextView titleSub, priceSub, descriptionSub, txFinalAmount;
    Button payNowSubBtn;

    public SubscriptionHolder(@NonNull View itemView) {
        super(itemView);
        titleSub = itemView.findViewById(R.id.sub_title_tx);
        priceSub = itemView.findViewById(R.id.sub_price_tx);
        descriptionSub = itemView.findViewById(R.id.sub_des);
        txFinalAmount = itemView.findViewById(R.id.final_amount_sub);
        payNowSubBtn = itemView.findViewById(R.id.sub_buy_now_btn);
        // The holder listens to its own button, and a tap opens the dialog for whichever datum was
        // bound last.
        payNowSubBtn.setOnClickListener(this);
    }

    public void setSubcriptionData(SubscriptionDatum subscriptionDatum, Context context) {
        this.mSubscriptionDatum = subscriptionDatum;
        this.context = context;
        titleSub.setText(mSubscriptionDatum.getName());
        priceSub.setText("RS." + mSubscriptionDatum.getSubPrice());
        // The final amount view is hidden in the list row; the computed amount appears only in the
        // dialog.
        txFinalAmount.setVisibility(View.GONE);
        // The description is split at each period, and each piece becomes a bullet with its period
        // restored, so "Free wash. Oil check." gives two bullets because split drops the trailing
        // empty piece.
        String desData[] = mSubscriptionDatum.getDescription().split("\\.");
        Log.i("data", mSubscriptionDatum.getDescription());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<ul>");
        for (int i = 0; i < desData.length; i++) {
            stringBuilder.append("<li>");
            stringBuilder.append(" " + desData[i] + ".");
            stringBuilder.append("</li>");
        }
        stringBuilder.append("</ul>");
        String html = new String(stringBuilder);
        Log.i("html form", html);
        // Compact mode renders the built list as bullet lines without blank lines between the
        // items.
        descriptionSub.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    @Override
    public void onClick(View view) {
        openDialog(mSubscriptionDatum);
    }

    private void openDialog(final SubscriptionDatum mSubscriptionDatum) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        Double finalAmountPay = 0.0, finalCashbackAmount = 0.0;
        // Cashback percent; getLapCashBack must hold an integer string, or parseInt throws before
        // the dialog opens.
        double cashbackAmount = Integer.parseInt(mSubscriptionDatum.getLapCashBack());
        Double tenPercentOfPrice = (Double.parseDouble(mSubscriptionDatum.getSubPrice()) * 10) / 100;
        // The lap cash balance comes from the cached details in SharedPreferenceUtils and is
        // parsed again wherever it is used below.
        Double lapCashAmountHere = Double.parseDouble(SharedPreferenceUtils.getInstance(context).
                getLapCashRelatedDetails().getResponse().getLapCash());
        Double finalLapCashUpdateAmount=0.0;
        // Lap cash covers at most 10% of the price, capped at 500
        if ((lapCashAmountHere > tenPercentOfPrice)) {
            // Price 8000 gives a ten percent of 800, which is over the cap, so the user pays 7500
            // and the balance sent on drops by 500.
            if (tenPercentOfPrice > 500) {
                finalAmountPay = Double.parseDouble(mSubscriptionDatum.getSubPrice()) - 500;
                finalLapCashUpdateAmount=Double.parseDouble(SharedPreferenceUtils.getInstance(context).
                        getLapCashRelatedDetails().getResponse().getLapCash())-500;
            } else {
                // Price 2000 gives 200; with 300 lap cash, the user pays 1800 and 100 lap cash
                // remains.
                finalAmountPay = Double.parseDouble(mSubscriptionDatum.getSubPrice()) - tenPercentOfPrice;
                finalLapCashUpdateAmount=Double.parseDouble(SharedPreferenceUtils.getInstance(context).
                        getLapCashRelatedDetails().getResponse().getLapCash())-tenPercentOfPrice;
            }
        } else if ((lapCashAmountHere < (tenPercentOfPrice))) {
            // A balance below ten percent is used in full; for example, price 2000 with 150 lap
            // cash pays 1850, and the remaining amount becomes zero.
            finalAmountPay = Double.parseDouble(mSubscriptionDatum.getSubPrice()) - Double.parseDouble(SharedPreferenceUtils.getInstance(context).
                    getLapCashRelatedDetails().getResponse().getLapCash());
            finalLapCashUpdateAmount=Double.parseDouble(SharedPreferenceUtils.getInstance(context).
                    getLapCashRelatedDetails().getResponse().getLapCash())-Double.parseDouble(SharedPreferenceUtils.getInstance(context).
                    getLapCashRelatedDetails().getResponse().getLapCash());
        } else if (Double.parseDouble(SharedPreferenceUtils.getInstance(context).
                getLapCashRelatedDetails().getResponse().getLapCash()) == tenPercentOfPrice) {
            // A balance equal to ten percent is subtracted in full, and the remaining amount keeps
            // its starting value of 0.0.
            finalAmountPay = Double.parseDouble(mSubscriptionDatum.getSubPrice()) - Double.parseDouble(SharedPreferenceUtils.getInstance(context).
                    getLapCashRelatedDetails().getResponse().getLapCash());
        }
        // The dialog is not cancelable, so a back press or an outside tap does not dismiss it;
        // only its two buttons close it.
        builder.setCancelable(false);
        builder.setTitle("Final Amount Pay Rs." + finalAmountPay);
        // Cashback is this percent of the final amount, rounded down, so 5 percent of 1800 gives
        // 90.0.
        finalCashbackAmount = Double.valueOf(Math.floor(finalAmountPay * cashbackAmount / 100));
        // The lap cash figure shown is ten percent of the price capped at 500, which is 200.0 for
        // a 2000 price.
        builder.setMessage("Use " + ((tenPercentOfPrice> 500) ? 500.0 : tenPercentOfPrice) + " Lap cash amount. " +
                "\nYou will get " + finalCashbackAmount + " of LAP cashback");
        final AlertDialog dialog = builder.create();
        // Java allows an anonymous class to use only final or effectively final locals, so the
        // listener below reads these copies.
        final Double finaAmountPay = finalAmountPay;
        Double finalLapCashHereUpdate=finalLapCashUpdateAmount;
       dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Pay Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // BuySubscriptionActivity receives the datum, the lap cash balance after use and
                // the amount to pay under these keys; context must be an Activity for both the
                // dialog and this start to work.
                Bundle bundle = new Bundle();
                bundle.putSerializable("subscriptionData", mSubscriptionDatum);
                bundle.putDouble("lapupdateamount",finalLapCashHereUpdate);
                bundle.putDouble("FinalAmountPay", finaAmountPay);
                Intent buySubscription = new Intent(context, BuySubscriptionActivity.class);
                buySubscription.putExtras(bundle);
                context.startActivity(buySubscription);
            }
        });

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Returns true only when the stored lap cash balance parses to exactly zero.
     */
    private boolean checkLapcashAmount() {
        return Double.parseDouble(SharedPreferenceUtils.getInstance(context).
                getLapCashRelatedDetails().getResponse().getLapCash()) == 0.0;
    }
}
