/*
 * Binds one service center row: the vendor's name, address, email and phone go into text views,
 * and its images go into a nested horizontal RecyclerView. The constructor finds the views once.
 * bindTo, which runs on each bind, replaces the nested list's layout manager and adapter every
 * time.
 */
package learn.dj.android.lap.adapter.holder;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.DealerImageViewAdapter;
import learn.dj.android.lap.model.VendorDetailsResponseModel;

public class SelectServiceCenterHolder extends RecyclerView.ViewHolder {

    private AppCompatTextView dealer_shp_name;
    private AppCompatTextView dealer_shop_address;
    private AppCompatTextView dealer_email;
    private AppCompatTextView dealer_phone_number;
    private RecyclerView rec_delaer_image;

    public SelectServiceCenterHolder(View itemView) {
        super(itemView);
        dealer_shp_name = itemView.findViewById(R.id.center_name_text);
        dealer_email = itemView.findViewById(R.id.email_text);
        dealer_phone_number = itemView.findViewById(R.id.dealer_phone);
        dealer_shop_address = itemView.findViewById(R.id.address_text);
        rec_delaer_image = itemView.findViewById(R.id.viewA);
    }

    public void bindTo(VendorDetailsResponseModel.Vendorinfo vendorinfo, Context context) {
        dealer_shp_name.setText(vendorinfo.getVendorname());
        dealer_shop_address.setText(vendorinfo.getAddress());
        dealer_email.setText(vendorinfo.getEmailid());
        dealer_phone_number.setText(vendorinfo.getPhoneno());
       // A fresh layout manager and adapter are built on every bind, so a recycled row does not
       // keep the previous vendor's images.
       LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rec_delaer_image.setLayoutManager(linearLayoutManager);
        DealerImageViewAdapter recyclerViewAdapter = new DealerImageViewAdapter(context, vendorinfo.getImages());
        // Fixed size tells the nested list that adapter changes do not change its own bounds, so
        // it can skip a full relayout when its items update.
        rec_delaer_image.setHasFixedSize(true);
        rec_delaer_image.setAdapter(recyclerViewAdapter);
    }
}
