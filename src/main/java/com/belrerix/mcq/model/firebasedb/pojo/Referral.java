package com.belrerix.mcq.model.firebasedb.pojo;

/**
 * A referral record: the uid of the user who was referred.
 */
public class Referral {
    private String uid;

    /**
     * This constructor leaves uid null.
     */
    public Referral() {
    }

    public Referral(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
