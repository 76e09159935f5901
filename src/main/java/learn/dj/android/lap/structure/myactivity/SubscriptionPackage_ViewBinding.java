/*
 * Binds two views of a SubscriptionPackage and releases them. The constructor finds the recycler
 * view and the no-data text under the source view and stores them on the target. unbind clears
 * them, so it must follow the constructor and may run only once.
 */
package learn.dj.android.lap.structure.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class SubscriptionPackage_ViewBinding implements Unbinder {
  private SubscriptionPackage target;

  @UiThread
  public SubscriptionPackage_ViewBinding(SubscriptionPackage target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.noDataFoundText = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFoundText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionPackage target = this.target;
    // The saved target shows whether unbinding has happened: it is null after the first unbind, so
    // a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataFoundText = null;
  }
}
