/*
 * Lists offers as image cards and opens the offer screen when one is tapped. Each bind logs the
 * image link, then either shows the bundled logo for an empty link or loads the link with Picasso.
 * It also sets a click handler that copies the row's link, name, code and description into the
 * intent. The holder looks up the image and card views once, so rebinding only sets content.
 */
package learn.dj.android.lap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.model.OfferResponseModel;
import learn.dj.android.lap.structure.myactivity.Offer;
import learn.dj.android.lap.utils.Logger;

public class OfferCustomAdapter extends RecyclerView.Adapter<OfferCustomAdapter.customOfferViewHolder> {

    Context context;
    List<OfferResponseModel.Response.Offers> offerList;

    public OfferCustomAdapter(Context context, List<OfferResponseModel.Response.Offers> offerList){
        this.context = context;
        this.offerList = offerList;
    }
    @Override
    public customOfferViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_slider_image, viewGroup, false);
        return new customOfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull customOfferViewHolder customPageHolder, final int position) {

        // Logged on every bind, so scrolling repeats it for each row that comes into view.
        Logger.e("image link",offerList.get(position).getOfferImageLink());
        // Only the exact empty string takes this branch; a null link fails the equals test and
        // goes to the Picasso branch.
        if ("".equals(offerList.get(position).getOfferImageLink())){
            // Fit-center keeps the whole logo visible inside the card.
            customPageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            customPageHolder.imageView.setImageResource(R.drawable.lap_logo);
        } else {
            Picasso.with(context).load(offerList.get(position).getOfferImageLink()).placeholder(R.drawable.lap_logo).into(customPageHolder.imageView);
        }
        customPageHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,Offer.class);
                // The extras are read from the list when the tap happens, using the position
                // captured at bind time.
                i.putExtra("offer_url", offerList.get(position).getOfferImageLink());
                i.putExtra("offer_title",offerList.get(position).getOffername());
                i.putExtra("offer_code",offerList.get(position).getOfferCode());
                i.putExtra("offer_desc",offerList.get(position).getDesc());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no cards.
        return offerList.size();
    }

    class customOfferViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        CardView cardView;
        public customOfferViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.hot_deal_food_image);
            cardView = itemView.findViewById(R.id.direction_card_view);
        }
    }
}
