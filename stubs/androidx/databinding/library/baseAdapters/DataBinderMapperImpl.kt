// Stand-in for the data binding base adapters' mapper (see DataBinderMapper.kt): it maps nothing.
package androidx.databinding.library.baseAdapters

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent

class DataBinderMapperImpl : DataBinderMapper() {
    override fun convertBrIdToString(id: Int): String? = null
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int) = null
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int) = null
    override fun getLayoutId(tag: String?) = 0
}
