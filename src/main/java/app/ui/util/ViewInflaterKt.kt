/*
 * Inflates a data-binding layout with the context's LayoutInflater service and attaches the result
 * to the given parent; inflate2 passes the view group itself as that parent.
 */
package app.ui.util

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

internal fun <T : ViewDataBinding> ViewGroup.inflate2(id: Int): T =
    context.inflateFromContext(id, this)

internal fun <T : ViewDataBinding> Context.inflateFromContext(
    id: Int,
    parent: ViewGroup?
): T =
    DataBindingUtil.inflate(getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, id, parent, true, null)
