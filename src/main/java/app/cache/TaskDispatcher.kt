/*
 * Wraps one untyped payload and a branch selector into a deferred no-argument function whose
 * result depends on the branch. Many branches build log messages, return the payload itself, or
 * return a delegated call's result. Others enqueue a WorkManager continuation inside a database
 * transaction, cancel jobs and reset stored work before rescheduling, compile SQLite statements,
 * open SQLite helpers, send an HTTP/2 ping, close or cancel network objects, or render an address
 * as compressed IPv6 text. Each branch casts the payload only when invoked, so the payload type
 * must match the kind chosen at construction.
 */
package app.cache

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import errors.ErrorReporter
import aws.smithy.kotlin.runtime.hashing.HashFunction as Checksum
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.store.AmplifyKeyValueRepository
import com.amplifyframework.core.store.EncryptedKeyValueRepository
import com.amplifyframework.statemachine.codegen.data.AccessToken
import com.amplifyframework.statemachine.codegen.data.IdToken
import dao.DatabaseOpener
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint as ResolvedEndpoint
import enqueue.Enqueuer
import hashing.Hasher
import aws.smithy.kotlin.runtime.http.response.HttpResponse as ResponseHeaders
import okhttp3.internal.http2.ErrorCode
import http2.Http2Connection
import jobs.JobSchedulers
import androidx.work.impl.background.systemjob.SystemJobScheduler
import limits.WorkLimits
import aws.smithy.kotlin.runtime.businessmetrics.BusinessMetric
import net.Address
import aws.smithy.kotlin.runtime.net.IpV4Addr
import net.ZeroRun
import aws.smithy.kotlin.runtime.client.region.RegionProviderChain as CachingRegionProvider
import androidx.room.SharedSQLiteStatement
import room.WorkDatabaseHolder
import signing.CanonicalRequest
import socket.Http2Connector
import java.io.Closeable as Http2Holder
import sqlite.DatabaseConfig
import sqlite.OpenHelper
import store.StoredValue
import okhttp3.internal.closeQuietly
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkContinuationImpl
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.concurrent.Callable
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.time.Duration

/**
 * kind selects the branch of invoke, and payload is its single operand. A payload of the wrong
 * type fails with ClassCastException only on invocation.
 */
class TaskDispatcher(kind: Int, first: Any?) : () -> Any? {
    @JvmField
    val kind: Int

    @JvmField
    val payload: Any?

    init {
        this.kind = kind
        this.payload = first
    }

