/*
 * Binds subscription plans to rows: each row is inflated here and filled by the holder's
 * setSubcriptionData, which also receives the context. The list must be non-null, and row
 * positions map directly to list indexes.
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
import learn.dj.android.lap.adapter.holder.SubscriptionHolder;
import learn.dj.android.lap.model.SubscriptionDatum;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionHolder> {

    private Context context;
    private List<SubscriptionDatum> subscriptionData;

    public SubscriptionAdapter(Context context, List<SubscriptionDatum> subscriptionData) {
        this.context = context;
        this.subscriptionData = subscriptionData;
    }

    @NonNull
    @Override
    public SubscriptionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.subscription_custom_layout, viewGroup, false);
        return new SubscriptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubscriptionHolder subscriptionHolder, int i) {
        // The adapter's context is handed to the holder along with each item.
        subscriptionHolder.setSubcriptionData(subscriptionData.get(i), context);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return subscriptionData.size();
    }
}
