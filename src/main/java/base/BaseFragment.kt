package base

import androidx.databinding.ViewDataBinding
import app.ui.base.ToolbarFragment
import base.viewmodel.BaseViewModel

/**
 * A toolbar fragment declared view model first, with the layout and binding hooks under the names
 * the account screens use (getLayoutId, bind).
 */
abstract class BaseFragment<T : BaseViewModel, B : ViewDataBinding> : ToolbarFragment<B, T>() {

    abstract fun getLayoutId(): Int

    abstract fun bind(binding: B)

    override fun getLayoutResId(): Int = getLayoutId()

    override fun setupViews(binding: B) = bind(binding)
}