    @OptIn(ExperimentalUnsignedTypes::class)
    override fun invoke(): Any? {
        return when (kind) {
            // String branches such as this one only format the payload into log text and change no
            // state.
            0 -> {
                val credentialsState = payload as CredentialsState
                "Asynchronous refresh for ${credentialsState.name} failed."
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val supplier = payload as () -> Any?
                try {
                    supplier() as List<*>?
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
            // The payload is returned as a list. Null passes through, and any other non-list
            // payload fails the cast.
            2 -> payload as List<*>?
            3 -> {
                val responseHeaders = payload as ResponseHeaders
                "Failed to parse `expires`=\"" + (responseHeaders.headers.get("Expires") as String?) +
                    "\" as a timestamp, setting it to `null`. The unparsed value is available in `expiresString`."
            }
            4 -> AWSCognitoAuthPlugin.a(payload as AWSCognitoAuthPlugin)
            5 -> AccessToken.c(payload as AccessToken)
            6 -> IdToken.c(payload as IdToken)
            7 -> payload as StoredValue?
            8 -> "Business metric '" + (payload as BusinessMetric).identifier +
                "' will be skipped due to length being > 2. This is likely a bug. Please raise an issue at https://github.com/awslabs/aws-sdk-kotlin/issues/new/choose"
            9 -> "Calculating checksum during transmission using: " + (payload as Checksum)::class.simpleName
            10 -> "resolved endpoint: " + (payload as ResolvedEndpoint?)
            11 -> {
                val http2Connection = payload as Http2Connection
                try {
                    // A failed ping write closes the connection, passing PROTOCOL_ERROR as both
                    // error codes.
                    http2Connection.writer.ping(2, false, 0)
                } catch (e: IOException) {
                    val errorCode = ErrorCode.PROTOCOL_ERROR
                    http2Connection.close(errorCode, errorCode, e)
                }
                Unit
            }
            12 -> "Canonical request:\n" + (payload as CanonicalRequest).requestString
            13 -> {
                val workSpecSet = payload as WorkContinuationImpl
                val workManagerImpl = workSpecSet.workManager
                // A continuation graph with a cycle is never enqueued. Instead the error is
                // reported from message fragments, and the branch returns null.
                if (!WorkContinuationImpl.hasCycles(workSpecSet, HashSet())) {
                    val workDatabase = workManagerImpl.workDatabase
                    val configuration = workManagerImpl.configuration
                    // Limit checking and enqueueing share one transaction, so an exception from
                    // either leaves nothing committed. Scheduling runs only after the commit, and
                    // only when enqueue reports it is needed.
                    workDatabase.beginTransaction()
                    val needsScheduling: Boolean
                    try {
                        WorkLimits.check(workDatabase, configuration, workSpecSet)
                        needsScheduling = Enqueuer.enqueue(workSpecSet)
                        workDatabase.setTransactionSuccessful()
                    } finally {
                        workDatabase.endTransaction()
                    }
                    if (needsScheduling) {
                        Schedulers.schedule(configuration, workManagerImpl.workDatabase, workManagerImpl.schedulers)
                    }
                    Unit
                } else {
                    ErrorReporter.reportError(workSpecSet, ")", "WorkContinuation has cycles (")
                    null
                }
            }
            14 -> {
                val workManagerImpl = payload as WorkManagerImpl
                val workDatabase = workManagerImpl.workDatabase
                val context = workManagerImpl.context
                // On Android 14 and later, every job in the namespace from
                // JobSchedulers.forNamespace is cancelled first. Then each pending job found on
                // the system JobScheduler is cancelled by id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    JobSchedulers.forNamespace(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val pendingJobs = SystemJobScheduler.getPendingJobs(context, jobScheduler)
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    val size = pendingJobs.size
                    var index = 0
                    while (index < size) {
                        val job = pendingJobs[index]
                        index++
                        SystemJobScheduler.cancelJob(jobScheduler, (job as JobInfo).id)
                    }
                }
                val workSpecDao = workDatabase.workSpecDao()
                val database = workSpecDao.database
                database.assertNotSuspendingTransaction()
                // The shared reset statement runs in its own transaction and is released in the
                // outer finally, so it goes back even when the update throws. Work is then
                // scheduled again from the database state.
                val resetStatement = workSpecDao.resetStatement
                val statement = resetStatement.acquire()
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    resetStatement.release(statement)
                }
                Schedulers.schedule(workManagerImpl.configuration, workDatabase, workManagerImpl.schedulers)
                Unit
            }
            15 -> payload
            16 -> {
                val database = (payload as WorkDatabaseHolder).database
                // Returns true when the database is closed or a transaction is open on it.
                !database.isOpen || database.inTransaction()
            }
            17 -> {
                (payload as Runnable).run()
                Unit
            }
            18 -> (payload as Callable<*>).call()
            19 -> {
                val sharedStatement = payload as SharedSQLiteStatement
                val sql = sharedStatement.createQuery()
                val database = sharedStatement.database
                // The SQL is compiled on the writable database only after asserting that the
                // caller is not on the main thread and not inside a suspending transaction.
                database.assertNotMainThread()
                database.assertNotSuspendingTransaction()
                database.openHelper.writableDatabase.compileStatement(sql)
            }
            20 -> "applying clock skew " + (payload as Duration?) + " to client"
            21 -> {
                @Suppress("UNCHECKED_CAST")
                val array = payload as Array<Any?>
                array.iterator()
            }
            // The SQLite name ":memory:" opens a database held only in memory.
            22 -> (payload as DatabaseOpener).open(":memory:")
            23 -> AmplifyKeyValueRepository.a(payload as AmplifyKeyValueRepository)
            24 -> EncryptedKeyValueRepository.b(payload as EncryptedKeyValueRepository)
            25 -> {
                val address = payload as Address
                val bytes = address.bytes
                val scope = address.scope
                val prefix = Address.IPV4_MAPPED_PREFIX
                var embedded: IpV4Addr? = null
                var matches = true
                // The address counts as IPv4-mapped when its leading bytes equal the prefix. The
                // remaining bytes then form the IPv4 address written after "::ffff:".
                for (i in prefix.indices) {
                    if (bytes[i] != prefix[i]) {
                        matches = false
                        break
                    }
                }
                if (matches) {
                    embedded = IpV4Addr(bytes.sliceArray(prefix.size until bytes.size))
                }
                // Loopback and the unspecified address have fixed short forms, which are checked
                // before the mapped form.
                val text = if (address == Address.LOOPBACK) {
                    "::1"
                } else if (address == Address.ANY) {
                    "::"
                } else if (embedded != null) {
                    "::ffff:$embedded"
                } else {
                    val builder = StringBuilder()
                    var current = ZeroRun()
                    var longest = ZeroRun()
                    var index = 0
                    // the longest run of zero words is written as "::"
                    for (word in address.words) {
                        if (word.toInt() == 0) {
                            if (current.length == 0) {
                                current.start = index
                            }
                            current.length++
                            if (current.length > longest.length) {
                                longest = current
                            }
                        } else {
                            current = ZeroRun()
                        }
                        index++
                    }
                    // A run of a single zero word is not compressed. Example: words
                    // 2001,db8,0,0,1,0,0,0 give runs at 2 (length 2) and 5 (length 3), so words 0
                    // to 4 are written, then "::", then nothing.
                    if (longest.length > 1) {
                        address.appendWords(builder, 0 until longest.start)
                        builder.append("::")
                        address.appendWords(builder, longest.start + longest.length until address.words.size)
                    } else {
                        address.appendWords(builder, address.words.indices)
                    }
                    builder.toString()
                }
                // A non-null scope is appended after a percent sign.
                if (scope != null) "$text%$scope" else text
            }
            26 -> {
                (payload as Http2Holder?)?.closeQuietly()
                Unit
            }
            27 -> {
                (payload as Http2Connector).call.cancel()
                Unit
            }
            28 -> "failed to resolve region from " + (payload as CachingRegionProvider?)
            else -> {
                val databaseConfig = payload as DatabaseConfig
                val name = databaseConfig.name
                val helper: SQLiteOpenHelper
                // When a name is set and useNoBackupDirectory is true, the database file goes in
                // the no-backup files directory. requireNonNull throws if that directory is null.
                if (name != null && databaseConfig.useNoBackupDirectory) {
                    val context = databaseConfig.context
                    val noBackupFilesDir = context.noBackupFilesDir
                    val file = File(Objects.requireNonNull(noBackupFilesDir), name)
                    helper = OpenHelper(
                        databaseConfig.context,
                        file.absolutePath,
                        Hasher(18),
                        databaseConfig.callback,
                        databaseConfig.allowDataLossOnRecovery
                    )
                } else {
                    // Otherwise the configured name is passed unchanged.
                    helper = OpenHelper(
                        databaseConfig.context,
                        databaseConfig.name,
                        Hasher(18),
                        databaseConfig.callback,
                        databaseConfig.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is set from the config after construction, before the helper
                // is returned.
                helper.setWriteAheadLoggingEnabled(databaseConfig.writeAheadLoggingEnabled)
                helper
            }
        }
    }
}
