/*
 * Builds a no-argument lambda that picks one of several deferred actions by the integer a and runs
 * it on the captured object b, returning that action's result. The secondary constructor that
 * takes only a function stores it with a = 4, so invoking the lambda just runs that function and
 * returns Unit. The other cases do the following: produce a value through t0_2.e, claim a data
 * file under a process-wide lock, check a preferences file's extension, inflate a view, size an
 * array, count the bytes of an encoded body, build a response, or report unsupported credential
 * operations.
 */
package androidx.lifecycle

import android.view.View
import android.view.ViewGroup
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import app.sync.support.BrowserRequest
import com.dralevel.somoim.R
import createcredential.CredentialCallback
import datastore.DataStoreFile
import descriptors.TypeDescriptor
import getcredential.GetCredentialCallback
import app.text.Utils
import app.http.ByteCounter
import http.EncodableBody
import io.adrop.ads.splash.AdropSplashAdActivity
import java.io.File
import kotlin.jvm.internal.Lambda
import prefs.PathProvider
import requests.SignedRequest
import responses.ResponseBuilder
import slots.ValueHolder
import stream.ByteSink
import app.util.SplashViewModel

/**
 * Extends Lambda with arity 0 and implements () -> Any?, so one instance can be passed anywhere a
 * plain function value is expected, for example to lazy.
 */
class u0_2 : Lambda<Any?>, () -> Any? {
    val a: Int
    val b: Any?
    constructor(function: () -> Any?) : super(0) {
        // Wrapping a bare function selects case 4, which calls it and discards its value.
        this.a = 4
        this.b = function
    }
    constructor(a: Int, b: Any?) : super(0) {
        this.a = a
        this.b = b
    }
    override fun invoke(): Any? {
        return when (this.a) {
            // v0_2 passes this case to lazy and reads its result as w0_2, so this branch runs at
            // most once per such lazy holder.
            0 -> t0_2.e(b as f1_2)
            1 -> {
                val folder = (b as DataStoreFile).fileProvider.invoke() as File
                val toAbsolutePath = folder.absolutePath
                // Holding DataStoreFile.lock makes the contains check and the add one step, so two
                // callers resolving the same absolute path cannot both pass the check.
                synchronized(DataStoreFile.lock) {
                    val activeFilesSet = DataStoreFile.activePaths
                    // A second claim of a path already in the set throws IllegalStateException
                    // from check, and nothing is added; the path stays in the set until some other
                    // code removes it.
                    check(!activeFilesSet.contains(toAbsolutePath)) {
                        "There are multiple DataStores active for the same file: $folder. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    activeFilesSet.add(toAbsolutePath)
                }
                folder
            }
            2 -> {
                val file = (b as PathProvider).invoke() as File
                val name = file.name
                // extension is the text after the last dot, empty when there is none
                val splitResult = name.lastIndexOf('.')
                // For example, "user.preferences_pb" gives "preferences_pb", "a.b.c" gives "c",
                // and "settings" with no dot gives "", which then fails the comparison below.
                val totalResult = if (splitResult == -1) {
                    ""
                } else {
                    name.substring(splitResult + 1, name.length)
                }
                return if (totalResult == "preferences_pb") {
                    file
                } else {
                    // On a mismatch the file and the two message parts go to the helper; if that
                    // call returns normally, this case yields null instead of a file.
                    SplashViewModel.fail(
                        file,
                        " does not match required extension for Preferences file: " + "preferences_pb",
                        "File extension for file: "
                    )
                    null
                }
            }
            // The layout is inflated with no parent, so the caller decides where the returned
            // ViewGroup is attached.
            3 -> return View.inflate((b as BrowserRequest).activity as AdropSplashAdActivity, R.layout.splash_screen_view, null) as ViewGroup
            4 -> {
                val function = b as () -> Any?
                function.invoke()
                return Unit
            }
            // Allocates an all-null array with one slot per descriptor; an empty descriptor array
            // gives an empty array.
            5 -> arrayOfNulls<ValueHolder>((b as Array<TypeDescriptor>).size)
            6 -> {
                // The body is written into a sink that only counts bytes, so its size is measured
                // without keeping the data.
                val byteCounter = ByteCounter()
                val okioByteSink = ByteSink(byteCounter)
                val encodable = b as EncodableBody
                encodable.encodeTo(okioByteSink)
                // Flushing before reading the count makes sure bytes still buffered in the sink
                // are counted.
                okioByteSink.flush()
                val write = byteCounter.count
                val iterator: Iterator<*> = encodable.pending.values.iterator()
                // If any pending entry is still left after encoding, the helper's result for the
                // first remaining entry is thrown instead of returning a size.
                if (iterator.hasNext()) {
                    throw Utils.castFailureIterator(iterator)
                }
                return write
            }
            7 -> {
                val remoteRequest = b as SignedRequest
                ResponseBuilder.build(remoteRequest, remoteRequest.extras)
            }
            8 -> {
                (b as CredentialCallback).onError(CreateCredentialUnsupportedException("Your device doesn't support credential manager"))
                return Unit
            }
            else -> {
                (b as GetCredentialCallback).onError(GetCredentialUnsupportedException("Your device doesn't support credential manager"))
                return Unit
            }
        }
    }
}
