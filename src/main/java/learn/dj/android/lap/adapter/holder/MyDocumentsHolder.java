/*
 * Holds the views of one document card: name, type and time texts, a thumbnail image, the card
 * itself, a close icon and its parent layout. All are public fields found once here and filled in
 * by whoever binds the row.
 */
package learn.dj.android.lap.adapter.holder;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shamanland.fonticon.FontIconView;

import learn.dj.android.lap.R;

public class MyDocumentsHolder extends RecyclerView.ViewHolder {

    public TextView documentname, documenttype, documenttime;
    public ImageView imageView;
    public CardView cardView;
    public FontIconView close;
    public PercentRelativeLayout ParentPercentReletive;

    /**
     * A missing id in the card layout leaves its field null instead of failing here.
     */
    public MyDocumentsHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageview);
        documentname = itemView.findViewById(R.id.document_name);
        documenttype = itemView.findViewById(R.id.document_type);
        documenttime = itemView.findViewById(R.id.document_time);
        cardView = itemView.findViewById(R.id.document_card);
        close = itemView.findViewById(R.id.close);
        ParentPercentReletive = itemView.findViewById(R.id.parent_percent_reletive);


    }
}
