/*
 * Shows a list of document records as rows with a thumbnail, name, type and timestamp, and wires
 * two taps per row. The list sits in a static field, so every instance reads and replaces the same
 * list, and setDocumentinfo swaps it and redraws. Tapping a row opens the gallery screen with the
 * row index. Tapping the close control hands the row's document id to the listener given at
 * construction.
 */
package learn.dj.android.lap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.holder.MyDocumentsHolder;
import learn.dj.android.lap.model.DocumentDetailsResponseModel;
import learn.dj.android.lap.structure.myactivity.GalleryViewActivity;

public class MyDocumentsAdapter extends RecyclerView.Adapter<MyDocumentsHolder> {

    private Context context;
    /**
     * Static, so one list is shared by every adapter instance and can be read without one; the
     * constructor and setDocumentinfo both overwrite it for all of them.
     */
    public static List<DocumentDetailsResponseModel.Response.Documentinfo> documentinfo;
    private onAdapterInteraction mListner;

    public MyDocumentsAdapter(Context context, List<DocumentDetailsResponseModel.Response.Documentinfo> documentinfo , MyDocumentsAdapter.onAdapterInteraction listner) {
        this.context = context;
        this.documentinfo = documentinfo;
        this.mListner = listner;
    }

    /**
     * Supplied by the owning screen; the adapter only reports the id and leaves removal and
     * refreshing to the caller.
     */
    public interface onAdapterInteraction {
        void onDeleteClick(String documentId);
    }

    @Override
    public MyDocumentsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mydocuments, parent, false);
        return new MyDocumentsHolder((view));
    }

    @Override
    public void onBindViewHolder(MyDocumentsHolder holder, final int position) {
        if (documentinfo != null && documentinfo.size() > 0) {
            // Caching is off both on disk and in memory, so each bind fetches the image again; the
            // logo shows while loading and if the load fails.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.lap_logo)
                    .error(R.drawable.lap_logo);
            Glide.with(context)
                    .load(documentinfo.get(position).getDocumentimageurl())
                    .apply(options)
                    .into(holder.imageView);

            holder.documentname.setText(documentinfo.get(position).getDocumentname());
            holder.documenttype.setText(documentinfo.get(position).getDocumentype());
            holder.documenttime.setText(documentinfo.get(position).getTimestamp());
            holder.ParentPercentReletive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, GalleryViewActivity.class);
                    // Only the row index travels in the intent, not the document record itself.
                    i.putExtra("position", position);
                    context.startActivity(i);
                }
            });
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListner.onDeleteClick(documentinfo.get(position).getId());
                }
            });
        }
    }

    public void setDocumentinfo(List<DocumentDetailsResponseModel.Response.Documentinfo> documentinfo) {
        this.documentinfo = documentinfo;
        // Without this call the rows on screen would keep the old list's contents and count.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind happens before a list is set.
        return documentinfo == null ? 0 : documentinfo.size();
    }
}
