/*
 * Lists each vendor's email id as a single line of text. Rows use the platform's one-line list
 * layout, whose root is a TextView, so the holder casts the row view itself instead of looking up
 * a child. The count and the text both read through the response model each time, so the model
 * must hold a response with a vendor list.
 */
package learn.dj.android.lap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import learn.dj.android.lap.model.VendorDetailsResponseModel;

public class ServiceCenterAdapter extends RecyclerView.Adapter<ServiceCenterAdapter.CustomViewHolder> {

    private Context context;
    private VendorDetailsResponseModel vendorDetailsResponseModel;

    public ServiceCenterAdapter(Context context, VendorDetailsResponseModel vendorDetailsResponseModel) {
        this.context = context;
        this.vendorDetailsResponseModel = vendorDetailsResponseModel;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater comes from the parent's context here, not from the stored context field.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, final int i) {
        customViewHolder.dealerNameValue.setText(vendorDetailsResponseModel.getResponse().getVendorinfo().get(i).getEmailid());
    }

    @Override
    public int getItemCount() {
        return vendorDetailsResponseModel.getResponse().getVendorinfo().size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView dealerNameValue;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            // This cast holds only because the inflated layout's root is itself a TextView.
            dealerNameValue = (TextView) itemView;
        }
    }
}
