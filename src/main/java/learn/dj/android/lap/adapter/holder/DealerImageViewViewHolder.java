/*
 * Caches the one ImageView of a dealer image row, found once when the holder is built so later
 * binding can set the image directly.
 */
package learn.dj.android.lap.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import learn.dj.android.lap.R;

public class DealerImageViewViewHolder extends RecyclerView.ViewHolder {

    public ImageView dealerImage;
    public DealerImageViewViewHolder(View itemView) {
        super(itemView);
        dealerImage = itemView.findViewById(R.id.image_view_dealer);

    }
}
