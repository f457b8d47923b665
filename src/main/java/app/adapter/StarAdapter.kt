/*
 * Drives a star screen list with several row types: onGetLayout maps view types 1 to 6 to header,
 * title, theme and list layouts, and uses the image tile as the default. onBindViewHolder fills
 * rows by ImageInfo.type. Type 0 is an image tile, loaded with Glide once finished and otherwise
 * covered by a lock image. Type 1 is a buy header styled by IndexActivity.isNewUi(), type 3 shows
 * info as text, and type 4 shows a ThemeInfo progress count. hideCount and statusText are read
 * during binding, so callers set them before rows are bound or refreshed.
 */
package app.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixtafen.order.poly360.activity.IndexActivity
import com.ixtafen.order.poly360.model.list.ImageInfo
import com.ixtafen.order.poly360.model.list.ThemeInfo
import com.ixtafen.order.poly360.utils.AppConfigUtil
import com.love.poly.puzzle.game.R
import com.cyvanix.framework.base.BaseItemDecoration
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools
import java.util.Locale
import com.ixtafen.order.poly360.R as AppR

class StarAdapter(infoList: MutableList<ImageInfo>) : BaseRecyclerAdapter<StarAdapter.StarHolder,ImageInfo>(infoList) {
    /**
     * When true, binding a type-1 row hides the flipping-card layout; when false, that layout's
     * visibility is left unchanged.
     */
    var hideCount = false
    /**
     * Written into the star count view of each type-1 row as it is bound; it is empty until a
     * caller sets it.
     */
    var statusText=""
    override fun onBindViewHolder(holder: StarHolder, info: ImageInfo, i: Int) {
        if (info.type==0){
            if(info.isFinish){
                // The image path is loaded as a local file URI, and image!! throws if the layout
                // has no ivImage.
                Glide.with(holder.itemView.context)
                        .load("file:///${info.imagePath}")
                        .into(holder.image!!)
                // INVISIBLE rather than GONE keeps each view's space, so a tile keeps its size
                // whether it is locked or finished.
                holder.lockBg?.visibility = View.INVISIBLE
                holder.image?.visibility = View.VISIBLE
            }else{
                if (info.isBuy){
                    holder.lockBg?.setImageResource(R.drawable.img_star_locking)
                }else{
                    holder.lockBg?.setImageResource(R.drawable.img_star_locking)
                }
                holder.lockBg?.visibility = View.VISIBLE
                holder.image?.visibility = View.INVISIBLE
            }
        }else if (info.type==1){
            // The new UI hides the star layout and uses a fixed tip string on a white-text button;
            // otherwise the draw-card format string receives the constant 30 as its number.
            if (IndexActivity.isNewUi()) {
                holder.starLayout?.visibility = View.GONE
                holder.buyText?.text = Tools.getResString(R.string.star_buy_tip_new_ui)
                holder.buyText?.setTextColor(Color.WHITE)
                holder.buyText?.setBackgroundResource(R.drawable.bt_double)
            }else {
                holder.starLayout?.visibility = View.VISIBLE
                holder.buyText?.text = String.format(Locale.getDefault(), Tools.getResString(R.string.star_activity_d_star_draw_card), 30)
                holder.buyText?.setTextColor(Tools.getResColor(com.cyvanix.framework.R.color.fw_black_left))
                holder.buyText?.setBackgroundResource(R.drawable.shopbutton)
            }

            // Both config values are cast to Int, so a stored value of another type throws
            // ClassCastException here.
            val star = AppConfigUtil.GAME_STAR_PLAY.value()as Int
            val starUser = AppConfigUtil.GAME_STAR_USER.value()as Int

            if (hideCount){
                holder.flippingLayout?.visibility = View.GONE
            }
            holder.starNum?.text = statusText
        }else if(info.type==3){
            // toString() lets any object stored in info be shown as text.
            holder.numText?.text = info.info.toString()
        }else if(info.type==4){
            // The cast throws ClassCastException if a type-4 entry's info is not a ThemeInfo; for
            // example, num 3 and numTarget 10 display as "3/10".
            val themeInfo = info.info as ThemeInfo
            holder.themeTitle?.text = themeInfo.title
            holder.themeNum?.text = String.format(Locale.getDefault(),"%d/%d",themeInfo.num,themeInfo.numTarget)
        }
    }

    override fun onGetHolder(view: View, viewType: Int): StarHolder {
        return StarHolder(view)
    }

    override fun onGetLayout(viewType: Int): Int {
        // This is the default for view type 0 and for any value not listed below.
        var layout = R.layout.star_activity_item_layout
        when(viewType){
            1->{
                layout = R.layout.star_activity_item_top_layout
            }
            2->{
                layout = R.layout.star_activity_item_title_layout
            }
            3->{
                layout = R.layout.star_activity_item_top_2_layout
            }
            4->{
                layout = R.layout.star_title_theme_layout
            }
            5->{
                layout = R.layout.start_list_item_layout
            }
            6->{
                layout = R.layout.start_list_more_layout
            }
        }
        return layout
    }

    inner class StarHolder (itemView: View):BaseRecyclerView.BaseViewHolder(itemView){
        /**
         * Nullable lookups: each row layout holds only the views of its own view type.
         */
        val lockBg : AppCompatImageView? = itemView.findViewById(AppR.id.ivLockBg)
        val image: AppCompatImageView? = itemView.findViewById(AppR.id.ivImage)
        val starNum:TextView? = itemView.findViewById(AppR.id.tvStarNum)
        val starLayout:LinearLayout? = itemView.findViewById(AppR.id.llStar)
        val buyText:TextView? = itemView.findViewById(AppR.id.tvBuy)
        val flippingLayout:LinearLayoutCompat? = itemView.findViewById(AppR.id.llFlippingCard)

        val numText:TextView? = itemView.findViewById(AppR.id.tvNum)
        private val recyclerView:BaseRecyclerView<*,*>? = itemView.findViewById(AppR.id.recyclerView)

        val themeTitle:TextView? = itemView.findViewById(AppR.id.tvThemeTitle)
        val themeNum:TextView? = itemView.findViewById(AppR.id.tvThemeNum)
        init {
            // This runs once per holder; holders without a nested list skip it, and the decoration
            // adds a 16 dp horizontal line whether or not Tools.isPad() is true.
            recyclerView?.toListView(0,false)
            if (Tools.isPad()){
                recyclerView?.addItemDecoration(BaseItemDecoration.getLineHorizontalDecoration(Tools.dpToPx(16)))
            }else{
                recyclerView?.addItemDecoration(BaseItemDecoration.getLineHorizontalDecoration(Tools.dpToPx(16)))
            }
        }
        override fun onInitView(itemVIew: View) {
            // Only layouts that contain tvBuy get the click background.
            if(buyText!=null){
                Tools.setOnclickBackground(buyText, false)
            }
        }
        override fun onInitAdapter(adapter: RecyclerView.Adapter<*>) {
            recyclerView?.adapter = adapter
            // Refreshes every nested row after attaching, so the inner list draws the adapter's
            // current data.
            adapter.notifyDataSetChanged()
        }
    }
}
