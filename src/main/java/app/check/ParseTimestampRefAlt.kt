/*
 * Function object forwarding input and position to DelayedTask.parse, position first.
 */
package app.check

object ParseTimestampRefAlt : (String, Int) -> Any? {
    override fun invoke(input: String, position: Int): Any? {
        return DelayedTask.parse(position, input)
    }
}
