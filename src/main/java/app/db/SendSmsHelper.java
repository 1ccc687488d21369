/*
 * Keeps a one-column SQLite table of phone numbers, send_sms, in its own database file, reached
 * through one lazily built shared instance. Because phone_num is the primary key, each number can
 * be stored at most once.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.util.AppHelper;

public final class SendSmsHelper extends DbTableHelper {

    public static SendSmsHelper instance;

    public SendSmsHelper( Context context, String dbName, String TAG, String tableName ) {
        super( context, dbName, TAG, tableName );
    }

    public static synchronized SendSmsHelper getInstance() {
        if( instance == null ) {
            instance = new SendSmsHelper( AppContext.context, "sqliteSendSMS.db", "DBSendSMSHelper", "send_sms" );
        }

        return instance;
    }

    /**
     * A failed CREATE is logged and swallowed, so callers get no error.
     */
    @Override
    public final void createTable( SQLiteDatabase db ) {
        try {
            String sql = "CREATE TABLE send_sms("
                + "phone_num TEXT NOT NULL PRIMARY KEY"
                + ")";
            db.execSQL( sql );
        } catch( Exception ex ) {
            AppHelper.logException( ex );
        }
    }
}
