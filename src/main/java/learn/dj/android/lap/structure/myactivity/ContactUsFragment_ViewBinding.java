/*
 * Connects ContactUsFragment to its inflated layout. The four required input layouts are looked up
 * and stored in the fragment's fields, and the proceed button gets a debounced listener that calls
 * proceedClick. A missing id or a wrong view type fails during construction. unbind works once: it
 * clears the target, nulls the four fields and detaches the button listener, and a second call
 * throws IllegalStateException.
 */
package learn.dj.android.lap.structure.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  /**
   * Kept so unbind can detach the listener, since the fragment has no field for this button.
   */
  private View proceedClickView;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    target.nameInputLyt = Utils.findRequiredViewAsType(source, R.id.name_contactus, "field 'nameInputLyt'", TextInputLayout.class);
    target.emailInputLyt = Utils.findRequiredViewAsType(source, R.id.email_contactus, "field 'emailInputLyt'", TextInputLayout.class);
    target.messageInputLyt = Utils.findRequiredViewAsType(source, R.id.message_contactus, "field 'messageInputLyt'", TextInputLayout.class);
    target.phoneInputlyt = Utils.findRequiredViewAsType(source, R.id.phone_contactus, "field 'phoneInputlyt'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.proceed_contactus, "method 'proceedClick'");
    proceedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameInputLyt = null;
    target.emailInputLyt = null;
    target.messageInputLyt = null;
    target.phoneInputlyt = null;

    // The listener holds the fragment, so it is removed before the reference is dropped.
    proceedClickView.setOnClickListener(null);
    proceedClickView = null;
  }
}
