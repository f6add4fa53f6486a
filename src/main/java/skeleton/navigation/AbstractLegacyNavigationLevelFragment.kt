/*
 * Legacy navigation level screen: it inflates the legacy layout and hands that layout's recycler
 * view to the shared setup, which binds the adapter built in onCreate.
 */
package skeleton.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import skeleton.lib.R

abstract class AbstractLegacyNavigationLevelFragment : AbstractNavigationLevelFragment(), NavigationLevelMainFragment {

  // on create view

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.navigation_legacy_level_fragment, container, false)
      ?.apply { setupRecyclerView(findViewById(R.id.navigation_recyclerview)) }
}
