/*
 * Connects a VehicleDetailsFormFragment to its layout. Two spinners and five text input layouts
 * are assigned to the fragment's fields. Clicks on the date, time and submit views are forwarded
 * through debounced listeners to setDateClick, setTimeClick and submitClick. unbind nulls those
 * seven fields, detaches the three listeners and throws if called a second time. The fragment's
 * click handlers read these fields, so they depend on this constructor having run.
 */
package learn.dj.android.lap.structure.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class VehicleDetailsFormFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private VehicleDetailsFormFragment target;

  /**
   * Each of these three fields keeps one clicked view so that unbind can clear its listener.
   */
  private View view2131230910;

  private View view2131231377;

  private View view2131231324;

  @UiThread
  public VehicleDetailsFormFragment_ViewBinding(final VehicleDetailsFormFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not an AppCompatSpinner, throws here with the quoted field
    // name in the message.
    target.vCompanySpinner = Utils.findRequiredViewAsType(source, R.id.vehicleEdt, "field 'vCompanySpinner'", AppCompatSpinner.class);
    target.vCompanyModelSpinner = Utils.findRequiredViewAsType(source, R.id.vehiclemodelEdt, "field 'vCompanyModelSpinner'", AppCompatSpinner.class);
    target.vehiclenoInputLyt = Utils.findRequiredViewAsType(source, R.id.vehiclenoInputLyt, "field 'vehiclenoInputLyt'", TextInputLayout.class);
    target.phonenoInputLyt = Utils.findRequiredViewAsType(source, R.id.phonenoInputLyt, "field 'phonenoInputLyt'", TextInputLayout.class);
    target.setDateInputLyt = Utils.findRequiredViewAsType(source, R.id.setDateInputLyt, "field 'setDateInputLyt'", TextInputLayout.class);
    target.setTimeInputLyt = Utils.findRequiredViewAsType(source, R.id.setTimeInputLyt, "field 'setTimeInputLyt'", TextInputLayout.class);
    target.agentRefInputLAyout= Utils.findRequiredViewAsType(source, R.id.agent_ref_inupttxt, "field 'agentRefInputLAyout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.dateEdt, "method 'setDateClick'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeEdt, "method 'setTimeClick'");
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'submitClick'");
    view2131231324 = view;
    // Submit taps are debounced like the others, so a rapid double tap calls submitClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleDetailsFormFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.vCompanySpinner = null;
    target.vCompanyModelSpinner = null;
    target.vehiclenoInputLyt = null;
    target.phonenoInputLyt = null;
    target.setDateInputLyt = null;
    target.setTimeInputLyt = null;
    target.agentRefInputLAyout=null;

    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
  }
}
