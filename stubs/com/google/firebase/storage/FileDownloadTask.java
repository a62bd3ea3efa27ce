// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage, not served here): keeps files in a folder on this machine; called members only.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask() { }

    public class TaskSnapshot {
        private final long totalBytes;

        TaskSnapshot(long totalBytes) { this.totalBytes = totalBytes; }

        public FileDownloadTask getTask() { return FileDownloadTask.this; }
        public long getBytesTransferred() { return totalBytes; }
        public long getTotalByteCount() { return totalBytes; }
    }
}
