package skeleton.system

/** The system's services by name (Context.*_SERVICE). */
interface Services {
    fun getSystemService(name: String): Any?
}
