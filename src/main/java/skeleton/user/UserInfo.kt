/*
 * Immutable user record of names, gender and role names, with value-based equality.
 */
package skeleton.user

data class UserInfo(val firstName: String, val lastName: String, val gender: String, val roles: List<String>)
