/*
 * Tests the import of the bundled question bank into the Room database and the kp_settings
 * preferences through JsonParserHandler, whose result is reported on the main looper. parse()
 * builds a handler for a given context, waits for its single listener call and returns the flag or
 * the exception. The tests cover a first import, the version-code and date markers that decide
 * whether to import again, points kept across imports, cleanup of unfinished tests, and a missing
 * asset.
 */
package com.belrerix.mcq.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.belrerix.mcq.AppTest;
import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.room_db.AppDatabase;

import org.junit.Test;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class JsonParserHandlerTest extends AppTest {
    /**
     * Fields are built per test instance, and each test gets a new application because AppTest
     * clears the singletons after every test.
     */
    private final MyApplication app = MyApplication.getInstance();
    private final SharedPreferences settings = app.getSharedPreferences("kp_settings", Context.MODE_PRIVATE);
    /**
     * Writable view of the same database the handler fills, used by rows() and by the direct
     * inserts and deletes below.
     */
    private final SQLiteDatabase db = AppDatabase.getInstance(app).getWritableDatabase();
    private final List<Object> results = new ArrayList<>();

    /** Runs an import and returns what the listener heard: onJsonParsed's flag, or the error. */
    private Object parse(Context context) throws InterruptedException {
        // The context decides where the asset is looked up; missingAssetIsReportedAsError passes
        // one with another package name.
        JsonParserHandler handler = new JsonParserHandler(context, AppDatabase.getInstance(app), app.getGson());
        handler.registerListener(new JsonParserHandler.Listener() {
            @Override
            public void onJsonParsed(boolean isRun) {
                // onJsonParsed is expected on the main looper; a call from another thread fails
                // here.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                results.add(isRun);
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }
        });
        // Cleared so the repeated parses in markersDecideWhetherToImportAgain each start with an
        // empty list.
        results.clear();
        handler.parseJson();
        idleUntil(() -> !results.isEmpty());
        // Exactly one callback per import: both onJsonParsed and onError, or either one twice,
        // fails this.
        assertEquals(1, results.size());
        return results.get(0);
    }

    private long rows(String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void firstRunImportsQuestionBank() throws Exception {
        // true means the import ran.
        assertEquals(true, parse(app));

        assertEquals(3, rows("categories"));
        assertEquals(2, rows("tags"));
        assertEquals(3, rows("questions"));
        assertEquals(1f, settings.getFloat("key_mark_per_ques_", 0), 0);
        assertEquals(0.25f, settings.getFloat("_key_negative_mark_per_ques_", 0), 0);
        assertTrue(settings.getBoolean("_key_negative_mark_enabled_", false));
        assertEquals(7, settings.getInt("_key_ques_per_exam_", 0));
        assertEquals(86L, settings.getLong("_key_time_per_ques_", 0));
        assertEquals(3, settings.getInt("_key_total_questions_set_", 0));
        assertEquals(2, settings.getInt("2_1", 0));
        assertEquals(1, settings.getInt("3_1", 0));
        assertTrue(!settings.contains("1_0"));
        // The default of -1 tells a missing key apart from a stored 0.
        assertEquals(0, settings.getInt("_key_total_points_earned_", -1));
        assertEquals(2, settings.getInt("_key_app_version_code", 0));
        assertEquals("2026-08-01 00:00:00", settings.getString("_key_app_data_date_time_", null));
        assertTrue(settings.getString("_key_settings_format_", "").contains("\"questionPerExam\": 7"));
    }

    @Test
    public void markersDecideWhetherToImportAgain() throws Exception {
        parse(app);
        // Emptying the table makes any later re-import visible as rows coming back.
        db.delete("questions", null, null);
        // With the same version code and date stored, parsing reports false and writes no
        // questions.
        assertEquals(false, parse(app));
        assertEquals(0, rows("questions"));

        // An older data version with the same date is not imported again.
        settings.edit().putInt("_key_app_version_code", 1).commit();
        assertEquals(false, parse(app));
        assertEquals(0, rows("questions"));

        // An earlier stored date makes the import run again and restore the 3 questions.
        settings.edit().putString("_key_app_data_date_time_", "2026-01-01 00:00:00").commit();
        assertEquals(true, parse(app));
        assertEquals(3, rows("questions"));
    }

    @Test
    public void pointsAlreadyEarnedAreKept() throws Exception {
        // Points stored before the import must survive it unchanged.
        settings.edit().putInt("_key_total_points_earned_", 50).commit();
        parse(app);
        assertEquals(50, settings.getInt("_key_total_points_earned_", -1));
    }

    @Test
    public void importDeletesOnlyUnfinishedExamAndDailyTests() throws Exception {
        // Inserts 6 rows: one finished and one unfinished row for each of EXAM, DAILY and
        // PRACTICE.
        for (String category : new String[] { "EXAM", "DAILY", "PRACTICE" }) {
            for (int completed = 0; completed < 2; completed++) {
                ContentValues row = new ContentValues();
                row.put("category", category);
                row.put("completed", completed);
                db.insert("model_tests", null, row);
            }
        }
        parse(app);
        // Of the 6 rows, the unfinished EXAM and DAILY ones go, leaving 4; the unfinished PRACTICE
        // row stays.
        assertEquals(4, rows("model_tests"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "model_tests", "category != 'PRACTICE' AND completed = 0"));
    }

    @Test
    public void missingAssetIsReportedAsError() throws Exception {
        // getApplicationContext returns this wrapper, so code that asks for the application
        // context still sees the changed package name.
        Context otherPackage = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public String getPackageName() {
                return "com.example.missing";
            }
        };
        assertTrue(parse(otherPackage) instanceof FileNotFoundException);
        // A failed import leaves the date marker unset, so the next run tries again.
        assertNull(settings.getString("_key_app_data_date_time_", null));
    }
}
