/*
 * Stand-in for com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app
 * .NestedActivityResultFragment (not served). While resumed, the fragment is registered with
 * ActivityResultBus, which hands it the activity results its activity posts there.
 */
package com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app;

import android.support.v4.app.Fragment;

import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;

public class NestedActivityResultFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        ActivityResultBus.getInstance().register(this);
    }

    @Override
    public void onPause() {
        ActivityResultBus.getInstance().unregister(this);
        super.onPause();
    }
}
