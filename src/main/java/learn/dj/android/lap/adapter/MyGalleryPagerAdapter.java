/*
 * Builds full-screen swipe pages, one per document, each showing the document's image and a close
 * button that ends the hosting activity. The pager calls instantiateItem to create a page, matches
 * it back with isViewFromObject and calls destroyItem to drop it. The view returned must therefore
 * be the same one added to the container.
 */
package learn.dj.android.lap.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.model.DocumentDetailsResponseModel;

public class MyGalleryPagerAdapter extends PagerAdapter {

    Activity activity;
    List<DocumentDetailsResponseModel.Response.Documentinfo> list;
    LayoutInflater layoutInflater;

    public MyGalleryPagerAdapter(Activity activity, List<DocumentDetailsResponseModel.Response.Documentinfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be set and non-null; its size is the page count.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated root view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_layout_full_gallery, container, false);
        ImageView imgDisplay = view.findViewById(R.id.imgDisplay);
        Button btnClose = view.findViewById(R.id.btnClose);
        Glide.with(activity)
                .load(list.get(position).getDocumentimageurl())
                .into(imgDisplay);

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // close the activity
                activity.finish();
            }
        });
        // The pager expects the page to be attached here before it is returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
