/*
 * Shows a swipeable gallery of the documents in MyDocumentsAdapter.documentinfo and opens it at
 * the page index passed in the launching intent.
 */
package learn.dj.android.lap.structure.myactivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.MyDocumentsAdapter;
import learn.dj.android.lap.adapter.MyGalleryPagerAdapter;

public class GalleryViewActivity extends AppCompatActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galley_view_activity);
        viewPager=findViewById(R.id.viewpager);
        // An intent without the "position" extra opens the first page.
        int position = getIntent().getIntExtra("position", 0);
        // The pager gets the static list held by MyDocumentsAdapter, not data carried in the
        // intent.
        MyGalleryPagerAdapter pagerAdapter = new MyGalleryPagerAdapter(this,
                MyDocumentsAdapter.documentinfo);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
    }
}
