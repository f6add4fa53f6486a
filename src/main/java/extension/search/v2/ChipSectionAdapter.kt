package extension.search.v2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

/**
 * One chip a term: tapping it hands the term to [onChipClick]; with [onChipIconClick] the chip
 * shows an icon that hands the term there.
 */
class ChipSectionAdapter(private val onChipClick: (String) -> Unit,
                         private val onChipIconClick: ((String) -> Unit)?) :
        RecyclerView.Adapter<ChipSectionAdapter.ChipViewHolder>() {

    var data: List<String> = emptyList()

    class ChipViewHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ChipViewHolder(Chip(parent.context).apply { isCloseIconVisible = onChipIconClick != null })

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val term = data[position]
        holder.chip.text = term
        holder.chip.setOnClickListener { onChipClick(term) }
        onChipIconClick?.let { onIconClick -> holder.chip.setOnCloseIconClickListener { onIconClick(term) } }
    }
}
