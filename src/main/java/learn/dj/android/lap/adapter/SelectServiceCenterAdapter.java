/*
 * Shows service-center vendors and lets a search narrow them by address. It keeps one reference to
 * the full list and one to the rows currently shown. Filtering reads the full list and builds a
 * matching subset, then publishResults points the shown list at that subset and redraws. Binding,
 * item count and getItem all use the shown list, so a position always refers to a visible row.
 */
package learn.dj.android.lap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.holder.SelectServiceCenterHolder;
import learn.dj.android.lap.model.VendorDetailsResponseModel;

public class SelectServiceCenterAdapter extends RecyclerView.Adapter<SelectServiceCenterHolder> implements Filterable {

    private Context context;
    private List<VendorDetailsResponseModel.Vendorinfo> vendorList;
    private List<VendorDetailsResponseModel.Vendorinfo> filterdataVendor;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    CustomeFilter mcCustomeFilter;

    public SelectServiceCenterAdapter(Context context, List<VendorDetailsResponseModel.Vendorinfo> vendorList) {
        this.context = context;
        this.vendorList = vendorList;
        // Both fields start as the same list; filterdataVendor stays the full source while
        // vendorList holds the rows shown.
        this.filterdataVendor = vendorList;
    }

    @NonNull
    @Override
    public SelectServiceCenterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_service_center_layout, viewGroup, false);
        return new SelectServiceCenterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectServiceCenterHolder vendorHolder, int position) {
        vendorHolder.bindTo(vendorList.get(position), context);
    }

    @Override
    public int getItemCount() {
        return vendorList.size();
    }

    /** The vendor shown at this row, after any search. */
    public VendorDetailsResponseModel.Vendorinfo getItem(int position) {
        return vendorList.get(position);
    }

    @Override
    public Filter getFilter() {
        if (mcCustomeFilter == null) {
            mcCustomeFilter = new CustomeFilter();
        }
        return mcCustomeFilter;
    }

    private class CustomeFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the pattern and the address are lowercased, so matching ignores case; for
            // example "Main" becomes "main" and matches the address "12 MAIN St".
            String filterPattern = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // An empty pattern restores the full list rather than showing nothing.
            if (filterPattern.length() > 0 && filterPattern != null) {
                ArrayList<VendorDetailsResponseModel.Vendorinfo> filterlist = new ArrayList<VendorDetailsResponseModel.Vendorinfo>();
                for (int i = 0; i < filterdataVendor.size(); i++) {
                    // A substring test on the address only; other vendor fields are not searched.
                    if (filterdataVendor.get(i).getAddress().toLowerCase().contains(filterPattern)) {
                        filterlist.add(filterdataVendor.get(i));
                    }
                }
                results.count = filterlist.size();
                results.values = filterlist;
            } else {
                results.count = filterdataVendor.size();
                results.values = filterdataVendor;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering, so this is where the visible rows
            // actually change.
            vendorList = (ArrayList<VendorDetailsResponseModel.Vendorinfo>) results.values;
            notifyDataSetChanged();
        }
    }
}
