package extension.settings

import extension.settings.LicenseManager.ExtNotice
import skeleton.di.HandlerRegistry

/**
 * The open-source libraries the app is built with.
 */
@HandlerRegistry(LicenseManager::class)
class ExtLibraryNotices : LicenseManager.Provider {

    /**
     * A new list is built on each call. ExtLicenseManager adds these notices in the order given
     * here, after those of any provider it reached before this one. A library that is added to or
     * dropped from the build needs its entry added or removed here.
     */
    override fun getNotices(): List<ExtNotice> = listOf(
        ExtNotice("AndroidX", "https://developer.android.com/jetpack/androidx",
            "Copyright The Android Open Source Project", ExtLicense.Apache2),
        ExtNotice("Material Components for Android", "https://github.com/material-components/material-components-android",
            "Copyright Google LLC", ExtLicense.Apache2),
        ExtNotice("OkHttp", "https://square.github.io/okhttp/", "Copyright Square, Inc.", ExtLicense.Apache2),
        ExtNotice("Okio", "https://square.github.io/okio/", "Copyright Square, Inc.", ExtLicense.Apache2),
        ExtNotice("okhttp-digest", "https://github.com/rburgst/okhttp-digest", "Copyright Rainer Burgstaller",
            ExtLicense.Apache2),
        ExtNotice("Gson", "https://github.com/google/gson", "Copyright Google Inc.", ExtLicense.Apache2),
        ExtNotice("LicensesDialog", "https://github.com/PSDev/LicensesDialog", "Copyright Philip Schiffer",
            ExtLicense.Apache2),
        ExtNotice("Kotlin Standard Library", "https://kotlinlang.org",
            "Copyright JetBrains s.r.o. and Kotlin Programming Language contributors", ExtLicense.Apache2),
        ExtNotice("kotlinx.serialization", "https://github.com/Kotlin/kotlinx.serialization",
            "Copyright JetBrains s.r.o.", ExtLicense.Apache2),
        ExtNotice("javax.inject", "https://github.com/javax-inject/javax-inject", "Copyright The JSR-330 Expert Group",
            ExtLicense.Apache2),
        ExtNotice("Apollo Kotlin", "https://github.com/apollographql/apollo-kotlin", "Copyright Apollo Graph, Inc.",
            ExtLicense.MIT),
        ExtNotice("Adjust Android SDK", "https://github.com/adjust/android_sdk", "Copyright Adjust GmbH",
            ExtLicense.MIT)
    )
}
