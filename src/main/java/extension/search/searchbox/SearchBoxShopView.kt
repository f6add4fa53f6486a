/*
 * Android view that draws the search box in the shop page and acts as the Presentation for
 * SearchBoxLogic. On construction it inflates its layout and shows either a voice button or a
 * static search icon, depending on whether any activity can handle speech recognition. After it is
 * attached, it registers itself as the logic's presentation and takes the current visibility and
 * hint. On detach it clears that registration only if it still holds it, so a newer view that
 * attached in between keeps its place.
 */
package extension.search.searchbox

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH
import android.speech.RecognizerIntent.EXTRA_LANGUAGE
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import main.Main
import skeleton.lib.R
import skeleton.system.ResourceData

class SearchBoxShopView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
   : FrameLayout(context, attrs, defStyleAttr), SearchBoxLogic.Presentation
{
   private val resourceData = Main.get(ResourceData::class.java)
   private val logic = Main.get(SearchBoxLogic::class.java)
   private val searchInput: TextView

   init
   {
      inflate(context, R.layout.search_box_item, this)
      searchInput = findViewById(R.id.search_input)
      createVoiceSearch(context)
   }

   private fun createVoiceSearch(context: Context)
   {
      // show voice button if speech recognition is available, else show search icon
      val voiceSearch = logic.voiceSearch
      // resolveActivity returns null when no installed activity handles the intent; the voice
      // button is then not made visible, and the search icon is placed at the start of the input
      // instead.
      if (Intent(ACTION_RECOGNIZE_SPEECH).resolveActivity(voiceSearch.packageManager) != null)
      {
         findViewById<View>(R.id.voice_button).apply {
            visibility = View.VISIBLE

            setOnClickListener(object : OnClickListener
            {
               override fun onClick(view: View?)
               {
                  logic.run {
                     val intent = Intent(ACTION_RECOGNIZE_SPEECH)
                     // The recognizer is asked for the language of the locale held by voiceSearch,
                     // given as a string.
                     intent.putExtra(EXTRA_LANGUAGE, voiceSearch.locale.getLocale().toString())
                     voiceSearch.activityResultLogic.startIntentWithExtra(intent, voiceSearch)
                     // Listeners are told only after the recognition intent has been started.
                     onVoiceSearchClick()
                  }
               }
            })
         }
      }
      else
      {
         searchInput.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, R.drawable.search_icon_suggestion), null, null, null)
      }
   }

   override fun onAttachedToWindow()
   {
      super.onAttachedToWindow()
      // The work is posted, so it runs on the UI thread after the current attach pass has
      // finished.
      post(object : Runnable
      {
         override fun run()
         {
            searchInput.setOnClickListener { logic.onSearchBoxClick() }
            val color = resourceData.getColor(R.color.top_search_drawable)
            // compoundDrawables has four slots (start, top, end, bottom), and unset slots are
            // null. SRC_IN paints each drawable in the given color and keeps its shape.
            for (drawable in searchInput.compoundDrawables) {
               drawable?.colorFilter =
                  PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            requestLayout()

            logic.apply {
               // State is pushed only when the presentation changes. The hint is read directly
               // because onHintChanged fires only on later changes.
               if (presentation != this@SearchBoxShopView)
               {
                  presentation = this@SearchBoxShopView
                  updatePresentation()
                  presentation?.setHint(hintPersonalizationLogic.getHint() ?: "")
               }
            }
         }
      })
   }

   override fun onDetachedFromWindow()
   {
      super.onDetachedFromWindow()

      logic.apply {
         // Another view may have taken over in the meantime, so only this view's own registration
         // is cleared.
         if (presentation == this@SearchBoxShopView)
         {
            presentation = null
         }
      }
   }

   override fun setHint(hint: CharSequence)
   {
      searchInput.hint = hint
   }

   override fun setVisible(visible: Boolean)
   {
      // GONE also removes the box from layout, so it takes no space while hidden.
      visibility = if (visible) View.VISIBLE else View.GONE
   }
}
