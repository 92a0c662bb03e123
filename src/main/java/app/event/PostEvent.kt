/*
 * Wraps a single message string, with companion constants providing message values for edit,
 * attitude publish and delete success.
 */
package app.event

class PostEvent(val msg: String) {
    companion object {
        const val editSuccessEvent = "editSuccess"
        const val publishAttitudeSuccessEvent = "publishAttitudeSuccess"
        const val deleteSuccessEvent = "deleteSuccess"
    }
}
