// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage, not served here): keeps files in a folder on this machine; called members only.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StorageMetadata {
    private String path;
    private String name;
    private long sizeBytes;
    private long updatedTimeMillis;
    private String contentType;
    private final Map<String, String> customMetadata = new HashMap<>();

    public StorageMetadata() { }

    public String getPath() { return path; }
    public String getName() { return name; }
    public long getSizeBytes() { return sizeBytes; }
    public long getUpdatedTimeMillis() { return updatedTimeMillis; }
    /**
     * This stub returns the last-modified time here, while Firebase reports when the object was
     * created.
     */
    public long getCreationTimeMillis() { return updatedTimeMillis; }
    public String getContentType() { return contentType; }
    public String getCustomMetadata(String key) { return customMetadata.get(key); }
    public Set<String> getCustomMetadataKeys() { return customMetadata.keySet(); }

    static StorageMetadata of(String path, String name, long size, long updated, String contentType, Map<String, String> custom) {
        StorageMetadata m = new StorageMetadata();
        m.path = path;
        m.name = name;
        m.sizeBytes = size;
        m.updatedTimeMillis = updated;
        m.contentType = contentType;
        m.customMetadata.putAll(custom);
        return m;
    }

    public static class Builder {
        private final StorageMetadata metadata = new StorageMetadata();

        public Builder() { }

        public Builder setCustomMetadata(String key, String value) {
            metadata.customMetadata.put(key, value);
            return this;
        }

        public Builder setContentType(String contentType) {
            metadata.contentType = contentType;
            return this;
        }

        public StorageMetadata build() { return metadata; }
    }
}
