/*
 * Imports the bundled data and then shows or retries the interstitial. onCreate builds the JSON
 * handler from the shared database and the application's Gson, registers this activity as its
 * listener and starts the import. The result comes back through onJsonParsed or onError, and
 * onDestroy unregisters the activity.
 */
package com.belrerix.mcq;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.JsonParserHandler;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.rsnapp.general_knowledge_english_world_gk_quiz.R;

/**
 * Shows the banner and imports the bundled question bank; once the import is done the
 * interstitial is shown.
 */
public class MainActivity extends Activity implements JsonParserHandler.Listener {
    private JsonParserHandler mJsonParserHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );

        mJsonParserHandler = new JsonParserHandler( this, AppDatabase.getInstance( this ), MyApplication.getInstance().getGson() );
        // Registering before parseJson ensures the completion callback can reach this activity.
        mJsonParserHandler.registerListener( this );
        mJsonParserHandler.parseJson();
    }

    @Override
    public void onJsonParsed(boolean isRun) {
        // The isRun flag is ignored; the interstitial step follows any successful parse.
        MyApplication.getInstance().getInterAdController().showOrRetry();
    }

    @Override
    public void onError(Exception e) {
        Toast.makeText( this, e.getMessage(), Toast.LENGTH_LONG ).show();
    }

    @Override
    protected void onDestroy() {
        // Removed here so a callback arriving after destruction does not reach this activity.
        mJsonParserHandler.unregisterListener( this );
        super.onDestroy();
    }
}
