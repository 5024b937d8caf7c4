/*
 * Holds an array of flows, typed covariantly so any flow array fits.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

class FlowHolder(val flows: Array<out Flow<Any?>>)
