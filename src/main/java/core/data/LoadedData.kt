package core.data

/** Base of the models that the loaders fetch and cache. */
open class LoadedData
