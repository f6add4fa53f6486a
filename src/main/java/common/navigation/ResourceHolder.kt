package common.navigation

import skeleton.system.ResourceData

class ResourceHolder(val resourceData: ResourceData)
