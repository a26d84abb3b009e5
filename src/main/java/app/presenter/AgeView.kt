/*
 * Receives the mortality result, or null when the lookup failed.
 */
package app.presenter

import app.model.MortalityAge

interface AgeView {
    fun showAge(mortalityAge: MortalityAge?)
}
