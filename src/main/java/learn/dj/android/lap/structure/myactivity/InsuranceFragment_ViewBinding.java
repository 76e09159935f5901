/*
 * Connects InsuranceFragment to its inflated layout. The constructor looks up the request button,
 * the two sections and the list by id, stores them in the fragment's fields, and wires the button
 * to requestInsurance. unbind reverses this by clearing those fields and the button's listener,
 * and it may run only once.
 */
package learn.dj.android.lap.structure.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class InsuranceFragment_ViewBinding implements Unbinder {
    private InsuranceFragment target;

    /**
     * Keeps the button so that unbind can remove its click listener.
     */
    private View view2131231232;

    @UiThread
    public InsuranceFragment_ViewBinding(final InsuranceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the layout lacks
        // this id.
        view = Utils.findRequiredView(source, R.id.req_btn, "field 'reqbtn' and method 'requestInsurance'");
        target.reqbtn = Utils.castView(view, R.id.req_btn, "field 'reqbtn'", Button.class);
        view2131231232 = view;
        // ButterKnife's debouncing listener drops taps that follow each other too closely, which
        // limits duplicate requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestInsurance();
            }
        });
        target.insuranceSection = Utils.findRequiredViewAsType(source, R.id.insurance_section, "field 'insuranceSection'", LinearLayout.class);
        target.documentSection = Utils.findRequiredViewAsType(source, R.id.document_section, "field 'documentSection'", LinearLayout.class);
        target.rcInsurance = Utils.findRequiredViewAsType(source, R.id.rc_ins, "field 'rcInsurance'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InsuranceFragment target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reqbtn = null;
        target.insuranceSection = null;
        target.documentSection = null;
        target.rcInsurance = null;

        view2131231232.setOnClickListener(null);
        view2131231232 = null;
    }
}
