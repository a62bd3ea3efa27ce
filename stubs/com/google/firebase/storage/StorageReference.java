// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage, not served here): keeps files in a folder on this machine; called members only.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** A path below the storage folder. Each object is a file; its custom metadata sits beside it in NAME.metadata. */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/");
        joined = joined.replaceAll("^/", "").replaceAll("/$", "");
        if (joined.contains("..")) throw new IllegalArgumentException("Invalid path: " + pathString);
        return new StorageReference(storage, joined);
    }

    public String getPath() { return "/" + path; }

    public String getName() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public FirebaseStorage getStorage() { return storage; }

    private File file() { return new File(storage.getRoot(), path); }

    private File metadataFile() { return new File(storage.getRoot(), path + ".metadata"); }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.", null);
    }

    private Map<String, String> readCustom() throws IOException {
        Map<String, String> custom = new HashMap<>();
        File f = metadataFile();
        if (f.exists()) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(f)) { p.load(in); }
            for (String key : p.stringPropertyNames()) custom.put(key, p.getProperty(key));
        }
        return custom;
    }

    private void writeCustom(Map<String, String> custom) throws IOException {
        Properties p = new Properties();
        p.putAll(custom);
        try (OutputStream out = new FileOutputStream(metadataFile())) { p.store(out, null); }
    }

    private StorageMetadata readMetadata() throws IOException {
        File f = file();
        // The content type is always null here because this stub stores only custom metadata;
        // Firebase keeps and reports the object's content type.
        return StorageMetadata.of(getPath(), getName(), f.length(), f.lastModified(), null, readCustom());
    }

    public Task<StorageMetadata> getMetadata() {
        if (!file().isFile()) return Tasks.forException(notFound());
        try {
            return Tasks.forResult(readMetadata());
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
        }
    }

    /** Merges the custom metadata into the object's; fails when the object does not exist. */
    public Task<StorageMetadata> updateMetadata(StorageMetadata metadata) {
        if (!file().isFile()) return Tasks.forException(notFound());
        try {
            Map<String, String> custom = readCustom();
            for (String key : metadata.getCustomMetadataKeys()) custom.put(key, metadata.getCustomMetadata(key));
            writeCustom(custom);
            return Tasks.forResult(readMetadata());
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
        }
    }

    public UploadTask putStream(InputStream stream) { return upload(stream, null); }

    public UploadTask putStream(InputStream stream, StorageMetadata metadata) { return upload(stream, metadata); }

    public UploadTask putBytes(byte[] bytes) { return upload(new ByteArrayInputStream(bytes), null); }

    public UploadTask putFile(Uri uri) { return putFile(uri, null); }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        try {
            return upload(open(uri), metadata);
        } catch (IOException e) {
            UploadTask task = new UploadTask();
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
            return task;
        }
    }

    private static InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        Context context = FirebaseStorage.appContext();
        if (context == null) throw new IOException("No app to open " + uri);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        return in;
    }

    /**
     * Unlike Firebase, which uploads in the background, this stub copies the whole stream before
     * returning, so the task has already succeeded or failed. The content type in the metadata is
     * dropped.
     */
    private UploadTask upload(InputStream in, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        File target = file();
        try (InputStream source = in) {
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("Cannot create " + parent);
            File partial = new File(target.getPath() + ".part");
            try (OutputStream out = new FileOutputStream(partial)) { copy(source, out); }
            if (!partial.renameTo(target)) {
                target.delete();
                if (!partial.renameTo(target)) throw new IOException("Cannot write " + target);
            }
            Map<String, String> custom = new HashMap<>();
            if (metadata != null) {
                for (String key : metadata.getCustomMetadataKeys()) custom.put(key, metadata.getCustomMetadata(key));
            }
            writeCustom(custom);
            task.complete(task.new TaskSnapshot(readMetadata()));
        } catch (IOException e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
        }
        return task;
    }

    public FileDownloadTask getFile(File destination) { return getFile(Uri.fromFile(destination)); }

    public FileDownloadTask getFile(Uri destination) {
        // The copy is finished before the task is returned, while Firebase downloads in the
        // background.
        FileDownloadTask task = new FileDownloadTask();
        File source = file();
        if (!source.isFile()) {
            task.fail(notFound());
            return task;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = openOutput(destination)) {
            task.complete(task.new TaskSnapshot(copy(in, out)));
        } catch (IOException e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
        }
        return task;
    }

    private static OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return new FileOutputStream(uri.getPath());
        Context context = FirebaseStorage.appContext();
        if (context == null) throw new IOException("No app to open " + uri);
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        if (out == null) throw new IOException("Cannot open " + uri);
        return out;
    }

    /** A file: Uri of the stored object; fails when it does not exist. */
    public Task<Uri> getDownloadUrl() {
        // Firebase gives an https download URL here instead.
        File f = file();
        return f.isFile() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.forException(notFound());
    }

    public Task<Void> delete() {
        File f = file();
        if (!f.isFile()) return Tasks.forException(notFound());
        f.delete();
        metadataFile().delete();
        return Tasks.forResult(null);
    }

    private static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }
}
