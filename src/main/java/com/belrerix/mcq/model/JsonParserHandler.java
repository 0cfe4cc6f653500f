/*
 * Imports the bundled quiz data from a JSON asset into the Room database and the settings store,
 * working on a background thread, and reports the result to the registered listeners on the main
 * thread. parseJson starts a thread that runs initAll. initAll skips the import when the stored
 * data version is 2 or when the asset's date matches the last imported date. Otherwise it saves
 * the exam settings, replaces the categories, tags and questions, records a question count for
 * each leaf category and removes incomplete model tests. The version and date are written only
 * after all of this work, so an import that throws leaves them unchanged and a later parseJson
 * call imports again.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.ApplicationSettings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.JsonEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.TagEntityDAO;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.TagEntity;
import com.google.gson.Gson;
import com.libwork.libcommon.KPSettings;
import com.rsnapp.general_knowledge_english_world_gk_quiz.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class JsonParserHandler extends ObservableBaseModelHandler<JsonParserHandler.Listener> {
    private Context mContext;
    private Handler mHandler;
    private AppDatabase mAppDatabase;
    private Gson mGson;
    private KPSettings mKPSettings;

    public JsonParserHandler(Context context, AppDatabase appDatabase, Gson gson) {
        mContext = context;
        // The handler is bound to the main looper, so listener callbacks run on the UI thread even
        // though the import runs on a worker thread.
        mHandler = new Handler( Looper.getMainLooper() );
        mAppDatabase = appDatabase;
        mGson = gson;
        // This requires MyApplication.onCreate to have run already; otherwise getInstance returns
        // null and this line throws.
        mKPSettings = MyApplication.getInstance().getKPSettings();
    }

    private void deleteIncompletedModelTest(final ExamCategory examCategory) {
        mAppDatabase.modelTestEntityDao().deleteIncompleteModelTest( examCategory );
    }

    /**
     * Synchronized, so overlapping parseJson calls run one after another. The later call then
     * finds version 2 stored and skips the import.
     */
    private synchronized void initAll() {
        try {
            final int lastVersionNumber = mKPSettings.getInt( "_key_app_version_code" );

            // -1 marks a missing value, so the default points from resources are stored only once
            // and never overwrite points already earned.
            if (mKPSettings.getInt( "_key_total_points_earned_", -1 ) == -1) {
                final int points = mContext.getResources().getInteger( R.integer.default_points );
                mKPSettings.put( "_key_total_points_earned_", points );
            }

            // The bundled data for this data version has already been imported.
            if (lastVersionNumber == 2) {
                for (final Listener listener: getListeners()) {
                    post( new Runnable() {
                        @Override
                        public void run() {
                            listener.onJsonParsed( false );
                        }
                    } );
                }
                return;
            }

            // The asset is named after the package, as "<package name>.json". The stream is closed
            // through the reader in the try-with-resources block.
            InputStream inputStream = mContext.getAssets().open( mContext.getApplicationContext().getPackageName() + ".json" );
            JsonEntity jsonEntity;
            try (BufferedReader reader = new BufferedReader( new InputStreamReader( inputStream ) )) {
                jsonEntity = mGson.fromJson( reader, JsonEntity.class );
            }

            // The default "0" means a first run never matches. An asset without a date never skips
            // here.
            final String lastDateTime = mKPSettings.getString( "_key_app_data_date_time_", "0" );
            final String currentDateTime = jsonEntity.getDate();
            if (currentDateTime != null && lastDateTime.equalsIgnoreCase( currentDateTime )) {
                for (final Listener listener: getListeners()) {
                    post( new Runnable() {
                        @Override
                        public void run() {
                            listener.onJsonParsed( false );
                        }
                    } );
                }
                return;
            }

            if (jsonEntity.getApplicationSettings() != null) {
                // The whole settings object is also kept as JSON, alongside the separate values
                // stored below.
                mKPSettings.put( "_key_settings_format_", mGson.toJson( jsonEntity.getApplicationSettings() ) );
                ApplicationSettings applicationSettings = jsonEntity.getApplicationSettings();

                mKPSettings.put( "key_mark_per_ques_", applicationSettings.getMarkPerQuestion() );
                mKPSettings.put( "_key_negative_mark_per_ques_", applicationSettings.getNegativeMarking() );
                mKPSettings.put( "_key_negative_mark_enabled_", applicationSettings.getNegativeMarkEnabled() );
                mKPSettings.put( "_key_ques_per_exam_", applicationSettings.getQuestionPerExam() );

                // Converts the exam minutes to seconds and spreads them over the questions,
                // rounding up. For example, 10 minutes and 25 questions give 600 / 25 = 24
                // seconds, and 10 minutes and 7 questions give 600 / 7 ≈ 85.7, which rounds up to
                // 86.
                final long timePerQuestion = (long) Math.ceil( ((applicationSettings.getExamTimeDuration() * 60f) / (applicationSettings.getQuestionPerExam())) );
                mKPSettings.put( "_key_time_per_ques_", timePerQuestion );
            }

            // Each DAO clears its table before inserting, so the asset's data replaces the old
            // data rather than merging with it. Categories and questions must be in place before
            // saveTotalQPerLeafInSharedPref reads them.
            insertCategories( jsonEntity.getCategories(), mAppDatabase.categoryEntityDAO() );
            insertTags( jsonEntity.getTags(), mAppDatabase.tagEntityDAO() );
            insertQuestions( jsonEntity.getQuestions(), mAppDatabase.questionEntityDAO() );

            saveTotalQPerLeafInSharedPref( mKPSettings );

            // Model tests left incomplete against the previous data are removed for both exam
            // kinds.
            deleteIncompletedModelTest( ExamCategory.EXAM );
            deleteIncompletedModelTest( ExamCategory.DAILY );

            if (jsonEntity.getQuestions() != null) {
                // When the asset has no question list, the total stored earlier is kept.
                mKPSettings.put( "_key_total_questions_set_", jsonEntity.getQuestions().size() );
            }

            // These markers are written last, so the skip checks above only fire after a full
            // import.
            mKPSettings.put( "_key_app_version_code", 2 );
            mKPSettings.put( "_key_app_data_date_time_", currentDateTime );

            for (final Listener listener: getListeners()) {
                post( new Runnable() {
                    @Override
                    public void run() {
                        listener.onJsonParsed( true );
                    }
                } );
            }
        } catch (Exception e) {
            // Tables cleared and filled before the failure stay replaced, but the version and date
            // markers are not written.
            e.printStackTrace();

            for (final Listener listener: getListeners()) {
                post( new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                } );
            }
        }
    }

    private void insertCategories(List<CategoryEntity> categoryEntities, CategoryEntityDAO categoryEntityDAO) {
        categoryEntityDAO.clearAndinsertAll( categoryEntities );
    }

    private void insertQuestions(List<QuestionEntity> questionEntities, QuestionEntityDAO questionEntityDAO) {
        questionEntityDAO.clearAndinsertAll( questionEntities );
    }

    private void insertTags(List<TagEntity> tagEntities, TagEntityDAO tagEntityDAO) {
        tagEntityDAO.clearAndinsertAll( tagEntities );
    }

    /**
     * Callbacks are dropped when there is no handler; the constructor always creates one.
     */
    private void post(Runnable r) {
        if (mHandler != null) {
            mHandler.post( r );
        }
    }

    /**
     * A leaf is a category with zero subcategories. Each leaf gets a key of its id and parent id
     * joined by "_"; for example, id 12 with parent 3 stores its question count under "12_3".
     * Non-leaf categories get no entry.
     */
    private void saveTotalQPerLeafInSharedPref(KPSettings kpSettings) {
        List<CategoryEntity> categoryEntities = mAppDatabase.categoryEntityDAO().getAllCategories();
        for (CategoryEntity categoryEntity: categoryEntities) {
            if (mAppDatabase.categoryEntityDAO().getTotalSubCategory( categoryEntity.getId() ) == 0) {    // is leaf
                int totalQuestionPerLeaf = mAppDatabase.questionEntityDAO().getTotalQuestionUnderCategory( categoryEntity.getId() );
                kpSettings.put( categoryEntity.getId() + "_" + categoryEntity.getParentId(), totalQuestionPerLeaf );
            }
        }
    }

    /**
     * Returns at once. Each call starts a new thread, and the synchronized initAll keeps those
     * threads in order.
     */
    public void parseJson() {
        Thread thread = new Thread( new Runnable() {
            @Override
            public void run() {
                initAll();
            }
        } );
        thread.start();
    }

    public interface Listener {
        /**
         * isRun is true when the import ran and false when it was skipped because this data had
         * already been imported.
         */
        void onJsonParsed(boolean isRun);

        void onError(Exception e);
    }
}
