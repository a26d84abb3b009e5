package app.friends.scan

/**
 * Its single callback has an empty body, so every item is ignored.
 */
internal object NoOpListener : c.b.b.b.a.v.c_2 {
    override fun a(item: c.b.b.b.a.v.b_2) {}
}
