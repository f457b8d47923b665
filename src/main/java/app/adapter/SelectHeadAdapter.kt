/*
 * Shows a list of head images in which view type 0 gets an image row and any other type gets the
 * add row. For type-0 entries, binding clears the old bitmap, asks the shared ImageDownloader to
 * load the entry's path into the rounded image view, and sets its outline from isChoose.
 */
package app.adapter

import android.view.View
import com.ixtafen.order.poly360.model.list.SelectHeadInfo
import com.ixtafen.order.poly360.ui.LineRoundedImageView
import com.love.poly.puzzle.game.R
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.ImageDownloader
import com.ixtafen.order.poly360.R as AppR

class SelectHeadAdapter(infoList: MutableList<SelectHeadInfo>?) : BaseRecyclerAdapter<SelectHeadAdapter.SelectHeadHolder,SelectHeadInfo>(infoList) {
    private val imageLoader:ImageDownloader = ImageDownloader.getInstance()
    override fun onBindViewHolder(holder: SelectHeadHolder, info: SelectHeadInfo, i: Int) {
        // Entries of any other type are left exactly as their layout inflated them.
        if (info.type==0){
            // Clearing first stops a recycled row from showing the previous entry's picture while
            // the new load is pending.
            holder.image?.setImageBitmap(null)
            // The !! throws if the bound row's layout has no ivImage view.
            imageLoader.load(info.path,holder.image!!)
            holder.image?.setShowLine(info.isChoose)
        }
    }

    override fun onGetHolder(view: View, viewType: Int): SelectHeadHolder {
        return SelectHeadHolder(view)
    }

    override fun onGetLayout(viewType: Int): Int {
        return if(viewType==0)
            R.layout.select_head_item_layout
        else
            R.layout.select_head_item_add_layout
    }

    inner class SelectHeadHolder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView){
        val image:LineRoundedImageView? = itemView.findViewById(AppR.id.ivImage)
        override fun onInitView(view: View?) {

        }
    }
}
