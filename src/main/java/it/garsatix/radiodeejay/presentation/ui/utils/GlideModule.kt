package it.garsatix.radiodeejay.presentation.ui.utils

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import k3.k_2

@it.garsatix.radiodeejay.presentation.ui.utils.GlideModule
class GlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()
            .f(k_2.c)
        // These options become the default for every Glide request that does not override them.
        builder.setDefaultRequestOptions(requestOptions)
    }
}
