/*
 * Holds a Retrieval for loading over HTTP and declares no methods of its own.
 */
package extension.io

import skeleton.network.Retrieval

class HttpOnlyLoader(private val retrieval: Retrieval)
