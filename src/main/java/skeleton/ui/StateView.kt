/*
 * Shows one of four preset screen states (empty, server error, missing web view, connection error)
 * in one inflated layout of image, title, message and button. The constructor reads each state's
 * drawable and three strings from the StateView styleable attributes into a closure, then shows
 * the empty state. setState later runs the matching closure, so switching states only rewrites the
 * four child views. One button serves every state, and its click action is set apart from the
 * state content through setButtonAction.
 */
package skeleton.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleableRes
import skeleton.lib.R

open class StateView @JvmOverloads
constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val imageView: ImageView
    private val titleTextView: TextView
    private val messageTextView: TextView
    val button: Button

    // Each holds a closure built by readStateContent that writes one state's image, title, message
    // and button text into the shared child views.
    private val empty: () -> Unit
    private var serverError: () -> Unit
    private val missingWebView: () -> Unit
    private var connectionError: () -> Unit


    init {
        inflate(getContext(), R.layout.state_view, this)
        imageView = findViewById(R.id.state_image)
        titleTextView = findViewById(R.id.state_title)
        messageTextView = findViewById(R.id.state_message)
        button = findViewById(R.id.state_button)

        // The child views must be found before this point, because the closures built below write
        // to them when they run.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.StateView, 0, 0)

        try {
            empty = readStateContent(
                    ta,
                    R.styleable.StateView_drawable,
                    R.styleable.StateView_title,
                    R.styleable.StateView_text,
                    R.styleable.StateView_button)

            serverError = readStateContent(
                    ta,
                    R.styleable.StateView_drawableErrorServer,
                    R.styleable.StateView_titleErrorServer,
                    R.styleable.StateView_textErrorServer,
                    R.styleable.StateView_buttonErrorServer)

            missingWebView = readStateContent(
                    ta,
                    R.styleable.StateView_drawableMissingWebView,
                    R.styleable.StateView_titleMissingWebView,
                    R.styleable.StateView_textMissingWebView,
                    R.styleable.StateView_buttonMissingWebView)

            connectionError = readStateContent(
                    ta,
                    R.styleable.StateView_drawableError,
                    R.styleable.StateView_titleError,
                    R.styleable.StateView_textError,
                    R.styleable.StateView_buttonError)

        } finally {
            // Recycling in finally returns the TypedArray even if a read throws; the closures
            // still work afterwards because every value was copied out of it first.
            ta.recycle()
        }

        // Makes the empty state the one shown before any setState call.
        empty()
    }

    // Reads the attributes of one state and returns a function that shows them
    private fun readStateContent(
            ta: TypedArray,
            @StyleableRes drawableRes: Int,
            @StyleableRes titleRes: Int,
            @StyleableRes textRes: Int,
            @StyleableRes buttonTextRes: Int
    ): () -> Unit {

        // An attribute left unset gives a resource id of 0 or a null string, and a null string
        // shows as empty text.
        val drawableId = ta.getResourceId(drawableRes, 0)
        val title = ta.getString(titleRes)
        val text = ta.getString(textRes)
        val buttonText = ta.getString(buttonTextRes)

        // Captures the four values already read, so running the closure again later reapplies the
        // same content without the TypedArray.
        return {
            imageView.setImageResource(drawableId)
            titleTextView.text = title
            messageTextView.text = text
            button.text = buttonText
        }
    }

    fun setButtonAction(action: () -> Unit) {
        // Replaces any earlier listener, so only the latest action runs on a click, whatever state
        // is shown.
        button.setOnClickListener { action() }
    }

    fun setState(state: State) {
        // The when covers every enum value, so adding a State without a branch here fails to
        // compile.
        when (state) {
            StateView.State.CONNECTION_ERROR -> connectionError()
            StateView.State.MISSING_WEBVIEW -> missingWebView()
            StateView.State.SERVER_ERROR -> serverError()
            StateView.State.EMPTY_STATE -> empty()
        }
    }

    enum class State {
        CONNECTION_ERROR, MISSING_WEBVIEW, SERVER_ERROR, EMPTY_STATE
    }
}
