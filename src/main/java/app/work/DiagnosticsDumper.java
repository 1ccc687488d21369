/*
 * Renders a tab-separated text table that describes WorkManager work specs. dumpWorkSpecs walks
 * the given specs in list order and, for each one, looks up its system job id. It then queries the
 * spec's unique names directly from the workname table, fetches its tags, and appends one row. The
 * DAO arguments are only read from, and the finished table is returned as a string.
 */
package app.work;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase_Impl;

import app.net.SqlDatabase;
import app.net.SqlStatement;
import app.sync.support.BrowserRequest;
import app.sync.support.ItemClickCallback;
import app.sync.support.SystemIdInfo;
import app.sync.support.SystemIdInfoStore;
import app.sync.support.WorkGenerationalId;
import app.sync.support.WorkSpec;
import app.text.Utils;

import collections.ListExtensions;

import dbutil.Tag;

import java.util.ArrayList;
import java.util.Iterator;

import workmanager.Logger;

public abstract class DiagnosticsDumper {
    public static final String TAG = Logger.makeTag("DiagnosticsWrkr");

    public static final String dumpWorkSpecs(ItemClickCallback workNameDao, BrowserRequest workTagDao, SystemIdInfoStore systemIdInfoDao, ArrayList arrayList) {
        StringBuilder sb = new StringBuilder("\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t");
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            WorkSpec workSpec = (WorkSpec) it.next();
            WorkGenerationalId workGenerationalId = android.support.v4.media.session.b_2.g(workSpec);
            String str = workSpec.id;
            SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workGenerationalId);
            // A spec without system id info shows null in the Job Id column.
            Integer jobId = systemIdInfo != null ? Integer.valueOf(systemIdInfo.systemId) : null;
            workNameDao.getClass();
            // The statement is acquired with one bind slot, for the spec id, and has to be
            // released after use.
            SqlStatement soleResult = SqlStatement.acquire(1, "SELECT name FROM workname WHERE work_spec_id=?");
            soleResult.bindString(1, str);
            SqlDatabase workdatabase_Impl = (WorkDatabase_Impl) workNameDao.database;
            workdatabase_Impl.checkState();
            Cursor c = Tag.query(workdatabase_Impl, soleResult, false);
            ArrayList arrayList2;
            // The finally block closes the cursor and releases the statement even if reading a row
            // throws.
            try {
                arrayList2 = new ArrayList(c.getCount());
                while (c.moveToNext()) {
                    arrayList2.add(c.getString(0));
                }
            } finally {
                c.close();
                soleResult.release();
            }
            String names = ListExtensions.joinToString(arrayList2, ",", null, null, null, 62);
            String tags = ListExtensions.joinToString(workTagDao.getTags(str), ",", null, null, null, 62);
            // Each row starts on a new line and ends with a tab, with columns in the same order as
            // the header.
            sb.append(Utils.newBuilder3("\n", str, "\t ") + workSpec.workerClassName + "\t " + jobId + "\t " + workSpec.state.name() + "\t " + names + "\t " + tags + '\t');
        }
        return sb.toString();
    }
}
