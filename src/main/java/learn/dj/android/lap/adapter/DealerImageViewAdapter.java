/*
 * Shows a vendor's document images in a RecyclerView, one inflated dealer_image_custom_layout cell
 * per entry. The adapter keeps the list it was given, not a copy, so later changes to that list
 * only appear after the owner notifies the adapter.
 */
package learn.dj.android.lap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.holder.DealerImageViewViewHolder;
import learn.dj.android.lap.model.VendorDetailsResponseModel;

public class DealerImageViewAdapter extends RecyclerView.Adapter<DealerImageViewViewHolder> {

    Context context;
    List<VendorDetailsResponseModel.Vendorinfo.Image> images;

    public DealerImageViewAdapter(Context context, List<VendorDetailsResponseModel.Vendorinfo.Image> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public DealerImageViewViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dealer_image_custom_layout, viewGroup, false);
        return new DealerImageViewViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull DealerImageViewViewHolder viewHolder, int position) {
        // Glide loads the image URL into the holder's view. A gray placeholder shows until the
        // image loads, and then the image cross-fades in. Because the request is bound to the
        // view, a recycled cell drops its old load.
        Glide.with(context)
                .load(images.get(position).getDocumentImage())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions().placeholder(new ColorDrawable(Color.GRAY)))
                .into(viewHolder.dealerImage);

    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
