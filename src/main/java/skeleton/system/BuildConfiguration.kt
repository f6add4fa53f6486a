package skeleton.system

import java.util.Locale

/**
 * Commonly used properties required to configure the behavior of the application.
 *
 * Subclasses pass in the generated build config class. A minimal subclass may look like this:
 *
 *     class ConfigurationImpl : BuildConfiguration(BuildConfig::class.java)
 */
abstract class BuildConfiguration(val configClass: Class<*>) {

    // region Public members. ------------------------------------------------------------------------------------------

    val isBetaVersion: Boolean
    val isReleaseVersion: Boolean
    val versionName: String
    val versionCode: Int
    val explicitVersion: String
    val buildType: BuildType

    // endregion

    // region Initialization. ------------------------------------------------------------------------------------------

    /** Reads the various version properties from [configClass].  */
    init {
        // Each value is read by reflection as a static field of configClass. A missing field
        // throws instead of using the default. The default applies only when the value is null or
        // of another type.
        isBetaVersion = readConfigField("IS_BETA_VERSION", false)
        isReleaseVersion = readConfigField("IS_RELEASE_VERSION", true)
        versionName = readConfigField("VERSION_NAME", "unknown")
        versionCode = readConfigField("VERSION_CODE", 0)
        explicitVersion = readConfigField("GIT_VERSION", "unknown")
        val buildTypeName = readConfigField("BUILD_TYPE", "RELEASE")
        // Uppercasing uses an English locale so that a name like "debug" maps to DEBUG on any
        // device. An unknown name makes valueOf throw.
        buildType = BuildType.valueOf(buildTypeName.uppercase(Locale.ENGLISH))
    }

    // endregion

    // region Helpers. -------------------------------------------------------------------------------------------------

    fun <T> readConfigField(name: String, defaultValue: T): T =
        configClass.getDeclaredField(name).get(null) as? T ?: defaultValue

    // endregion

    enum class BuildType {
        BETA, INTERNAL, DEBUG, MASTER, RELEASE
    }
}
