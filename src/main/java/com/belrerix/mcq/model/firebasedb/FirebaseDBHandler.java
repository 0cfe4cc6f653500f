/*
 * Wraps the Firebase Realtime Database and anonymous Firebase Authentication to store user and
 * referral records under one app-specific node. A singleton created on first use starts anonymous
 * sign-in. Each write method checks for a signed-in user; if there is none, it signs in
 * anonymously and calls itself again once sign-in succeeds. Users are stored under android/<app
 * segment>/users/<uid>, and referrals under android/<app segment>/referral/<uid>/<key>.
 */
package com.belrerix.mcq.model.firebasedb;

import com.belrerix.mcq.model.firebasedb.pojo.Referral;
import com.belrerix.mcq.model.firebasedb.pojo.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseDBHandler {
    private static FirebaseDBHandler sFirebaseDBHandler;

    /**
     * The top-level node that every path in this class hangs from.
     */
    private final String ROOT = "android";

    private DatabaseReference mDatabaseReference;
    private FirebaseAuth mFirebaseAuth;

    private FirebaseDBHandler() {
        mDatabaseReference = FirebaseDatabase.getInstance().getReference( ROOT );
        mFirebaseAuth = FirebaseAuth.getInstance();
        // The result of this sign-in is ignored. The write methods do not wait for it; they check
        // the current user themselves.
        mFirebaseAuth.signInAnonymously().addOnSuccessListener( new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
            }
        } );
    }

    public static FirebaseDBHandler getInstance() {
        if (sFirebaseDBHandler == null) {
            sFirebaseDBHandler = new FirebaseDBHandler();
        }

        return sFirebaseDBHandler;
    }

    public FirebaseAuth getFirebaseAuth() {
        return mFirebaseAuth;
    }

    public DatabaseReference getReferralDatabaseReference() {
        // The dots are replaced with asterisks because Realtime Database keys may not contain '.'.
        return mDatabaseReference.child( "com.example.gkquiz".replace( ".", "*" ) ).child( "referral" );
    }

    public DatabaseReference getUserDatabaseReference() {
        return mDatabaseReference.child( "com.example.gkquiz".replace( ".", "*" ) ).child( "users" );
    }

    /**
     * Writes to a key supplied by the caller, replacing any referral already stored under that
     * key.
     */
    public void updateReferral(final String uid, final Referral referral, final String key, final OnCompleteListener<Void> onCompleteListener) {
        if (mFirebaseAuth.getCurrentUser() != null) {
            mDatabaseReference.child( "com.example.gkquiz".replace( ".", "*" ) ).child( "referral" ).child( uid ).child( key ).setValue( referral ).addOnCompleteListener( onCompleteListener );
        }
        else {
            // Only a success listener is attached, here and in the two methods below, so if
            // sign-in fails nothing retries and onCompleteListener is never called.
            mFirebaseAuth.signInAnonymously().addOnSuccessListener( new OnSuccessListener<AuthResult>() {
                @Override
                public void onSuccess(AuthResult authResult) {
                    updateReferral( uid, referral, key, onCompleteListener );
                }
            } );
        }
    }

    public void writeReferral(final String uid, final Referral referral, final OnCompleteListener<Void> onCompleteListener) {
        if (mFirebaseAuth.getCurrentUser() != null) {
            // push() on the root only generates a new unique key on the client. Used under the
            // uid, it makes each call add a separate referral.
            String key = mDatabaseReference.push().getKey();
            mDatabaseReference.child( "com.example.gkquiz".replace( ".", "*" ) ).child( "referral" ).child( uid ).child( key ).setValue( referral ).addOnCompleteListener( onCompleteListener );
        }
        else {
            mFirebaseAuth.signInAnonymously().addOnSuccessListener( new OnSuccessListener<AuthResult>() {
                @Override
                public void onSuccess(AuthResult authResult) {
                    writeReferral( uid, referral, onCompleteListener );
                }
            } );
        }
    }

    public void writeUser(final User user, final OnCompleteListener<Void> onCompleteListener) {
        if (mFirebaseAuth.getCurrentUser() != null) {
            // The record is keyed by the user's own uid, so writing the same user again replaces
            // the earlier record.
            mDatabaseReference.child( "com.example.gkquiz".replace( ".", "*" ) ).child( "users" ).child( user.getUid() ).setValue( user ).addOnCompleteListener( onCompleteListener );
        }
        else {
            mFirebaseAuth.signInAnonymously().addOnSuccessListener( new OnSuccessListener<AuthResult>() {
                @Override
                public void onSuccess(AuthResult authResult) {
                    writeUser( user, onCompleteListener );
                }
            } );
        }
    }
}
