/*
 * Tracks which versions of this library have run on the device, using the ew_analytics_event
 * preferences. initializeLib must run first. It loads the per-version bit record and compares the
 * stored current version to classify the run as a first use, an upgrade or an unchanged run,
 * recording the version bit in the first two cases. applyLibVersionInfo then persists the version
 * codes, and isUsedLibVersion queries the bit record.
 */
package com.ixtafen.event.util

import android.content.Context
import android.content.SharedPreferences

object LibVersionInfo {

    var LIB_VERSION_CODE = 0
    lateinit var LIB_VERSION_NAME: String

    var libUpgradeFromVersion = 0

    var libFirstVersion : Int = 0

    var libFirstUse: Boolean = false

    var libVersionCodes: LongArray = longArrayOf(0) //可以保存64 * versionCodes.length 个版本, 当使用了这个版本时, 对应的位置为1,

    fun initializeLib(context: Context) {
        LIB_VERSION_CODE = 63
        LIB_VERSION_NAME = "2.1.7"
        val spf = context.getSharedPreferences("ew_analytics_event", Context.MODE_PRIVATE)
        // A value of -1 means no version has been stored yet, which is the first-use test below.
        val version = spf.getInt("libCurrentVersion", -1)
        val editor = spf.edit()
        // Must run before either branch, because addLibRecordCurVersion updates the array this
        // fills.
        getLibRecordVersions(spf, editor)
        if (version == -1) {
            //表示用户第一次使用lib
            libFirstUse = true
            libFirstVersion = LIB_VERSION_CODE
            libUpgradeFromVersion = LIB_VERSION_CODE
            addLibRecordCurVersion(editor)
        } else {
            if (version != LIB_VERSION_CODE){
                //表示用户升级了lib
                libFirstUse = false
                libUpgradeFromVersion = version
                // Falls back to the previously stored version when no first version was saved.
                libFirstVersion = spf.getInt("libFirstVersion", version)
                addLibRecordCurVersion(editor)
            } else {
                //用户的版本没有更新
                libFirstUse = false
                libUpgradeFromVersion = LIB_VERSION_CODE
                libFirstVersion = spf.getInt("libFirstVersion", version)
            }
        }
    }

    /**
     * Depends on the fields set by initializeLib. It writes only after a first use or an upgrade,
     * since an unchanged run leaves libUpgradeFromVersion equal to LIB_VERSION_CODE.
     */
    fun applyLibVersionInfo(context: Context) {
        val spf = context.getSharedPreferences("ew_analytics_event", Context.MODE_PRIVATE)
        val editor = spf.edit()
        if (libFirstUse) {
            editor.putInt("libFirstVersion", libFirstVersion)
            editor.putInt("libCurrentVersion", LIB_VERSION_CODE)
            editor.apply()
        } else {
            if (LIB_VERSION_CODE != libUpgradeFromVersion) {
                editor.putInt("libCurrentVersion", LIB_VERSION_CODE)
                editor.apply()
            }
        }
    }

    private fun getLibRecordVersions(spf: SharedPreferences, editor: SharedPreferences.Editor) {
        // Rounds up to whole 64-bit slots: for version 63, (63 + 63) / 64 gives one slot. Each
        // missing slot gets a zero entry queued on the editor.
        val size = (LIB_VERSION_CODE + 63) / 64
        libVersionCodes = LongArray(size)
        for (i in 0 until size) {
            if (spf.contains("lib_version_codes$i")) {
                libVersionCodes[i] = spf.getLong("lib_version_codes$i", 0)
            } else {
                editor.putLong("lib_version_codes$i", 0)
            }
        }
    }

    private fun addLibRecordCurVersion(editor: SharedPreferences.Editor) {
        // Version 63 maps to slot 63 / 64 = 0 and offset 63, which sets bit 62. The bit is stored
        // only when the slot exists, but the editor is applied either way.
        val cursor = LIB_VERSION_CODE / 64
        val offset = LIB_VERSION_CODE % 64
        if (cursor < libVersionCodes.size) {
            libVersionCodes[cursor] = libVersionCodes[cursor] or (1L.shl(offset - 1))
            editor.putLong("lib_version_codes$cursor", libVersionCodes[cursor])
        }
        editor.apply()
    }

    /**
     * Uses the same slot and offset mapping as addLibRecordCurVersion, so it is true only for
     * versions recorded there. A slot beyond the array yields false.
     */
    fun isUsedLibVersion(versionCode: Int): Boolean {
        val cursor = versionCode / 64
        val offset = versionCode % 64
        return ((cursor < libVersionCodes.size) && (libVersionCodes[cursor] and 1L.shl(offset - 1)) != 0L)
    }
}
