package backup

/** How far a restore of the cloud backup has got. */
enum class StatusState {
    NOT_STARTED,
    IN_PROGRESS,
    SUCCESS,
}
