package skeleton.misc

/** Asks the user for runtime permissions. */
interface PermissionRequester
