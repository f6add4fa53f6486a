/*
 * Switches the text appearance of a tab's TextView children when selection moves: selected tabs
 * get one style and unselected tabs another.
 */
package extension.ui

import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import skeleton.lib.R

class TabTextAppearanceListener : TabLayout.OnTabSelectedListener {
  /**
   * A reselected tab already has the selected style, so nothing changes.
   */
  override fun onTabReselected(tab: TabLayout.Tab) {
  }

  override fun onTabUnselected(tab: TabLayout.Tab) {
    for (view in tab.view.children.filterIsInstance(TextView::class.java)) {
      TextViewCompat.setTextAppearance(view, R.style.TabLayoutTextAppearance)
    }
  }

  override fun onTabSelected(tab: TabLayout.Tab) {
    for (view in tab.view.children.filterIsInstance(TextView::class.java)) {
      TextViewCompat.setTextAppearance(view, R.style.TabLayoutSelectedTextAppearance)
    }
  }
}
