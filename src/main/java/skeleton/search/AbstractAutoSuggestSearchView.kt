package skeleton.search

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.SearchView
import main.Main
import skeleton.lib.R
import skeleton.system.ResourceData
import skeleton.ui.ToolbarActions

/**
 * Search view that hides the other toolbar actions while it is attached and passes every text
 * change, trimmed, to the suggestion logic.
 */
abstract class AbstractAutoSuggestSearchView : SearchView, TextWatcher {

    abstract val toolbarActions: ToolbarActions

    abstract val searchSuggestionLogic: SearchSuggestionLogic

    abstract val searchOverlay: SearchOverlay

    abstract val searchLogic: SearchLogic

    protected var searchAutoComplete: SearchAutoComplete? = null

    /**
     * Reference to [CustomSearchButtons].
     */
    private val customSearchButtons: CustomSearchButtons = Main.get(CustomSearchButtons::class.java)

    /**
     * Reference to [ResourceData].
     */
    private val resources: ResourceData = Main.get(ResourceData::class.java)

    /**
     * Constructor taken over from [SearchView].
     *
     * @param context context
     */
    constructor(context: Context) : super(context) {
        // Buttons are attached once, at construction; providers added to CustomSearchButtons later
        // do not reach this instance.
        customSearchButtons.attachButtons(this)
    }

    /**
     * Constructor taken over from [SearchView].
     *
     * @param context context
     * @param attributeSet set of custom attributes for xml tag
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        customSearchButtons.attachButtons(this)
    }

    /**
     * Constructor taken over from [SearchView].
     *
     * @param context context
     * @param attributeSet set of custom attributes for xml tag
     * @param defStyle style for xml tag
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) :
            super(context, attributeSet, defStyle) {
        customSearchButtons.attachButtons(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Every toolbar action except the one holding this view is hidden while attached. On
        // detach they are all set visible, whatever their visibility was before.
        for ((menuItem) in toolbarActions.actionMap) {
            if (menuItem.actionView !== this) {
                menuItem.isVisible = false
            }
        }

        // Submitting runs a keyboard search. Typed text reaches the suggestions through this
        // view's TextWatcher instead.
        setOnQueryTextListener(QueryListener())

        // The cast throws if the view with this id is not a SearchAutoComplete.
        val autoCompleteTextView = findViewById<View>(R.id.search_src_text) as SearchAutoComplete
        autoCompleteTextView.addTextChangedListener(this)
        autoCompleteTextView.setBackgroundColor(
            resources.getColor(R.color.search_input_background))
        autoCompleteTextView.setHintTextColor(
            resources.getColor(R.color.search_input_text_hint))
        autoCompleteTextView.setTextColor(resources.getColor(R.color.search_input_text))
        autoCompleteTextView.textSize = resources.getInteger(R.integer.search_result_text).toFloat()
        // Replaces the whole input type with only this flag, so the keyboard offers no spelling
        // suggestions.
        autoCompleteTextView.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        searchAutoComplete = autoCompleteTextView
        // importantForAutofill exists only from API 26. findViewById matches the view itself, so
        // this is the same text field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val autoFillView = autoCompleteTextView.findViewById<View?>(R.id.search_src_text)
            autoFillView?.importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        searchOverlay.show()
        // Lets the view grow to the full width of the toolbar.
        maxWidth = Int.MAX_VALUE
    }

    override fun onDetachedFromWindow() {
        // Reverses onAttachedToWindow so a detached view gets no text or query callbacks.
        searchAutoComplete?.removeTextChangedListener(this)
        searchOverlay.hide()
        setOnQueryTextListener(null)
        for ((menuItem) in toolbarActions.actionMap) {
            if (menuItem.actionView !== this) {
                menuItem.isVisible = true
            }
        }

        super.onDetachedFromWindow()
    }

    inner class QueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            searchLogic.search(query, SearchLogic.SearchType.KEYBOARD)
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Returning false keeps SearchView's default handling. Suggestions are driven by
            // afterTextChanged.
            return false
        }
    }

    /**
     * Trimmed before use, e.g. " shoes " is sent as "shoes".
     */
    override fun afterTextChanged(editable: Editable) {
        val query = editable.toString()
        searchSuggestionLogic.updateQuery(query.trim())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Called when the [searchAutoComplete] text has been changed.
     *
     * @param s changed sequence of characters
     * @param start start of change
     * @param before length of the replaced text
     * @param count number of characters changed
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
