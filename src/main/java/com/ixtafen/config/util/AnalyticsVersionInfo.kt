/*
 * Works out the app's identity and install history once per process and keeps them in public
 * fields. initialize reads package info and a bundled properties file, then compares the stored
 * currentVersion with the running version code to tell a first open, an upgrade and a repeat
 * launch apart. It keeps a bit set of every version code seen, stored as 64-bit words under the
 * keys version_codes0, version_codes1 and so on. applyVersionInfo then persists the first-install
 * facts and the current version.
 */
package com.ixtafen.config.util

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import com.ixtafen.config.shared_preferences.AnalyticsSafeSharedPreferences
import com.ixtafen.config.shared_preferences.AnalyticsSharedPreferencesUtil
import java.io.IOException
import java.io.InputStream
import java.util.Properties

object AnalyticsVersionInfo {
  /**
   * Reading this or any other lateinit field before initialize has run throws
   * UninitializedPropertyAccessException.
   */
  lateinit var APPLICATION_ID:String
  var VERSION_CODE:Int = 0
  var FLAVOR:String? = null
  lateinit var  VERSION_NAME:String
  var firstVersion:Int = 0
  /**
   * Equals VERSION_CODE on a first open and on a repeat launch; it differs only when the stored
   * version differs from the running one.
   */
  var upgradeFromVersion:Int = 0
  lateinit var firstVersionName:String
  var firstOpen:Boolean = false
  lateinit var UUID: String

  private var initialized = false
  /**
   * Word i covers version codes 64*i to 64*i+63, one bit per version.
   */
  var versionCodes:LongArray = longArrayOf(0)

  private fun addRecordCurVersion(edit: SharedPreferences.Editor) {
    // Word index and bit position: version 70 gives word 1, and since the shift uses curValue - 1,
    // bit 5.
    val curKey = VERSION_CODE / 64
    val curValue = VERSION_CODE % 64
    versionCodes.let {
      // getRecordVersions sizes the array as VERSION_CODE / 64 + 1, so the current word is always
      // within the array.
      if (curKey < it.size){
        it[curKey] = it[curKey] or (1.toLong() shl (curValue - 1))
        edit.putLong("version_codes${curKey}", it[curKey])
      }
    }
    // Applies this editor, which also carries the zero words queued by getRecordVersions.
    edit.apply()
  }

  /**
   * Tests the same bit that addRecordCurVersion sets; a version beyond the loaded words gives
   * false instead of an index error.
   */
  fun isUsedVersion(versionCode: Int): Boolean {
    val curKey = versionCode / 64
    val curValue = versionCode % 64
    return versionCodes.run { if (curKey < size) {
      (this[curKey] and (1.toLong() shl (curValue - 1))) != 0L
    } else false }
  }

  /**
   * Replaces versionCodes with a fresh array loaded from storage, so any word above the current
   * version's word is not held in memory.
   */
  private fun getRecordVersions(spf: AnalyticsSafeSharedPreferences,edit: SharedPreferences.Editor) {
    // Covers the current word: VERSION_CODE 70 gives 2 words, 64 gives 2. Missing words are written
    // back as 0 so later runs find every key.
    val length = VERSION_CODE / 64 + 1
    versionCodes = LongArray(length)
    for (i in 0 until length) {
      if (spf.contains("version_codes${i}")) {
        versionCodes[i] = spf.getLong("version_codes${i}",0)
      } else {
        edit.putLong("version_codes${i}",0)
      }
    }
  }

  @Throws(IOException::class)
  private fun initializeProperties(): Properties {
    val properties = Properties()
    var inputStream: InputStream? = null
    try {
      val cls: Class<*> = javaClass
      val classLoader = cls.classLoader
      if (classLoader != null){
        inputStream = classLoader.getResourceAsStream("ewconfig.properties")
      }
      if(null != inputStream) properties.load(inputStream)
    } catch (ignore: Exception) {
    } finally {
      // Runs whether or not loading threw.
      inputStream?.close()
    }
    return properties
  }

  /**
   * Expects initialize to have filled the fields; on a repeat launch it writes nothing.
   */
  fun applyVersionInfo(context: Context) {
    val spf = AnalyticsSharedPreferencesUtil.getSharePrefer(context)
    val edit = spf.edit()
    // A first open stores what later launches read back in initialize: the first version, its
    // name, the UUID and currentVersion.
    if(firstOpen){
      edit.putString("firstVersionName", firstVersionName)
      edit.putInt("firstVersion", firstVersion)
      edit.putInt("currentVersion", VERSION_CODE)
      edit.putString("uuid", UUID)
    }else if(VERSION_CODE != upgradeFromVersion){
      edit.putInt("currentVersion", VERSION_CODE)
    }else{
      return
    }
    edit.apply()
  }

  @Throws(PackageManager.NameNotFoundException::class, IOException::class)
  fun initialize(context: Context) {
    // The flag is set before any work, so a second call returns at once even if the first one
    // threw.
    if (initialized) {
      return
    }
    initialized = true
    val packageName = context.packageName
    val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
    // A null versionName becomes an empty string, so VERSION_NAME always gets a value.
    val version = packageInfo.versionName ?: ""
    val versionCode = packageInfo.versionCode
    APPLICATION_ID = packageName
    VERSION_CODE = versionCode
    VERSION_NAME = version
    FLAVOR = initializeProperties().getProperty("channel")
    val spf = AnalyticsSharedPreferencesUtil.getSharePrefer(context)
    // -1 means no currentVersion has ever been stored in this preference file, which marks a first
    // launch.
    val currentVersion = spf.getInt("currentVersion", -1)
    val edit = spf.edit()
    getRecordVersions(spf,edit)
    if(currentVersion == -1){
      firstOpen = true
      firstVersion = versionCode
      firstVersionName = version
      upgradeFromVersion = firstVersion
      addRecordCurVersion(edit)
      UUID = java.util.UUID.randomUUID().toString()
    }else if(currentVersion != versionCode){
      firstOpen = false
      upgradeFromVersion = currentVersion
      // The second arguments are fallbacks for when the first-install keys are absent.
      firstVersion = spf.getInt("firstVersion", currentVersion)
      firstVersionName = spf.getString("firstVersionName", version)
      UUID = spf.getString("uuid", java.util.UUID.randomUUID().toString())
      addRecordCurVersion(edit)
    }else{
      // Repeat launch of the same version: nothing is added to the bit set, and applyVersionInfo
      // returns without writing.
      firstOpen = false
      upgradeFromVersion = versionCode
      firstVersion = spf.getInt("firstVersion", currentVersion)
      firstVersionName = spf.getString("firstVersionName", version)
      UUID = spf.getString("uuid", java.util.UUID.randomUUID().toString())
    }
    applyVersionInfo(context)
  }
}
