/*
 * Binds image tiles for a list with one layout, which is passed to the base adapter, so no view
 * type mapping is needed. A finished entry has its picture loaded with Glide from a local file URI
 * and its lock hidden. An unfinished entry shows the lock image and hides the picture. The logic
 * matches StarAdapter's type-0 tile but applies to every entry regardless of its type.
 */
package app.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.ixtafen.order.poly360.model.list.ImageInfo
import com.love.poly.puzzle.game.R
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.ixtafen.order.poly360.R as AppR

class StarImageAdapter(infoList: MutableList<ImageInfo>) : BaseRecyclerAdapter<StarImageAdapter.StarImageHolder,ImageInfo>(infoList, R.layout.star_activity_item_2_layout) {
    override fun onBindViewHolder(holder: StarImageHolder, info: ImageInfo, i: Int) {
            // Each entry's isFinish alone decides which of the two views is visible.
            if(info.isFinish){
                // The !! throws if the layout has no ivImage view.
                Glide.with(holder.itemView.context)
                        .load("file:///" + info.imagePath)
                        .into(holder.image!!)
                // INVISIBLE keeps the hidden view's space, so locked and finished tiles take the
                // same size.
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
    }

    override fun onGetHolder(view: View, viewType: Int): StarImageHolder {
        return StarImageHolder(view)
    }

    inner class StarImageHolder (itemView: View) : BaseRecyclerView.BaseViewHolder(itemView){
        val lockBg: AppCompatImageView? = itemView.findViewById(AppR.id.ivLockBg)
        val image: AppCompatImageView? = itemView.findViewById(AppR.id.ivImage)

        override fun onInitView(view: View?) {

        }
    }
}
