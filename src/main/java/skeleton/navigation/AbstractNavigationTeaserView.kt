/*
 * A ConstraintLayout teaser that inflates a layout given by a subclass, shows an optional title
 * and a loaded image, and acts as an AppBarParallaxLogic presentation. The constructor reads the
 * error and placeholder images, the parallax multiplier and the image blending mode from the
 * NavigationTeaserStyle attributes, so bindEntry and setParallaxOffset use those styled values.
 * Each parallax offset moves the title from its laid-out position towards the collapsed margins
 * and fades the title and image together.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner

import common.res.getResourceIdOrNull

import extension.main.ImageLoader

import kotlin.math.sqrt

import main.Main

import skeleton.lib.R
import skeleton.system.ResourceData
import skeleton.ui.AppBarParallaxLogic

abstract class AbstractNavigationTeaserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ConstraintLayout(context, attrs, defStyleAttr),
  AppBarParallaxLogic.Presentation {

  private val titleTextView: TextView
  private val imageView: ImageView
  private var parallaxMultiplier = 0.5f
  private var imageAlphaBlending = AbstractNavigationTeaserView.ImageBlending.FAST_IN_SLOW_OUT
  private val imageLoader = Main.get(ImageLoader::class.java)
  private val resourceData = Main.get(ResourceData::class.java)

  private var errorImageResId: Int? = null

  private var placeholderImageResId: Int? = null

  init {
    // Inflates the subclass layout into this view. The two lookups that follow assign to non-null
    // fields, so that layout must contain both the title id and the image id.
    View.inflate(getContext(), layout, this)
    this.titleTextView = findViewById(R.id.navigation_teaser_title)
    this.imageView = findViewById(R.id.navigation_teaser_image)
    context.obtainStyledAttributes(attrs, R.styleable.NavigationTeaserStyle, R.attr.navigationTeaserStyle, 0).run {
      errorImageResId = getResourceIdOrNull(R.styleable.NavigationTeaserStyle_error)
      placeholderImageResId = getResourceIdOrNull(R.styleable.NavigationTeaserStyle_placeholder)
      parallaxMultiplier = getFloat(R.styleable.NavigationTeaserStyle_parallaxMultiplier, parallaxMultiplier)
      // The stored integer is used as an index into ImageBlending, so attribute values follow the
      // enum order: 0 is NONE, 1 is LINEAR and 2 is FAST_IN_SLOW_OUT. When the attribute is
      // absent, FAST_IN_SLOW_OUT is used.
      imageAlphaBlending = AbstractNavigationTeaserView.ImageBlending.values()[getInt(R.styleable.NavigationTeaserStyle_imageAlphaBlending, AbstractNavigationTeaserView.ImageBlending.FAST_IN_SLOW_OUT.ordinal)]
      recycle()
    }
  }

  override val view: View get() = this
  override val multiplier: Float get() = parallaxMultiplier
  abstract val layout: Int

  // dimensions in px (read as dimensions: an integer lookup of a dimen resource throws)
  private val collapsedTitleMarginLeft: Int get() = resourceData.getDimension(R.dimen.navigation_teaser_title_collapsed_margin_left)
  private val collapsedTitleMarginTop: Int get() = resourceData.getDimension(R.dimen.navigation_teaser_title_collapsed_margin_top)

  open fun bindEntry(entry: NavigationTeaserViewData) {
    entry.title?.let {
      titleTextView.text = it
      titleTextView.isVisible = true
    } ?: run {
      titleTextView.isVisible = false
    }
    imageLoader.load(entry.imageUrl)
      .withLifecycle(findViewTreeLifecycleOwner())
      .run {
        // Only the error image is changed in the loader specs, and all other spec values are kept
        // by copy. The placeholder is set in the next step, and either id may be null when the
        // style sets none.
        configure(specs = specs.copy(errorImageResId = errorImageResId))
      }
      .placeholder(placeholderImageResId)
      .into(imageView)
  }

  override fun setParallaxOffset(offset: Float) {
    titleTextView.apply {
      // An offset of 1 gives a translation of 0, leaving the title where it was laid out. An
      // offset of 0 gives -left plus the collapsed margin, moving the title to that margin. For
      // example, left 100, margin 16 and offset 0.5 give -50 + 8 = -42.
      translationX = -(left - left * offset) + collapsedTitleMarginLeft * (1f - offset)
      // The same shift applies vertically, except the term for the laid-out position is scaled by
      // the multiplier. With top 200, the default multiplier 0.5 and offset 0, the title moves up
      // by 100 plus the collapsed top margin.
      translationY = -(top - top * offset) * multiplier + collapsedTitleMarginTop * (1 - offset)
      // The square root makes the title appear early: an offset of 0.25 already gives alpha 0.5.
      alpha = sqrt(offset)
    }
    imageAlphaBlending.applyAlpha(imageView, offset)
  }

  enum class ImageBlending {

    NONE {
      // NONE leaves the image alpha exactly as it was.
      override fun applyAlpha(view: View, alpha: Float) = Unit
    },

    LINEAR {
      override fun applyAlpha(view: View, alpha: Float) {
        view.setAlpha(alpha)
      }
    },

    /**
     * The square root gives a fast rise and a slow finish: 0.25 becomes 0.5 and 0.81 becomes 0.9.
     */
    FAST_IN_SLOW_OUT {
      override fun applyAlpha(view: View, alpha: Float) {
        view.setAlpha(sqrt(alpha))
      }
    },
    ;

    abstract fun applyAlpha(view: View, alpha: Float)

  }

}
