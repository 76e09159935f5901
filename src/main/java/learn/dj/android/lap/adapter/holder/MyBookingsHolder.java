/*
 * Holds the views of one booking row: dealer, booking id, time, vehicle and number texts, parts
 * and labour amounts, a detail layout with an arrow, a services container and a done-or-pay
 * button. Every field is public and filled once in the constructor, and the code that binds the
 * row sets all text, visibility and clicks.
 */
package learn.dj.android.lap.adapter.holder;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shamanland.fonticon.FontIconView;

import learn.dj.android.lap.R;

public class MyBookingsHolder extends RecyclerView.ViewHolder {

    public TextView dealer_name, dealerNameValue, bookingIdValue, datetime, vehicle, vehicleno,autoPartText,labourText;
    public LinearLayout llservice_selected;
    public PercentRelativeLayout percentRelativeLayout;
    public FontIconView arrow;
    public PercentRelativeLayout pricesLayout;
    public Button doneOrPayButton;

    /**
     * Every id must be present in the row layout; findViewById returns null for a missing one, and
     * that field then stays null.
     */
    public MyBookingsHolder(View itemView) {
        super(itemView);
        dealer_name = itemView.findViewById(R.id.dealer_name);
        dealerNameValue = itemView.findViewById(R.id.dealer_name_value);
        bookingIdValue = itemView.findViewById(R.id.booking_id_value);
        datetime = itemView.findViewById(R.id.time_value);
        vehicle = itemView.findViewById(R.id.vehicle_name_value);
        vehicleno = itemView.findViewById(R.id.vehicleno_value);
        percentRelativeLayout = itemView.findViewById(R.id.bookingdetailslyt);
        arrow = itemView.findViewById(R.id.arrow);
        llservice_selected = itemView.findViewById(R.id.llservice_selected);
        doneOrPayButton = itemView.findViewById(R.id.doneOrPay);
        pricesLayout = itemView.findViewById(R.id.prices_layout);
        autoPartText=itemView.findViewById(R.id.autoparts_value);
        labourText=itemView.findViewById(R.id.labour_value);
    }
}
