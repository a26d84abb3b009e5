/*
 * Declares the entry point a view uses to ask for a mortality age.
 */
package app.presenter

import app.model.MortalityAge

interface AgePresenter {
    fun requestAge(mortalityAge: MortalityAge)
}
