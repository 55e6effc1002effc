// Stand-in for Firebase Realtime Database (not served): see FirebaseDatabase. The in-process store
// never fails, so no error is ever made.
package com.google.firebase.database;

public class DatabaseError {
    public String getDetails() {
        return "";
    }
}
