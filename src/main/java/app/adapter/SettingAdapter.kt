/*
 * Builds a settings list in which the view type picks one of four layouts: 1 is a title row, 2 is
 * a title row with a switch, 3 is a row holding a nested list, and any other value gets the line
 * layout. Binding fills the icon and title for types 1 and 2, and for type 2 it also sets the
 * switch from isSelect. Any holder whose layout has a nested BaseRecyclerView sets it up as a list
 * when created, then attaches whatever adapter onInitAdapter is given.
 */
package app.adapter

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.order.poly360.model.list.SettingInfo
import com.love.poly.puzzle.game.R
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.ixtafen.order.poly360.R as AppR

class SettingAdapter (infoList: MutableList<SettingInfo>) : BaseRecyclerAdapter<SettingAdapter.SettingHolder, SettingInfo>(infoList){
    override fun onBindViewHolder(holder: SettingHolder, info: SettingInfo, i: Int) {
        // Switching on getItemViewType(i) keeps the binding in step with the layout that
        // onGetLayout chose for the same position.
        when(getItemViewType(i)){
            1->{
                holder.icon?.setImageResource(info.iconResId)
                holder.title?.setText(info.titleResId)
            }
            2->{
                holder.icon?.setImageResource(info.iconResId)
                holder.title?.setText(info.titleResId)
                // The switch is set on every bind, so a recycled row shows this entry's isSelect
                // rather than the state left by an earlier row.
                holder.switchView?.setChecked(info.isSelect)
            }
        }
    }

    override fun onGetHolder(view: View, viewType: Int): SettingHolder {
        return SettingHolder(view)
    }

    override fun onGetLayout(viewType: Int): Int {
        // This is the default for view type 0 and for any value not listed below.
        var layout = R.layout.setting_activity_item_line_layout
        when(viewType){
            1->{
                layout = R.layout.setting_activity_item_title_item_layout
            }
            2->{
                layout = R.layout.setting_activity_item_title_switch_layout
            }
            3->{
                layout = R.layout.setting_activity_item_list_layout
            }
        }
        return layout
    }

    inner class SettingHolder(itemView: View):BaseRecyclerView.BaseViewHolder(itemView){
        val icon:AppCompatImageView? = itemView.findViewById(R.id.ivIcon)
        val title:TextView? = itemView.findViewById(R.id.tvTitle)
        private val recyclerView:BaseRecyclerView<*,*>? = itemView.findViewById(AppR.id.recyclerView)
        /**
         * Nullable because only the switch layout contains a switchView and only some rows a more
         * icon.
         */
        val switchView: Switch? = itemView.findViewById(AppR.id.switchView)
        private val moreIcon:AppCompatImageView? = itemView.findViewById(AppR.id.ivMore)
        init {
            // This runs once per holder, and only for layouts that contain recyclerView, before
            // onInitAdapter attaches an adapter.
            recyclerView?.toListView(0,false)
        }
        override fun onInitView(view: View?) {
        }
        override fun onInitAdapter(adapter: RecyclerView.Adapter<*>) {
            // Does nothing for row layouts without a nested recyclerView.
            recyclerView?.adapter = adapter
        }
    }
}
