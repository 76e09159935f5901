/*
 * Binds the activity's annotated view fields to views found by id and clears them again on unbind.
 * The one-argument constructor searches the activity's window decor view, and unbind can run once.
 */
package learn.dj.android.lap.structure.subscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class BuySubscriptionActivity_ViewBinding implements Unbinder {
  private BuySubscriptionActivity target;

  @UiThread
  public BuySubscriptionActivity_ViewBinding(BuySubscriptionActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySubscriptionActivity_ViewBinding(BuySubscriptionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.txName = Utils.findRequiredViewAsType(source, R.id.user_name_edit_txt, "field 'txName'", TextInputLayout.class);
    target.txemail = Utils.findRequiredViewAsType(source, R.id.user_email_edit_txt, "field 'txemail'", TextInputLayout.class);
    target.txmobileNumber = Utils.findRequiredViewAsType(source, R.id.user_mobile_edit_tx, "field 'txmobileNumber'", TextInputLayout.class);
    target.txCarNumber = Utils.findRequiredViewAsType(source, R.id.car_number_edit_txt, "field 'txCarNumber'", TextInputLayout.class);
    target.agentRefInupttxtSub = Utils.findRequiredViewAsType(source, R.id.agent_ref_inupttxt_sub, "field 'agentRefInupttxtSub'", TextInputLayout.class);
    target.spinnerCompany = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'spinnerCompany'", AppCompatSpinner.class);
    target.spinnerModel = Utils.findRequiredViewAsType(source, R.id.comapny_model, "field 'spinnerModel'", AppCompatSpinner.class);
    target.payButton = Utils.findRequiredViewAsType(source, R.id.pay_now_btn, "field 'payButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySubscriptionActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object itself may still be
    // referenced.
    target.txName = null;
    target.txemail = null;
    target.txmobileNumber = null;
    target.txCarNumber = null;
    target.agentRefInupttxtSub = null;
    target.spinnerCompany = null;
    target.spinnerModel = null;
    target.payButton = null;
  }
}
