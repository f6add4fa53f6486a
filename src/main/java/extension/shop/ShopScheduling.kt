/*
 * Bundles a Scheduling and a ShopEvents as two public Java fields.
 */
package extension.shop

import skeleton.shop.ShopEvents
import skeleton.system.Scheduling

class ShopScheduling(@JvmField val scheduling: Scheduling, @JvmField val shopEvents: ShopEvents)
