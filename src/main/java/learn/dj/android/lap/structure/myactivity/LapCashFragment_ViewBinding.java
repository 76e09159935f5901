/*
 * Connects LapCashFragment to its inflated layout. The constructor stores three TextViews in the
 * fragment's fields and routes clicks on the share view to shareClick. unbind clears those fields
 * and that listener, and throws if called a second time.
 */
package learn.dj.android.lap.structure.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class LapCashFragment_ViewBinding implements Unbinder {
    private LapCashFragment target;

    /**
     * Keeps the share view so that unbind can remove its click listener.
     */
    private View view2131231282;

    @UiThread
    public LapCashFragment_ViewBinding(final LapCashFragment target, View source) {
        this.target = target;

        View view;
        target.lapCash = Utils.findRequiredViewAsType(source, R.id.lapcashTV, "field 'lapCash'", TextView.class);
        target.referCode = Utils.findRequiredViewAsType(source, R.id.referCode, "field 'referCode'", TextView.class);
        target.lapcashused = Utils.findRequiredViewAsType(source, R.id.lapcashused, "field 'lapcashused'", TextView.class);
        // The share view has no field in the fragment; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.shareClick, "method 'shareClick'");
        view2131231282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LapCashFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lapCash = null;
        target.referCode = null;
        target.lapcashused = null;

        view2131231282.setOnClickListener(null);
        view2131231282 = null;
    }
}
