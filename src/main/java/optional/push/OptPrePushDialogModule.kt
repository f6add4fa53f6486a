/*
 * Registers the three pre-push classes with the given Registry, each by its Java class.
 */
package optional.push

import skeleton.di.Registry

object OptPrePushDialogModule
{
	fun registerComponents(registry: Registry)
	{
		registry.register(PrePushAppStart::class.java)
		registry.register(PrePushDialogs::class.java)

		registry.register(ShowPrePushDialog::class.java)
	}
}
