/*
 * Records which versions of this library have run in the app, kept in the "ew_analytics_config"
 * SharedPreferences. initializeLib must run before the other members are used. It sets the current
 * version, compares it with the stored libCurrentVersion (also reading
 * AnalyticsVersionInfo.firstOpen), and sorts the start into first use, upgrade or same version.
 * Seen versions are kept as a bitset of Longs, each covering 64 codes, saved under
 * lib_version_codes plus the index. isUsedLibVersion queries that bitset, and applyLibVersionInfo
 * writes the first and current versions back.
 */
package com.ixtafen.config.util

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.ixtafen.config.shared_preferences.AnalyticsSafeSharedPreferences

internal object LibVersionInfo{
    /**
     * Before initializeLib runs, this single zero makes isUsedLibVersion return false for every
     * code.
     */
    var libVersionCodes: LongArray = longArrayOf(0)
    lateinit var LIB_VERSION_NAME: String
    var LIB_VERSION_CODE: Int = 0
    var libUpgradeFromVersion = 0
    var libFirstVersion = 0
    var libFirstUse = false

    private fun addLibRecordCurVersion(editor: SharedPreferences.Editor) {
        // For code 69, index is 1 and flag is 5, so bit 1L shl 4 (value 16) is set in
        // libVersionCodes[1] and saved as lib_version_codes1.
        val index = LIB_VERSION_CODE / 64
        val flag = LIB_VERSION_CODE % 64
        if (index < libVersionCodes.size) {
            libVersionCodes[index] = libVersionCodes[index] or (1L shl flag-1)
            editor.putLong("lib_version_codes" + index, libVersionCodes[index])
        }
        // apply also commits the zero entries that getLibRecordVersions queued on this same
        // editor.
        editor.apply()
    }

    fun initializeLib(context: Context){
        LIB_VERSION_NAME = "2.1.7"
        LIB_VERSION_CODE = 69
        val spfOriginal = context.getSharedPreferences("ew_analytics_config", MODE_PRIVATE)
        val spf = AnalyticsSafeSharedPreferences(spfOriginal)
        var libCurrentVersion = spf.getInt("libCurrentVersion", -1)

        // 没有库版本记录但应用不是首次打开，按从版本1升级处理
        if (libCurrentVersion == -1 && !AnalyticsVersionInfo.firstOpen) {
            libCurrentVersion = 1
        }

        val hasCurrentVersion = libCurrentVersion != -1

        val editor = spf.edit()
        // 默认创建 lib version codes
        getLibRecordVersions(spf, editor)

        when{
            !hasCurrentVersion -> {
                libFirstUse = true
                libFirstVersion = LIB_VERSION_CODE
                libUpgradeFromVersion = LIB_VERSION_CODE

                addLibRecordCurVersion(editor)
            }
            libCurrentVersion != LIB_VERSION_CODE ->{
                libFirstUse = false
                libUpgradeFromVersion = libCurrentVersion
                // If no first version was stored, the version being upgraded from is used as the
                // first version.
                libFirstVersion = spf.getInt("libFirstVersion", libUpgradeFromVersion)

                addLibRecordCurVersion(editor)
            }
            else -> {
                libFirstUse = false
                libUpgradeFromVersion = LIB_VERSION_CODE
                libFirstVersion = spf.getInt("libFirstVersion", libUpgradeFromVersion)
            }
        }

        applyLibVersionInfo(context)
    }

           /**获取版本记录
         * [spf]从哪个文件读取
         * [editor]若遇到新版本需要添加到哪个文件
         */
    private fun getLibRecordVersions(spf: AnalyticsSafeSharedPreferences, editor: SharedPreferences.Editor) {
        // 将版本信息平均记录在Long数组中，每个Long标识64个版本号
        // 向上近似，不足64的，按64计算
        val codesSize = (LIB_VERSION_CODE + 63) / 64
        // For code 69, codesSize is (69 + 63) / 64 = 2 Longs. Missing entries start at 0 and are
        // queued on the editor.
        libVersionCodes = LongArray(codesSize)
        for (i in 0 until codesSize) {
            libVersionCodes[i] = if (spf.contains("lib_version_codes" + i)) {
                spf.getLong("lib_version_codes" + i, 0)
            } else {
                editor.putLong("lib_version_codes" + i, 0)
                0
            }
        }
    }

    fun applyLibVersionInfo(context: Context){
        val editor = context.getSharedPreferences("ew_analytics_config", MODE_PRIVATE).edit()
        if (libFirstUse) {
            editor.putInt("libFirstVersion", libFirstVersion)
            editor.putInt("libCurrentVersion", LIB_VERSION_CODE)
        } else if (LIB_VERSION_CODE != libUpgradeFromVersion) {
            editor.putInt("libCurrentVersion", LIB_VERSION_CODE)
        } else {
            return //不做apply动作
        }
        editor.apply()
    }
    fun isUsedLibVersion(versionCode: Int): Boolean {
        val index = versionCode / 64
        val flag = versionCode % 64
        // Uses the same index and bit mapping as addLibRecordCurVersion. Codes beyond the array
        // always report false.
        return index < libVersionCodes.size && libVersionCodes[index] and (1L shl flag-1) != 0L
    }
}
