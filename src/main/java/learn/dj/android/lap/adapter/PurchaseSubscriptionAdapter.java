/*
 * Binds a list of purchased-subscription entries to rows. Each row's view is inflated here and
 * filled by the holder's addPurchaseSubscription, so all field mapping lives in the holder.
 */
package learn.dj.android.lap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.holder.PurchaseSubscriptionHolder;
import learn.dj.android.lap.model.PurchaseSubscriptionDatum;

public class PurchaseSubscriptionAdapter extends RecyclerView.Adapter<PurchaseSubscriptionHolder> {

    private Context context;
    private List<PurchaseSubscriptionDatum> purchaseSubscriptionData;

    public PurchaseSubscriptionAdapter(Context context, List<PurchaseSubscriptionDatum> purchaseSubscriptionData) {
        this.context = context;
        this.purchaseSubscriptionData = purchaseSubscriptionData;
    }

    @NonNull
    @Override
    public PurchaseSubscriptionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching to the parent, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.purchase_subscription_layout, viewGroup, false);
        return new PurchaseSubscriptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseSubscriptionHolder subscriptionHolder, int position) {
        // The position maps straight to the list index, with no filtering or reordering.
        subscriptionHolder.addPurchaseSubscription(purchaseSubscriptionData.get(position));
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; an empty list shows no rows.
        return purchaseSubscriptionData.size();
    }
}
