package skeleton.config

/**
 * There could be different profiles, each with different sets of values
 * and mode configurations. This identifies the relevant or a given profile.
 */
interface Configurations {

	/** Profile identifier of these configurations. */
	val identifier: String
}
