/*
 * Decrypts chat messages stored in the group_chats table and writes them back as plain text, and
 * separately splits slash-delimited paths into segments. The shared instance from getInstance
 * builds AES/CTR ciphers in init, keyed by deriveKey from a seed kept in preferences, and decrypt
 * runs init itself before each use. decryptStoredMessages reads rows flagged crypt = 1 through
 * queryByCrypt, decrypts each and writes the successes back with crypt = 0 in one transaction. The
 * same fields hold path state after the variant constructor but ciphers after init, so path
 * methods need the first kind of instance and decrypt the second.
 */
package app.util

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.collections.MappedLists
import app.core.AppContext
import app.db.GroupChatsDb
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import app.model.ChatMessage
import app.path.DecodedView
import app.path.DecryptResult
import app.path.EncodedView
import app.util.AppHelper as Logger2
import app.util.SomoimUtil as Prefs
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class GroupChatCrypt() {
  // The fields serve two roles: as cipher state (encrypt/decrypt ciphers and their init flag)
  // and as path state (segment list and trailing-slash flag)
  var initialized: Boolean = false

  var buffer: Any? = null

  var cipher: Any? = null

  /**
   * Sets buffer to an empty segment list and cipher to the view MappedLists builds over that same
   * list, with the trailing-slash flag starting false.
   */
  constructor(variant: Int) : this() {
    val segments = ArrayList<Any?>()
    buffer = segments
    MappedLists.mappedView(segments, DecodedView, PercentEncoding.Path::encodableFromDecoded)
    cipher = MappedLists.mappedView(segments, EncodedView, PercentEncoding.Path::encodableFromEncoded)
    initialized = false
  }

  /**
   * toList copies the segments, so a later splitPath does not change a result already returned.
   */
  val result: DecryptResult
    get() =
        DecryptResult((buffer as ArrayList<*>).toList(), initialized)

  /**
   * Returns the empty string for null or empty input and whenever anything throws, such as bad
   * Base64 or a cipher left uninitialized because deriveKey gave null; callers treat an empty
   * result from non-empty input as a failure.
   */
  fun decrypt(bytes: String?): String {
    try {
      if (bytes != null && !bytes.isEmpty()) {
        var decrypted: String? = null

        var dataInBytes: ByteArray? = null

        init()

        dataInBytes = Base64.decode(bytes, 2)

        // With CTR and no padding, the plain bytes are as long as the decoded input; they are read
        // as UTF-8.
        decrypted = String((cipher as Cipher).doFinal(dataInBytes), Charsets.UTF_8)

        return decrypted
      }
    } catch (ex: Exception) {
      Logger2.logException(ex)
    }

    return ""
  }

  /**
   * Synchronized so concurrent first calls on the shared instance set up the encrypt and decrypt
   * ciphers only once, both with the same key and IV.
   */
  @Synchronized
  fun init() {
    try {
      if (!initialized) {
        buffer = Cipher.getInstance("AES/CTR/NoPadding")

        cipher = Cipher.getInstance("AES/CTR/NoPadding")

        // The IV is one cipher block, 16 bytes for AES, copied from the start of the string below;
        // that string must be at least that long or arraycopy throws.
        val iv: ByteArray? = ByteArray((buffer as Cipher).blockSize)

        val ivTmp = "fldsjfodasjifudslfjdsaofshaufihadsf".toByteArray()

        System.arraycopy(ivTmp, 0, iv, 0, iv!!.size)

        val ivSpec: AlgorithmParameterSpec? = IvParameterSpec(iv)

        // Returning here leaves initialized false, so the next call retries the whole setup; the
        // ciphers just assigned stay uninitialized until then.
        val key: SecretKeySpec = deriveKey() ?: return

        (buffer as Cipher).init(Cipher.ENCRYPT_MODE, key, ivSpec)

        (cipher as Cipher).init(Cipher.DECRYPT_MODE, key, ivSpec)

        initialized = true
      }
    } catch (ex: Exception) {
      Logger2.logException(ex)
    }
  }

  /**
   * Needs buffer to still hold the segment list, so init must not have run on this instance.
   * Example: "/a//b/" loses its leading slash, sets the flag and drops the trailing slash, then
   * "a//b" becomes segments "a", "", "b".
   */
  fun splitPath(dir: String, transform: (String) -> Any?) {
    var dir: String? = dir
    (buffer as ArrayList<Any?>).clear()

    if (dir == "") {
      initialized = false

      return
    } else if (dir == "/") {
      initialized = true

      return
    }

    dir = dir!!.removePrefix("/")

    // remember a trailing separator and split the rest into segments
    initialized = dir.endsWith('/')

    if (initialized) {
      dir = dir.removeSuffix("/")
    }

    val segmentIter: Iterator<String> = dir.split('/').iterator()

    while (segmentIter.hasNext()) {
      val segment: String = segmentIter.next()

      (buffer as ArrayList<Any?>).add(transform.invoke(segment))
    }
  }

  fun parseEncoded(encoded: String) {
    splitPath(encoded, PercentEncoding.Path::encodableFromEncoded)
  }

  companion object {
    @JvmField
    var instance: GroupChatCrypt? = null

    private val _algo = "AES/CTR/NoPadding"

    /**
     * Builds the instance with the no-argument constructor, so buffer and cipher stay null until
     * init runs.
     */
    @JvmStatic
    @Synchronized
    fun getInstance(): GroupChatCrypt {
      if (instance == null) {
        instance = GroupChatCrypt()
      }

      return instance!!
    }

    /**
     * Retrieve rows and messages by crypt value
     */
    @JvmStatic
    fun queryByCrypt(crypt: Int): ArrayList<ChatMessage> {
      val result: ArrayList<ChatMessage>

      result = ArrayList()

      // Any database error is logged and whatever rows were read by then are returned, possibly
      // none; a missing column leaves that field unset.
      try {
        val cur =
            GroupChatsDb.getInstance().readableDatabase.rawQuery(
                "SELECT msg_id, msg FROM group_chats WHERE crypt = ?",
                arrayOf(crypt.toString()))

        if (cur.count > 0) {
          var i: Int

          while (cur.moveToNext()) {
            val message = ChatMessage()

            i = cur.getColumnIndex("msg_id")

            if (i >= 0) {
              message.msgId = cur.getString(i)
            }

            i = cur.getColumnIndex("msg")

            if (i >= 0) {
              message.msg = cur.getString(i)
            }

            result.add(message)
          }
        }

        cur.close()
      } catch (ex: Exception) {
        Logger2.logException(ex)
      }

      return result
    }

    /**
     * Decrypt any message marked as crypted
     */
    @JvmStatic
    fun decryptStoredMessages() {
      val context = AppContext.context

      var db: SQLiteDatabase? = null
      var started: Long

      var msgId: String? = null
      var msg: String? = null

      val messages: ArrayList<ChatMessage>
      val failed = HashSet<String?>()

      try {
        started = System.currentTimeMillis()

        messages = queryByCrypt(1)

        // No rows with crypt = 1 means nothing is opened for writing.
        if (messages.size == 0) {
          return
        }

        for (chatMessage in messages) {
          val plain = getInstance().decrypt(chatMessage.msg)

          // An empty result from non-empty stored text marks a failure: that row is skipped below
          // and keeps crypt = 1 for a later run, while a row whose text was already null or empty
          // is written back as an empty string.
          if (plain.isEmpty() && !chatMessage.msg.isNullOrEmpty()) {
            failed.add(chatMessage.msgId)
            continue
          }

          chatMessage.msg = plain

          AppContext.context
        }

        AppContext.context
        started = System.currentTimeMillis()

        val cv = ContentValues()

        db = GroupChatsDb.getInstance().writableDatabase

        // setTransactionSuccessful is reached only if every update ran without throwing;
        // endTransaction in finally then commits, otherwise rolls back all updates.
        db!!.beginTransaction()

        for (chatMessage in messages) {
          if (chatMessage.msgId in failed) {
            continue
          }

          msgId = chatMessage.msgId

          msg = chatMessage.msg

          cv.clear()

          cv.put("msg", msg)

          cv.put("crypt", 0)

          db.update("group_chats", cv, "msg_id = ?", arrayOf<String?>(msgId))
        }

        db.setTransactionSuccessful()

        AppContext.context
        started = System.currentTimeMillis()
      } catch (ex: Exception) {
        Logger2.logException(ex)
      } finally {
        // db is still null after an early return or a failure before opening, so no transaction is
        // ended then.
        db?.endTransaction()
      }
    }

    /**
     * Create secret key from initial seed value
     *
     * @return secret key for AES decryption
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    fun deriveKey(): SecretKeySpec? {
      var key: SecretKeySpec? = null

      // The seed is created once and kept in preferences so each run derives the same key.
      var prng = Prefs.getPrefString("isRequestReviewSeedDB", null)

      // seed does not exist
      if (prng == null) {
        // 20 random bytes become a 28-character Base64 string without line breaks.
        prng = Base64.encodeToString(SecureRandom().generateSeed(20), Base64.NO_WRAP)

        // check to see if the SharedPref put fails
        if (!Prefs.putPrefString("isRequestReviewSeedDB", prng)) {
          // If the seed cannot be saved, null is returned rather than a key the next run could not
          // reproduce.
          prng = null
        }
      }

      if (prng != null) {
        // Get 256 bits of entropy.
        val pwbase = "@9cnl1dir_a6" + prng

        val sha =
            MessageDigest.getInstance("SHA-256")

        sha.reset()

        // The 32-byte digest is used directly as the key bytes, giving AES with a 256-bit key.
        val key0 = sha.digest(pwbase.toByteArray(Charsets.UTF_8))

        key = SecretKeySpec(key0, _algo)
      }

      return key
    }
  }
}
