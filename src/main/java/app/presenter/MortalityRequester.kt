/*
 * Single-method contract for sending a mortality age request.
 */
package app.presenter

import app.model.MortalityAge

interface MortalityRequester {
    fun request(mortalityAge: MortalityAge)
}
