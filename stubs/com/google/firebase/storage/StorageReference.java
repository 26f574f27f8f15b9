// Stand-in for Firebase Storage (not served here): child(name) builds the path "a/b";
// getDownloadUrl() completes later, on the main thread, with <server>/storage/<path>.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    public Task<Uri> getDownloadUrl() {
        return FirebaseApp.background(() -> Uri.parse(FirebaseApp.server() + "/storage/" + path));
    }
}
