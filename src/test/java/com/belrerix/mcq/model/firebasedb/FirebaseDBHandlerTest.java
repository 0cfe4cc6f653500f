package com.belrerix.mcq.model.firebasedb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belrerix.mcq.AppTest;
import com.belrerix.mcq.model.firebasedb.pojo.Referral;
import com.belrerix.mcq.model.firebasedb.pojo.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDBHandlerTest extends AppTest {
    /**
     * Path prefix the handler is expected to write under; users and referral nodes sit below it.
     */
    private static final String APP = "android/com*example*gkquiz/";

    private final FirebaseDBHandler handler = FirebaseDBHandler.getInstance();
    private int completions;
    private final OnCompleteListener<Void> listener = task -> completions++;

    private Object stored(String path) {
        return FirebaseDatabase.getInstance().getReference(path).getValue();
    }

    @Test
    public void userIsWrittenAfterAnonymousSignIn() {
        User user = new User("uid-1", "Asha");
        assertNull(handler.getFirebaseAuth().getCurrentUser());
        handler.writeUser(user, listener);
        assertNull(stored(APP + "users/uid-1"));

        idle();
        assertSame(user, stored(APP + "users/uid-1"));
        assertEquals(1, completions);
    }

    @Test
    public void referralsGetNewKeysAndUpdatesReplaceThem() {
        idle();
        Referral first = new Referral("friend-1");
        Referral second = new Referral("friend-2");
        handler.writeReferral("uid-1", first, listener);
        handler.writeReferral("uid-1", second, listener);
        idle();
        // The TreeMap orders children by push key, and later keys sort after earlier ones, so the
        // values come out as first, then second.
        Map<?, ?> referrals = new TreeMap<>((Map<?, ?>) stored(APP + "referral/uid-1"));
        assertEquals(List.of(first, second), new ArrayList<>(referrals.values()));

        Referral updated = new Referral("friend-3");
        // Passing the first key replaces first in place, giving updated, then second. Two writes
        // plus one update make 3 completions.
        handler.updateReferral("uid-1", updated, (String) referrals.keySet().iterator().next(), listener);
        idle();
        referrals = new TreeMap<>((Map<?, ?>) stored(APP + "referral/uid-1"));
        assertEquals(List.of(updated, second), new ArrayList<>(referrals.values()));
        assertEquals(3, completions);

        handler.getUserDatabaseReference().child("uid-2").setValue(second);
        handler.getReferralDatabaseReference().child("uid-2").setValue(first);
        assertSame(second, stored(APP + "users/uid-2"));
        assertSame(first, stored(APP + "referral/uid-2"));
    }
}
