/*
 * Refreshes the stored remote database size. A failed size lookup stores null.
 */
package backup

class PollLongFlow(
    private val owner: BackupViewModel,
){

    suspend operator fun invoke(){
        val remoteSize = owner.remoteSize
        while (true) {
            val value = remoteSize.value
            val newSize = owner.backup.getRemoteDatabaseSize().getOrNull()
            // The store succeeds only if no other writer changed the value since it was read;
            // otherwise the size is fetched again.
            if (remoteSize.compareAndSet(value, newSize))
                break
        }
    }
}
