/*
 * Implements PermissionRequester from permissions, the activity lifecycle and resource data,
 * declaring no members itself.
 */
package extension.misc

import skeleton.main.Permissions
import skeleton.misc.PermissionRequester
import skeleton.system.ActivityLifeCycle
import skeleton.system.ResourceData

class ExtPermissionRequester(
  private val permissions: Permissions,
  private val activityLifeCycle: ActivityLifeCycle,
  private val resourceData: ResourceData,
) : PermissionRequester
