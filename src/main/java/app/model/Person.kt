/*
 * Holds a face rectangle as named floats, plus an age and a gender.
 */
package app.model

data class Person(
    var faceRetangle: MutableMap<String, Float>,
    var age: Int,
    var gender: String
)
