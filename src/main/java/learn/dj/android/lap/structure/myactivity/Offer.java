/*
 * Reads four string extras from the starting intent and shows them in the layout's views. The
 * image is loaded with Picasso, with the bundled logo shown while it downloads.
 */
package learn.dj.android.lap.structure.myactivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import learn.dj.android.lap.R;

/**
 * One offer, from the extras OfferCustomAdapter puts: title, code, description and image.
 */
public class Offer extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        ((TextView) findViewById(R.id.offer_title)).setText(getIntent().getStringExtra("offer_title"));
        ((TextView) findViewById(R.id.offer_code)).setText("Code: " + getIntent().getStringExtra("offer_code"));
        ((TextView) findViewById(R.id.offer_desc)).setText(getIntent().getStringExtra("offer_desc"));
        ImageView image = findViewById(R.id.offer_image);
        // An absent extra gives null, which does not equal the empty string, so that case goes to
        // Picasso.
        String url = getIntent().getStringExtra("offer_url");
        // As in OfferCustomAdapter: an empty link shows the bundled logo.
        if ("".equals(url)) {
            image.setImageResource(R.drawable.lap_logo);
        } else {
            // The placeholder logo stays until the download completes.
            Picasso.with(this).load(url).placeholder(R.drawable.lap_logo).into(image);
        }
    }
}
