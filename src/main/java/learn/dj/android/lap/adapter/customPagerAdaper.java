/*
 * Provides one pager page per offer, but only the offer count is used: every page shows the same
 * bundled bikes image through Picasso, and tapping the card shows a short toast. As with any pager
 * adapter, instantiateItem must add the page to the container and return it, isViewFromObject
 * matches by identity, and destroyItem removes it.
 */
package learn.dj.android.lap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.model.OfferResponseModel;

public class customPagerAdaper extends PagerAdapter {

    Context context;
    List<OfferResponseModel.Response.Offers> offerList;

    public customPagerAdaper(Context context, List<OfferResponseModel.Response.Offers> offerList){
        this.context = context;
        this.offerList = offerList;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.custom_slider_image, container, false);
        ImageView imageView = view.findViewById(R.id.hot_deal_food_image);
        CardView cardView = view.findViewById(R.id.direction_card_view);
        // The image comes from a drawable resource, not from the offer at this position.
        Picasso.with(context).load(R.drawable.bikes).into(imageView);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"on click",Toast.LENGTH_LONG).show();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the list must be non-null.
        return offerList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
