/*
 * Base for chip sections: a title, an optional action button and a row-based flexbox list of
 * string chips. Subclasses supply the title and listeners. They must call inflateViews from their
 * own init, because the base reads those overridden properties there and they are unset while the
 * base constructor runs. setTerms replaces every chip and needs inflateViews to have run first.
 */
package extension.search.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.isVisible
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import skeleton.lib.R

abstract class Search2ChipSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                       defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    protected abstract val title: String

    protected abstract val chipClickListener: (String) -> Unit

    protected open val buttonText : String? = null

    protected open val buttonClickListener : ((View)->Unit)? = null

    protected open val chipIconClickListener : ((String)->Unit)? = null

    /**
     * Set only by inflateViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var recycler: RecyclerView

    fun setTerms(terms : List<String>) {
        val adapter = recycler.adapter as ChipSectionAdapter
        adapter.data = terms
        adapter.notifyDataSetChanged()
    }

    protected fun inflateViews() {
        recycler = LayoutInflater.from(context).inflate(R.layout.search_2_chip_section, this, true).findViewById(R.id.recycler)
        findViewById<TextView>(R.id.title).text = title

        val btn = findViewById<Button>(R.id.button)
        btn.text = buttonText
        // No listener is attached when a subclass leaves it null.
        buttonClickListener?.let { btn.setOnClickListener(it) }
        // A null, empty or whitespace-only text such as " " hides the button.
        btn.isVisible = !buttonText.isNullOrBlank()

        val layoutManager = FlexboxLayoutManager(recycler.context)
        layoutManager.flexDirection = FlexDirection.ROW
        recycler.layoutManager = layoutManager
        // The icon listener may be null for sections without chip icons.
        recycler.adapter = ChipSectionAdapter(chipClickListener, chipIconClickListener)
    }
}
