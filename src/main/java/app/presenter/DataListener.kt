/*
 * Callback carrying a request's status and, on success, its mortality data.
 */
package app.presenter

import app.clock.Status
import app.model.MortalityAge

interface DataListener {
    fun onDataResult(resultBBDD: Status, mortalityAge: MortalityAge?)
}
