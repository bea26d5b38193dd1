// Stand-in for the data binding runtime: the types the generated mapper names. The app binds no
// layout, so nothing here creates a binding.
package androidx.databinding

import android.view.View

abstract class DataBinderMapper {
    open fun collectDependencies(): List<DataBinderMapper> = emptyList()
    abstract fun convertBrIdToString(id: Int): String?
    abstract fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding?
    abstract fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding?
    abstract fun getLayoutId(tag: String?): Int
}

interface DataBindingComponent

abstract class ViewDataBinding

@Retention(AnnotationRetention.BINARY)
annotation class BindingBuildInfo
