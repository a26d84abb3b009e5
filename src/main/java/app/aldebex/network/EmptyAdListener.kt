package app.aldebex.network

import c.b.b.b.a.v.b_2
import c.b.b.b.a.v.c_2

// Ignores the reported status
object EmptyAdListener : c_2 {
    /**
     * Does nothing with the status, which may be null.
     */
    override fun a(p0: b_2?) {
    }
}
