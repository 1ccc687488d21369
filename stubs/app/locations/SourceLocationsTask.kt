// Stand-in for the AWS SDK's process-credentials command runner (the IO block of aws-config's
// executeCommand), under the renamed name app.locations.SourceLocationsTask: runs the command,
// waits at most timeoutMillis and returns the exit code with the command's standard output.
package app.locations

import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SourceLocationsTask(
    private val command: List<String>,
    private val timeoutMillis: Long,
    private val maxOutputLengthBytes: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Pair<Int, String> {

    override suspend fun invoke(scope: CoroutineScope): Pair<Int, String> {
        val process = ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        val output = StringBuilder()
        val reader = process.inputStream.bufferedReader()
        try {
            val buffer = CharArray(1024)
            while (true) {
                val count = reader.read(buffer)
                if (count < 0) break
                output.appendRange(buffer, 0, count)
                if (output.toString().toByteArray().size > maxOutputLengthBytes) {
                    process.destroyForcibly()
                    throw IllegalStateException("Process output exceeded limit of $maxOutputLengthBytes bytes")
                }
            }
        } finally {
            reader.close()
        }
        if (!process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
            process.destroyForcibly()
            throw IllegalStateException("Command timed out after $timeoutMillis ms")
        }
        return Pair(process.exitValue(), output.toString())
    }
}
