package download.handler

/**
 * Supplies the plain download drawable. As an object, it is one shared instance.
 */
object IconSupplierB : () -> Int {
    override fun invoke(): Int {
        return R.drawable.download
    }
}
