// Stand-in for the data binding runtime (androidx.databinding), which no registry here serves:
// only the members that the app calls. The binding classes come from DataBinderMapperImpl.
package androidx.databinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup

abstract class ViewDataBinding(val root: View)

object DataBindingUtil {
    /** Sets the activity's content to the layout and binds its views. */
    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        @Suppress("UNCHECKED_CAST")
        return DataBinderMapperImpl().getDataBinder(layoutId, root) as T
    }
}
