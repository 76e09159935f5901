/*
 * Wires a ServiceCenterDetailsFragment to its inflated layout. The constructor looks up six check
 * boxes, three text views and five image views in the source view and stores each one in the
 * matching fragment field. It also routes clicks on the confirm view to confirmClick. unbind
 * undoes both steps and may run only once per binding. Construction must happen on the UI thread
 * after the layout exists, because each lookup throws when a view is missing or has another type.
 */
package learn.dj.android.lap.structure.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class ServiceCenterDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private ServiceCenterDetailsFragment target;

  /**
   * Keeps the confirm view so that unbind can remove its listener without looking the view up
   * again.
   */
  private View view2131230881;

  @UiThread
  public ServiceCenterDetailsFragment_ViewBinding(final ServiceCenterDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is absent, so a layout
    // that drops any of these views fails here rather than later.
    target.engineCB = Utils.findRequiredViewAsType(source, R.id.engineCB, "field 'engineCB'", CheckBox.class);
    target.wheelserviceCB = Utils.findRequiredViewAsType(source, R.id.wheelserviceCB, "field 'wheelserviceCB'", CheckBox.class);
    target.bodyserviceCB = Utils.findRequiredViewAsType(source, R.id.bodyserviceCB, "field 'bodyserviceCB'", CheckBox.class);
    target.electicServieCB = Utils.findRequiredViewAsType(source, R.id.electicServieCB, "field 'electicServieCB'", CheckBox.class);
    target.lubyServiceCB = Utils.findRequiredViewAsType(source, R.id.lubyServiceCB, "field 'lubyServiceCB'", CheckBox.class);
    target.otherServiceCB = Utils.findRequiredViewAsType(source, R.id.otherServiceCB, "field 'otherServiceCB'", CheckBox.class);
    target.dealerValue = Utils.findRequiredViewAsType(source, R.id.dealer_name_value, "field 'dealerValue'", TextView.class);
    target.addressValue = Utils.findRequiredViewAsType(source, R.id.address_value, "field 'addressValue'", TextView.class);
    target.contactNoValue = Utils.findRequiredViewAsType(source, R.id.contact_no_value, "field 'contactNoValue'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'imageView5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirmClick'");
    view2131230881 = view;
    // The debouncing listener drops repeat taps that arrive before the previous click is handled,
    // so a quick double tap calls confirmClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCenterDetailsFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.engineCB = null;
    target.wheelserviceCB = null;
    target.bodyserviceCB = null;
    target.electicServieCB = null;
    target.lubyServiceCB = null;
    target.otherServiceCB = null;
    target.dealerValue = null;
    target.addressValue = null;
    target.contactNoValue = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;

    // Removing the listener breaks the reference from the view back to this binding and its
    // fragment.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
