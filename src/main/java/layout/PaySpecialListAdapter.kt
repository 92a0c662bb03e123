/*
 * Adapts a list of PaySpecialColumn items to RecyclerView rows. Each row is inflated from
 * ItemPaySpecialArticleBinding and filled by PaySpecialPostViewHolder.bindColumn.
 */
package layout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemPaySpecialArticleBinding
import com.evmerel.android.app.fragment.article.PaySpecialPostViewHolder

class PaySpecialListAdapter(
    private val context: Context?,
) : RecyclerView.Adapter<PaySpecialPostViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter itself.
     */
    var list: List<PaySpecialColumn>? = null

    override fun onBindViewHolder(holder: PaySpecialPostViewHolder, position: Int) {
        list?.let { holder.bindColumn(it[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaySpecialPostViewHolder {
        return PaySpecialPostViewHolder(ItemPaySpecialArticleBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is not reached for it.
        return list?.size ?: 0
    }
}
