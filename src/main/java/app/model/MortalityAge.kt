/*
 * Request input and result: country codes, gender, returned age and year.
 */
package app.model

data class MortalityAge(
    var age: Int,
    var dateUpdate: String,
    var countryISO3code: String,
    var countryISO2code: String,
    var gender: String)
