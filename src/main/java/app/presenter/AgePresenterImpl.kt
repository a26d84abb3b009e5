/*
 * Connects an AgeView to an AgeApiClient that it creates with itself as listener. requestAge
 * forwards to that client, and each result reaches showAge, with KO always shown as null.
 */
package app.presenter

import android.content.Context
import app.clock.Status
import app.model.MortalityAge

internal class AgePresenterImpl(
    private val view: AgeView,
    private val context: Context) : AgePresenter, DataListener {

    private val repository: MortalityRequester = AgeApiClient(this, context)

    override fun onDataResult(resultBBDD: Status, mortalityAge: MortalityAge?) {
        when(resultBBDD){
            Status.OK -> view.showAge(mortalityAge)
            Status.KO -> view.showAge(null)
        }
    }

    override fun requestAge(mortalityAge: MortalityAge) {
        repository.request(mortalityAge)
    }
}
