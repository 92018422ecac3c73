// Stand-in for com.airbnb.android:epoxy-paging3 (PagingDataEpoxyController), which no registry serves
// here. Written from the project's see-all controllers; it hands the paging to the served Paging 3
// (AsyncPagingDataDiffer) and the model building to the served Epoxy.
package com.airbnb.epoxy.paging3

import android.annotation.SuppressLint
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import java.util.IdentityHashMap

/**
 * Builds one model per item of the submitted PagingData (null while a placeholder is not loaded),
 * and asks Paging for the item when its model is bound, which is what makes the next page load.
 */
abstract class PagingDataEpoxyController<T : Any> : EpoxyController() {

    private val differ = AsyncPagingDataDiffer(
        diffCallback = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        },
        updateCallback = object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = requestModelBuild()
            override fun onRemoved(position: Int, count: Int) = requestModelBuild()
            override fun onMoved(fromPosition: Int, toPosition: Int) = requestModelBuild()
            override fun onChanged(position: Int, count: Int, payload: Any?) = requestModelBuild()
        },
    )

    // The item index of each model of the last build; subclasses may put other models around them.
    private val itemIndex = IdentityHashMap<EpoxyModel<*>, Int>()

    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    /** Receives the item models in order; the default adds them all. */
    open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    final override fun buildModels() {
        itemIndex.clear()
        val models = (0 until differ.itemCount).map { position ->
            // peek does not count as an access, so building does not load pages by itself.
            buildItemModel(position, differ.peek(position)).also { itemIndex[it] = position }
        }
        addModels(models)
    }

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?,
    ) {
        itemIndex[boundModel]?.let { differ.getItem(it) }
    }

    suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    fun snapshot(): ItemSnapshotList<T> = differ.snapshot()

    // Rebuilds after items were changed in place (playing mark, progress): the models are built
    // from the items each time, so a plain build shows the change.
    fun requestForcedModelBuild() = requestModelBuild()
}
