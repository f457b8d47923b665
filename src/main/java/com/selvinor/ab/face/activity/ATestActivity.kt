/*
 * Shows a full-screen ad page for an AdInfo. start() puts the AdInfo into the launching intent as
 * JSON, and onInitView reads it back through getAdInfo. onInitView then fills the title, rating
 * and download texts, the screenshot list and the icon. The install button opens the store for
 * apkPkg. The close icon finishes the screen, and back press is ignored, so the close icon is the
 * screen's only exit.
 */
package com.selvinor.ab.face.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView

import com.google.gson.Gson
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools
import com.selvinor.ab.face.AdInfo
import com.selvinor.ab.face.IconUrl
import com.selvinor.ab.face.R

import java.util.ArrayList

internal class ATestActivity : BaseAdActivity() {
    private val imageUrls: MutableList<String> = ArrayList()
    private val adapter = ScreenshotAdapter(imageUrls)

    companion object{
        // The whole AdInfo goes into the "data" extra through Gson, so AdInfo's field names are
        // the JSON keys.
        fun start(activity: Activity, info: AdInfo){
            val intent = Intent(activity, ATestActivity::class.java)
            intent.putExtra("data", Gson().toJson(info))
            activity.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // Back press is ignored
    }

    override fun onInitView() {
        setContentView(R.layout.ad_dex_admob_interstitial_layout)

        findViewById<BaseRecyclerView<*, *>>(R.id.recyclerView).toListView(0, false)
        findViewById<BaseRecyclerView<*, *>>(R.id.recyclerView).adapter = adapter

        val info = getAdInfo()
        if(info!=null){
            findViewById<TextView>(R.id.tvTitle).text = info.name
            findViewById<TextView>(R.id.tvTitleShort).text = info.contentShort
            findViewById<TextView>(R.id.tvTitleSub).text = info.content
            findViewById<TextView>(R.id.tvStar).text = info.star
            findViewById<TextView>(R.id.tvNumP).text = info.starUser
            findViewById<TextView>(R.id.tvDownloadNum).text = info.downloadNum

            // Cleared first so screenshots don't pile up if the views are set up again.
            imageUrls.clear()
            // A null imageUrlList leaves the list empty, and notifyDataSetChanged is skipped.
            if (info.imageUrlList != null) {
                imageUrls.addAll(info.imageUrlList!!)
                adapter.notifyDataSetChanged()
            }

            getImageLoader().load(IconUrl.of(info.apkIcon), findViewById<AppCompatImageView>(R.id.ivIcon))
        }

        findViewById<AppCompatButton>(R.id.btInstall).setOnClickListener {
            // When Tools.cantOnclik() returns true, this click is dropped.
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
            // The AdInfo is read again when the button is clicked, not kept from setup.
            val di = getAdInfo()
            // Nothing happens when there is no AdInfo or apkPkg is null.
            if (di != null&&di.apkPkg!=null) {
                openStore(di.apkPkg!!)
            }
        }
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
            finish()
        }
    }

    override fun onLoadData() {
    }
}
