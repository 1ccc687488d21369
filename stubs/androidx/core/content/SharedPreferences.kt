// Stand-in for androidx.core:core-ktx's SharedPreferences.edit extension.
@file:JvmName("SharedPreferencesKt")
package androidx.core.content

import android.content.SharedPreferences

/** Runs action on an editor of these preferences, then commits (commit = true) or applies it. */
inline fun SharedPreferences.edit(
    commit: Boolean = false,
    action: SharedPreferences.Editor.() -> Unit
) {
    val editor = edit()
    action(editor)
    if (commit) {
        editor.commit()
    } else {
        editor.apply()
    }
}
