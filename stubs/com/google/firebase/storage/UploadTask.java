// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage, not served here): keeps files in a folder on this machine; called members only.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask() { }

    public class TaskSnapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) { this.metadata = metadata; }

        public UploadTask getTask() { return UploadTask.this; }
        public StorageMetadata getMetadata() { return metadata; }
        public long getBytesTransferred() { return metadata.getSizeBytes(); }
        public long getTotalByteCount() { return metadata.getSizeBytes(); }
    }
}
