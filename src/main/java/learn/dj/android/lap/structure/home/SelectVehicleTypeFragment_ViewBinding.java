/*
 * Connects SelectVehicleTypeFragment to its inflated layout. The constructor stores the
 * RecyclerView into the fragment and attaches debounced click listeners to the four vehicle tiles,
 * each of which calls onClickSelected. The findRequired lookups throw when an id is missing from
 * the layout. unbind reverses all of this and may be called only once.
 */
package learn.dj.android.lap.structure.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class SelectVehicleTypeFragment_ViewBinding implements Unbinder {
  private SelectVehicleTypeFragment target;

  /**
   * These view fields keep the tiles so that unbind can detach their listeners.
   */
  private View view2131231406;

  private View view2131231426;

  private View view2131231375;

  private View view2131231007;

  @UiThread
  public SelectVehicleTypeFragment_ViewBinding(final SelectVehicleTypeFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_pager_lap, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.twoWheelerlyt, "method 'onClickSelected'");
    view2131231426 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before handing the click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.threeWheelerlyt, "method 'onClickSelected'");
    view2131231375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourWheelerlyt, "method 'onClickSelected'");
    view2131231007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.truckslyt, "method 'onClickSelected'");
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelected(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVehicleTypeFragment target = this.target;
    // A second unbind hits this check, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching the listeners drops the anonymous classes that hold a reference to the fragment.
    view2131231426.setOnClickListener(null);
    view2131231426 = null;
    view2131231375.setOnClickListener(null);
    view2131231375 = null;
    view2131231007.setOnClickListener(null);
    view2131231007 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
  }
}
