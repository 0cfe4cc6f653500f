/*
 * A user record holding a uid and a name; the empty constructor leaves both null.
 */
package com.belrerix.mcq.model.firebasedb.pojo;

public class User {
    private String uid;
    private String name;

    public User() {
    }

    public User(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
